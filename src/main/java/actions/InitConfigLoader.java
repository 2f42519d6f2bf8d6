/*
 * Fetches the init config and keeps retrying until a fetch succeeds or the retry budget runs out.
 * requestInitConfig sends the request on a new thread. A reply with ret 200 and a data object is
 * saved under key_init_config, which ReportUtils.loadInitConfig reads back and buildRequestUrl
 * adds to each request URL. Any other reply, or an error, goes to scheduleRetry, whose persisted
 * count chooses between an immediate request and a delayed RetryTask.
 */
package actions;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import config.AppConfig;
import retry.RetryTask;
import tasks.PriorityRunnable;

public final class InitConfigLoader {

    public static final InitConfigLoader INSTANCE = new InitConfigLoader();


    /**
     * retryCount only goes into the URL query; it does not change how the reply is handled.
     */
    public void requestInitConfig(int retryCount) {
        String url = ReportState.buildRequestUrl(AnalyticsHolder.state.context, AppConfig.serverUrl("https://report.example/einit?retryCount=") + retryCount);
        ReportRequest request = new ReportRequest(url, new JSONObject(), new ReportRequest.Callback() {
            @Override
            public void onResponse(JSONObject response) {

                if (AnalyticsHolder.state.debug) {
                    Log.e("FunReportSdk", "=========InitConfigLoader onResponse response = " + response);
                }

                int ret = response.optInt("ret");

                if (AnalyticsHolder.state.debug) {
                    Log.e("FunReportSdk", "=========InitConfigLoader ret = " + ret);
                }

                if (ret == 200) {

                    JSONObject data = response.optJSONObject("data");

                    if (AnalyticsHolder.state.debug) {
                        Log.e("FunReportSdk", "=========InitConfigLoader data = " + data);
                    }

                    if (data != null) {
                        // The data passes through InitConfig, so only the six known keys are kept,
                        // and missing ones are saved as "".
                        InitConfig initConfig = InitConfig.fromJson(data);

                        if (ReportUtils.prefs == null) {
                            ReportUtils.prefs = AnalyticsHolder.state.context.getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE);
                        }

                        JSONObject dataJson = null;
                        try {
                            dataJson = new JSONObject();

                            dataJson.put("ma", initConfig.appCode);
                            dataJson.put("channel", initConfig.channel);
                            dataJson.put("cpid", initConfig.channelPartnerId);
                            dataJson.put("aid", initConfig.appId);
                            dataJson.put("cid", initConfig.clientId);
                            dataJson.put("content", initConfig.content);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dataJson = null;
                        }

                        // If serializing fails, nothing is stored and still no retry follows,
                        // because the return below is reached either way.
                        if (dataJson != null) {
                            ReportUtils.prefs.edit().putString("key_init_config", dataJson.toString()).apply();
                        }

                        return;
                    }
                }

                // Reached when ret is not 200 or data is missing.
                scheduleRetry( false);

            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (AnalyticsHolder.state.debug) {
                    Log.e("FunReportSdk", "=========InitConfigLoader onError errorCode = " + errorCode + ", errorMessage = " + errorMessage);
                }
                scheduleRetry( false);
            }
        });

        new Thread(new PriorityRunnable(4, request)).start();
    }


    /**
     * Reads the persisted count and returns once it reaches 100; otherwise it requests or
     * schedules a fetch, then stores the count plus one. Every call that passes the limit raises
     * the count, whether the fetch is immediate or delayed, so each one uses up one of the 100
     * attempts.
     */
    public final void scheduleRetry( boolean instant) {

        if (ReportUtils.prefs == null) {
            ReportUtils.prefs = AnalyticsHolder.state.context.getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE);
        }

        int retryCount = ReportUtils.prefs.getInt("key_init_config_load_retry_count", 0);

        if (retryCount >= 100) {
            //重试次数已经用尽
            if (AnalyticsHolder.state.debug) {
                Log.e("FunReportSdk", "=========Init Config retry load：重试次数已经用尽，后续不会再重试");
            }
            return;
        }

        long delay;

        // Delay by count: 1–9 waits 15 s, 10–19 waits 30 s, 20–29 waits 2 min and 30–99 waits 5
        // min. The delay is ignored when the count is 0 or instant is true.
        if (retryCount < 10) {
            delay = 1000 * 15 ;
        } else if (retryCount < 20) {
            delay = 1000 * 30;
        } else if (retryCount < 30) {
            delay = 1000 * 60 * 2;
        } else {
            delay = 1000 * 60 * 5;
        }

        // Count 0 or instant requests right away on the calling thread, and that call only starts
        // a new thread. For example, the first call requests now and stores count 1; the next
        // failure reads count 1, waits 15 s and stores 2.
        if (retryCount == 0 || instant) {
            if (AnalyticsHolder.state.debug) {
                Log.e("FunReportSdk", "=========Init Config retry load：首次拉取，立即拉取");
            }

            //首次上报，直接拉取配置
            requestInitConfig(retryCount);
        } else {
            if (AnalyticsHolder.state.debug) {
                // The wait is divided by 60000 as an integer, so 15 s and 30 s waits print as 0
                // minutes.
                Log.e("FunReportSdk", "=========Init Config retry load：已重试 " + retryCount + " 次，" + delay / (60 * 1000) + " 分后重试");
            }
            // new Handler() binds to the calling thread's Looper, so this branch needs a caller on
            // a thread that has one.
            Handler handler = new Handler();
            // The RetryTask gets the count from before the increment, plus this loader.
            handler.postDelayed(new RetryTask(retryCount,1, this), delay);
        }

        retryCount = retryCount + 1;

        if (ReportUtils.prefs == null) {
            ReportUtils.prefs = AnalyticsHolder.state.context.getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE);
        }

        ReportUtils.prefs.edit().putInt("key_init_config_load_retry_count", retryCount).apply();
    }

}
