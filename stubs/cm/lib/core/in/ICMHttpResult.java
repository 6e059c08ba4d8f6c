// Stand-in for the outside CM SDK's cm.lib.core.in.ICMHttpResult: the outcome of one HTTP request.
package cm.lib.core.in;

public interface ICMHttpResult {

    /** The response body, or null when no response was read. */
    byte[] getBuffer();

    /** The body decoded as UTF-8; "" without a body. */
    String getBufferString();

    /** True for an HTTP 2xx answer. */
    boolean isSuccess();

    /** The failure met on the way, or null. */
    Exception getException();

    /** The HTTP status code, or 0 without an answer. */
    int getResponseCode();
}
