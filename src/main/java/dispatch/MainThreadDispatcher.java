/*
 * Sets up a main-looper Handler whose callback accepts messages with what 0 carrying a Task and
 * passes on all others. getInstance creates one shared instance on its first call. flush only
 * takes and releases the shared lock.
 */
package dispatch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 功能：主线程消息分发
 */
public final class MainThreadDispatcher {
    public static MainThreadDispatcher instance;
    public final Object lock = new Object();

    public static final class Task {
    }

    public MainThreadDispatcher() {
        new Handler(Looper.getMainLooper(), new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                // Returning false lets the Handler's own handleMessage deal with other message
                // codes.
                if (msg.what != 0) {
                    return false;
                } else {
                    Task task = (Task) msg.obj;
                    synchronized (lock) {
                        // 消息必须携带任务
                        if (task == null) {
                            // A what-0 message without a Task throws on the main thread.
                            throw new NullPointerException();
                        }
                    }
                    return true;
                }
            }
        });
    }

    public static MainThreadDispatcher getInstance() {
        if (instance == null) {
            instance = new MainThreadDispatcher();
        }

        return instance;
    }

    public final void flush() {
        // Returns only once no other thread holds the lock.
        synchronized(this.lock) {
            return;
        }
    }
}
