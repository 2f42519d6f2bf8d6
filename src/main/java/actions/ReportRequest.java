package actions;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Exactly one of body and array is set, depending on which constructor was used.
 */
public final class ReportRequest {
    public interface ReportCallback {
        void onSuccess(JSONObject response);
        void onError(int code, String msg);
    }

    public final String url;
    public final JSONObject body;
    public final JSONArray array;
    public final ReportCallback callback;
    /**
     * Each request gets its own handler bound to the main looper.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ReportRequest(String url, JSONObject body, ReportCallback callback) {
        this.url = url;
        this.body = body;
        this.array = null;
        this.callback = callback;
    }

    /**
     * DeleteEventsCallback is stored in the ReportCallback field, so it must be usable as a
     * ReportCallback.
     */
    public ReportRequest(String url, JSONArray array, DeleteEventsCallback callback) {
        this.url = url;
        this.body = null;
        this.array = array;
        this.callback = callback;
    }
}
