// Stand-in for the outside CM SDK's HTTP client (implements cm.lib.core.in.ICMHttp): POSTs the params as
// application/x-www-form-urlencoded UTF-8 form fields through HttpURLConnection.
package cm.lib.core.im;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cm.lib.core.in.ICMHttp;
import cm.lib.core.in.ICMHttpListener;
import cm.lib.core.in.ICMHttpResult;

public class CMHttp implements ICMHttp {

    private static final int TIMEOUT_MS = 15000;

    /** Daemon threads, so a waiting request never keeps the process alive. */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "cm-http");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public void requestToBufferByPostAsync(final String url, final Map<String, String> params,
                                           final Map<String, String> headers, final Object tag,
                                           final ICMHttpListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            final ICMHttpResult result = requestToBufferByPostSync(url, params, headers);
            if (listener != null) {
                mainHandler.post(() -> listener.onRequestToBufferByPostAsyncComplete(url, headers, tag, result));
            }
        });
    }

    @Override
    public ICMHttpResult requestToBufferByPostSync(String url, Map<String, String> params, Map<String, String> headers) {
        HttpURLConnection connection = null;
        int code = 0;
        try {
            StringBuilder body = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                }
            }
            byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            connection.setFixedLengthStreamingMode(bytes.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bytes);
            }
            code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] buffer = null;
            if (in != null) {
                try (InputStream stream = in) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] chunk = new byte[8192];
                    int n;
                    while ((n = stream.read(chunk)) != -1) {
                        out.write(chunk, 0, n);
                    }
                    buffer = out.toByteArray();
                }
            }
            return new CMHttpResult(code, buffer, null);
        } catch (Exception e) {
            return new CMHttpResult(code, null, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
