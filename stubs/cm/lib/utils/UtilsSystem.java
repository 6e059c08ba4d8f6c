// Stand-in for the outside CM SDK's cm.lib.utils.UtilsSystem: process checks.
package cm.lib.utils;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

public class UtilsSystem {

    /** True when this process is the app's main one (named as the package); true when the name is unknown. */
    public static boolean isMainProcess(Context context) {
        String processName = Application.getProcessName();
        return TextUtils.isEmpty(processName) || processName.equals(context.getPackageName());
    }
}
