// Stand-in for the outside CM SDK's cm.lib.utils.UtilsEnv: facts about the device.
package cm.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UtilsEnv {

    /** A stable id of this install: a UUID made on first use and kept in SharedPreferences. */
    public static synchronized String getPhoneID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("cm_env", Context.MODE_PRIVATE);
        String id = prefs.getString("phone_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("phone_id", id).commit();
        }
        return id;
    }
}
