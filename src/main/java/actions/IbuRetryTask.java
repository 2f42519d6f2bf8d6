/*
 * Runs one IBU config fetch: it builds the URL from the retry count and device parameters, pairs
 * it with an empty JSON body and an IbuConfigCallback, and starts it on a new thread wrapped in
 * PriorityRunnable(4, ...).
 */
package actions;

import org.json.JSONObject;

import config.AppConfig;
import tasks.PriorityRunnable;

public final class IbuRetryTask implements Runnable {

    public final IbuConfigLoader loader;

    public final int retryCount;

    public IbuRetryTask(IbuConfigLoader loader, int retryCount) {
        this.loader = loader;
        this.retryCount = retryCount;
    }

    @Override
    public void run() {

        // The count follows "retryCount=", so buildRequestUrl finds a "?" and joins its fields
        // with "&".
        String url = ReportState.buildRequestUrl(AnalyticsHolder.state.context, AppConfig.serverUrl("https://report.example/ibu?retryCount=") + retryCount);

        ReportRequest request = new ReportRequest(url, new JSONObject(), new IbuConfigCallback(loader));

        new Thread(new PriorityRunnable(4, request)).start();

    }
}
