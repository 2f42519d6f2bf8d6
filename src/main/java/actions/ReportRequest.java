package actions;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.wiring.DeviceInfoRunnable;

/**
 * Exactly one of body and array is set, depending on which constructor was used.
 */
public final class ReportRequest implements Runnable {
    public interface Callback {
        void onResponse(JSONObject response);
        void onError(int code, String msg);
    }

    public final String url;
    public final JSONObject body;
    public final JSONArray array;
    public final Callback callback;
    /**
     * Each request gets its own handler bound to the main looper.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ReportRequest(String url, JSONObject body, Callback callback) {
        this.url = url;
        this.body = body;
        this.array = null;
        this.callback = callback;
    }

    /**
     * DeleteEventsCallback is stored in the Callback field, so it must be usable as a Callback.
     */
    public ReportRequest(String url, JSONArray array, DeleteEventsCallback callback) {
        this.url = url;
        this.body = null;
        this.array = array;
        this.callback = callback;
    }

    /**
     * POSTs the JSON body (or array) and hands the result to the callback on the main looper: a
     * 2xx JSON object to onResponse, any other status to onError, an exception as onError(0, msg).
     */
    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            String content = body != null ? body.toString() : array.toString();
            try (OutputStream out = connection.getOutputStream()) {
                out.write(content.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                handler.post(new NetworkErrorRunnable(this, code));
                return;
            }
            final JSONObject response = new JSONObject(ReportUtils.readStreamFully(connection.getInputStream()));
            handler.post(() -> callback.onResponse(response));
        } catch (Exception e) {
            handler.post(new DeviceInfoRunnable(10, this, e));
        }
    }
}
