// Stand-in for the outside CM SDK's cm.lib.core.in.ICMJson: an object read from and written to JSON.
package cm.lib.core.in;

import org.json.JSONObject;

public interface ICMJson {

    void Deserialization(JSONObject object);

    JSONObject Serialization();
}
