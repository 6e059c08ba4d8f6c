// Stand-in for the outside CM SDK's cm.lib.utils.UtilsSize: unit conversion.
package cm.lib.utils;

import android.content.Context;

public class UtilsSize {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
