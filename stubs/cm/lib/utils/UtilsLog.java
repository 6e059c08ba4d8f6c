// Stand-in for the outside CM SDK's cm.lib.utils.UtilsLog: writes to android.util.Log.
package cm.lib.utils;

import android.util.Log;

import org.json.JSONObject;

public class UtilsLog {

    public static void log(String tag, String msg, JSONObject extra) {
        Log.d(tag, extra == null ? String.valueOf(msg) : msg + " " + extra);
    }

    public static void logI(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
