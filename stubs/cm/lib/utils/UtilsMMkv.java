// Stand-in for the outside CM SDK's cm.lib.utils.UtilsMMkv (a key-value store over MMKV). MMKV's native
// library cannot load on the JVM, so the application's SharedPreferences keep the values across restarts.
package cm.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cm.logic.CMLogicFactory;

public class UtilsMMkv {

    private static final String NAME = "cm_mmkv";

    private static SharedPreferences prefs() {
        return CMLogicFactory.getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** "" when the key is absent. */
    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).commit();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).commit();
    }
}
