// Stand-in for the outside CM SDK's cm.lib.utils.UtilsApp: facts about this app.
package cm.lib.utils;

import android.content.Context;

public class UtilsApp {

    /** The application's label. */
    public static String getMyAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
