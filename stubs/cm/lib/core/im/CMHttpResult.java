// Stand-in for the outside CM SDK's HTTP result (implements cm.lib.core.in.ICMHttpResult).
package cm.lib.core.im;

import java.nio.charset.StandardCharsets;

import cm.lib.core.in.ICMHttpResult;

public class CMHttpResult implements ICMHttpResult {

    private final int mResponseCode;
    private final byte[] mBuffer;
    private final Exception mException;

    public CMHttpResult(int responseCode, byte[] buffer, Exception exception) {
        mResponseCode = responseCode;
        mBuffer = buffer;
        mException = exception;
    }

    @Override
    public byte[] getBuffer() {
        return mBuffer;
    }

    @Override
    public String getBufferString() {
        return mBuffer == null ? "" : new String(mBuffer, StandardCharsets.UTF_8);
    }

    @Override
    public boolean isSuccess() {
        return mException == null && mResponseCode >= 200 && mResponseCode < 300;
    }

    @Override
    public Exception getException() {
        return mException;
    }

    @Override
    public int getResponseCode() {
        return mResponseCode;
    }
}
