// Stand-in for the outside CM SDK's cm.lib.core.in.ICMHttp: HTTP POST of form fields.
package cm.lib.core.in;

import java.util.Map;

public interface ICMHttp extends ICMObj {

    /** Posts off the main thread; the listener is told on the main thread. */
    void requestToBufferByPostAsync(String url, Map<String, String> params, Map<String, String> headers,
                                    Object tag, ICMHttpListener listener);

    /** Posts on the calling thread (not the main thread). */
    ICMHttpResult requestToBufferByPostSync(String url, Map<String, String> params, Map<String, String> headers);
}
