/* Stand-in for the app's HTTP client (outside code): POSTs the params as a form to the base URL +
 * path off the main thread, adding the saved user_uid so that the server knows the caller, and
 * hands the answer's body, or the error, to the HttpCallBack on the main thread. */
package cn.pridarex.jcnhx;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
    private static final HttpUtils instance = new HttpUtils();
    private static String baseUrl;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static HttpUtils getInstance() {
        return instance;
    }

    public void request(HttpCallBack callBack, String method, Map<String, ?> params, String path) {
        Map<String, Object> form = new HashMap<>(params);
        form.put("user_uid", PreferenceUtils.getInstance().getString("user_uid", ""));
        Handler main = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            try {
                StringBuilder body = new StringBuilder();
                for (Map.Entry<String, Object> entry : form.entrySet()) {
                    body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
                connection.setRequestMethod(method.toUpperCase(Locale.ROOT));
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes("UTF-8"));
                }
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " for " + path);
                }
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    copy(in, answer);
                }
                String text = answer.toString("UTF-8");
                main.post(() -> callBack.onSuccess(text));
            } catch (IOException e) {
                main.post(() -> callBack.onFail(e));
            }
        });
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }
}
