/*
 * Handles the reply to the IBU config request, and both callbacks clear loader.loading first. A
 * reply with ret 200 and data.result equal to 1 stores {result, iss} as JSON under key_ibu_config
 * and records the xh_is_ibu event. Every other reply, and any error, asks the loader for another
 * retry.
 */
package actions;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class IbuConfigCallback implements ReportRequest.Callback {

    public final IbuConfigLoader loader;

    public IbuConfigCallback(IbuConfigLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(JSONObject response) {

        if (AnalyticsHolder.state.debug) {
            Log.e("FunReportSdk", "=========IbuConfigLoader onResponse response = " + response);
        }

        loader.loading = false;

        if (response.optInt("ret") == 200) {

            JSONObject data = response.optJSONObject("data");

            if (data != null) {

                // optInt falls back to 0, so a missing or non-numeric result is treated like any
                // value other than 1 and leads to a retry.
                int result = data.optInt("result", 0);

                int iss = data.optInt("iss", 0);

                if (result == 1) {

                    // Opened lazily here, as in the other users of ReportUtils.prefs; this needs
                    // AnalyticsHolder.state.context to be set.
                    if (ReportUtils.prefs == null) {
                        ReportUtils.prefs = AnalyticsHolder.state.context.getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE);
                    }

                    JSONObject dataJson = null;

                    try {
                        dataJson = new JSONObject();

                        dataJson.put("result", result);
                        dataJson.put("iss", iss);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        dataJson = null;
                    }

                    // If building the JSON failed, nothing is saved, but the event is still
                    // recorded and no retry is scheduled.
                    if (dataJson != null) {
                        ReportUtils.prefs.edit().putString("key_ibu_config", dataJson.toString()).apply();
                    }

                    AnalyticsHolder.recordEvent("xh_is_ibu", null);
                    // Returning here skips the retry below.
                    return;
                }

            }

        }

        // Reached when ret is not 200, data is absent, or result is not 1.
        loader.scheduleRetry( false);

    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        loader.loading = false;
        if (AnalyticsHolder.state.debug) {
            Log.e("FunReportSdk", "=========IbuConfigLoader onError errorCode = " + errorCode + ", errorMessage = " + errorMessage);
        }
        loader.scheduleRetry( false);
    }

}
