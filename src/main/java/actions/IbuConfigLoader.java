/*
 * Schedules IBU config fetches using a retry count persisted in the report_ad_counter preferences.
 * Each call reads the count and stops once it reaches 100. Otherwise it picks a delay from the
 * count, posts an IbuRetryTask on the main looper and stores the count plus one. IbuConfigCallback
 * calls back here after any failed fetch.
 */
package actions;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class IbuConfigLoader {

    public static final IbuConfigLoader INSTANCE = new IbuConfigLoader();

    /**
     * Cleared by IbuConfigCallback when a reply or an error arrives.
     */
    public boolean loading = false;

    public final void scheduleRetry(boolean instant) {

        if (ReportUtils.prefs == null) {
            ReportUtils.prefs = AnalyticsHolder.state.context.getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE);
        }

        int retryCount = ReportUtils.prefs.getInt("key_ibu_config_load_retry_count", 0);

        if (retryCount >= 100) {
            //重试次数已经用尽
            if (AnalyticsHolder.state.debug) {
                Log.e("FunReportSdk", "=========Ibu Config retry load：重试次数已经用尽，后续不会再重试");
            }
            return;
        }

        long delay;

        // Delay by count: 0 (or instant) runs now, 1–9 waits 10 s, 10–19 waits 15 s, 20–29 waits
        // 60 s and 30–99 waits 120 s. For example, a count of 12 waits 15 s and is saved as 13.
        if (retryCount == 0 || instant) {
            delay = 0;
        } else if (retryCount < 10) {
            delay = 1000 * 10;
        } else if (retryCount < 20) {
            delay = 1000 * 15;
        } else if (retryCount < 30) {
            delay = 1000 * 60;
        } else {
            delay = 1000 * 60 * 2;
        }

        if (AnalyticsHolder.state.debug) {
            Log.e("FunReportSdk", "=========Ibu Config retry load：已重试 " + retryCount + " 次，" + delay / 1000 + " 秒后重试");
        }

        // The main looper lets this be called from a thread with no Looper of its own, such as a
        // request thread.
        Handler handler = new Handler(Looper.getMainLooper());

        // The task gets the count before it is increased, so the URL carries the number of retries
        // done so far.
        handler.postDelayed(new IbuRetryTask(this, retryCount), delay);

        retryCount = retryCount + 1;

        if (ReportUtils.prefs == null) {
            ReportUtils.prefs = AnalyticsHolder.state.context.getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE);
        }

        ReportUtils.prefs.edit().putInt("key_ibu_config_load_retry_count", retryCount).apply();

    }

}
