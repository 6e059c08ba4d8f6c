// Stand-in for the outside CM SDK's cm.logic.utils.UtilsLogic: the local log switch, remembered in the
// app's SharedPreferences.
package cm.logic.utils;

import android.content.Context;

public class UtilsLogic {

    public static void setIsLocalLogOn(Context context, boolean on) {
        context.getSharedPreferences("cm_logic", Context.MODE_PRIVATE).edit().putBoolean("local_log_on", on).apply();
    }
}
