/*
 * Reports a failed request's status code to that request's callback as onError, with a fixed
 * "Network Error" message, when run.
 */
package actions;

public final class NetworkErrorRunnable implements Runnable {
    public final ReportRequest request;
    public final int errorCode;

    public NetworkErrorRunnable(ReportRequest request, int errorCode) {
        this.request = request;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        request.callback.onError(errorCode, "Network Error");
    }
}
