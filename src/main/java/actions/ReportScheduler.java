/*
 * Owns the "xh_report" HandlerThread and its Handler, which either entry point creates on first
 * use. Events are inserted through InsertEventTask. When reporting is enabled, each call re-arms
 * flushRunnable 2 s later, so a burst of calls leads to one flush after the last call. flushing
 * and flushTask are shared with DeleteEventsCallback.
 */
package actions;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.Map;

import app.wiring.DelayedFlushTask;

public final class ReportScheduler {

    public static Handler handler;

    public static final DelayedFlushTask flushRunnable = new DelayedFlushTask(1);

    /**
     * Plain static flag that DeleteEventsCallback clears on both success and error.
     */
    public static boolean flushing = false;

    public static final FlushEventsTask flushTask = new FlushEventsTask();

    public static void enqueueEvent(String key, long timestamp, Map<String, Object> extras) {

        // The thread is created lazily, under the class lock; without it, concurrent first calls
        // can each start a thread.
        synchronized (ReportScheduler.class) {
            if (handler == null) {
                HandlerThread handlerThread = new HandlerThread("xh_report");
                handlerThread.start();
                handler = new Handler(handlerThread.getLooper());
            }
        }

        // The insert is posted ahead of the delayed flush on the same looper, so it runs first.
        handler.post(new InsertEventTask(key, timestamp, extras));
        if (AnalyticsHolder.state.reportEnabled) {
            // Removing and then posting debounces the flush: calls at 0 s and 1.5 s give one flush
            // at 3.5 s.
            handler.removeCallbacks(flushRunnable);
            handler.postDelayed(flushRunnable, 2000);
        }

    }

    public static void flushEvents() {

        synchronized (ReportScheduler.class) {
            if (handler == null) {
                HandlerThread handlerThread = new HandlerThread("xh_report");
                handlerThread.start();
                handler = new Handler(handlerThread.getLooper());
            }
        }

        if (AnalyticsHolder.state.reportEnabled) {
            handler.removeCallbacks(flushRunnable);
            handler.postDelayed(flushRunnable, 2000);
        }

    }

}
