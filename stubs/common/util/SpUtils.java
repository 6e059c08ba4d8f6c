// Stand-in for the outside helper library's common.util.SpUtils: hands out SharedPreferences.
package common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {

    public static SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }
}
