// Stand-in for the outside CM SDK's cm.lib.core.in.ICMHttpListener: the answer of ICMHttp's async POST.
package cm.lib.core.in;

import java.util.Map;

public interface ICMHttpListener {

    /** headers and tag are those the request was made with. */
    void onRequestToBufferByPostAsyncComplete(String url, Map<String, String> headers, Object tag, ICMHttpResult result);
}
