// Stand-in for the outside CM SDK's cm.logic.utils.ScreenUtils: screen measures.
package cm.logic.utils;

import android.content.Context;

public class ScreenUtils {

    /** The platform's status_bar_height in px, or 0 where it has none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
