package tasks;

import android.os.Process;

/**
 * Runs the wrapped task at the given thread priority (android.os.Process scale).
 */
public final class PriorityRunnable implements Runnable {

    public final int priority;

    public final Runnable runnable;

    public PriorityRunnable(int priority, Runnable runnable) {
        this.priority = priority;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        // The priority is never reset after run, so a reused thread keeps it for its next task.
        Process.setThreadPriority(priority);
        runnable.run();
    }
}
