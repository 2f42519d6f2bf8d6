/*
 * Runnable wrapper that lets ReportScheduler.flushEvents be posted to a Handler.
 */
package actions;

public final class FlushEventsTask implements Runnable {

    @Override
    public void run() {
        ReportScheduler.flushEvents();
    }

}
