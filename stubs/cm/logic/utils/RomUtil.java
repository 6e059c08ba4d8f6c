// Stand-in for the outside CM SDK's cm.logic.utils.RomUtil: which vendor system (ROM) runs the app.
package cm.logic.utils;

import android.text.TextUtils;

public class RomUtil {

    private static final String KEY_EMUI_VERSION = "ro.build.version.emui";

    /** True on Huawei's EMUI, which sets ro.build.version.emui. */
    public static boolean isEmui() {
        return !TextUtils.isEmpty(getProp(KEY_EMUI_VERSION));
    }

    /** The EMUI version text, e.g. "EmotionUI_8.0.0"; "" elsewhere. */
    public static String getVersion() {
        return getProp(KEY_EMUI_VERSION);
    }

    private static String getProp(String name) {
        try {
            Object value = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class).invoke(null, name, "");
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
