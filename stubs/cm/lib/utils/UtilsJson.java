// Stand-in for the outside CM SDK's cm.lib.utils.UtilsJson: reads and writes single JSON fields.
package cm.lib.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cm.lib.core.im.CMFactory;
import cm.lib.core.in.ICMJson;

public class UtilsJson {

    private static final List<CMFactory> sFactories = new ArrayList<>();

    /** Registers a factory of the app's JSON objects (kept; the stand-in reads only plain values). */
    public static synchronized void addFactory(CMFactory factory) {
        if (factory != null && !sFactories.contains(factory)) {
            sFactories.add(factory);
        }
    }

    /** Puts value under key: an ICMJson as its Serialization(), arrays, collections and maps as JSON, other
     * objects as their text; a null value puts nothing. */
    public static void JsonSerialization(JSONObject object, String key, Object value) {
        if (object == null || key == null || value == null) {
            return;
        }
        try {
            Object json = value instanceof ICMJson ? ((ICMJson) value).Serialization() : JSONObject.wrap(value);
            object.put(key, json != null ? json : value.toString());
        } catch (JSONException ignored) {
        }
    }

    /** The value under key read as the type of defaultValue; defaultValue when absent, null or of another type. */
    @SuppressWarnings("unchecked")
    public static <T> T JsonUnserialization(JSONObject object, String key, T defaultValue) {
        if (object == null || key == null || !object.has(key) || object.isNull(key)) {
            return defaultValue;
        }
        Object value;
        if (defaultValue instanceof Long) {
            value = object.optLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Integer) {
            value = object.optInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            value = object.optBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Double) {
            value = object.optDouble(key, (Double) defaultValue);
        } else if (defaultValue instanceof String) {
            value = object.optString(key, (String) defaultValue);
        } else {
            value = object.opt(key);
            if (defaultValue != null && !defaultValue.getClass().isInstance(value)) {
                return defaultValue;
            }
        }
        return (T) value;
    }
}
