package app.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Single-thread executor: queued tasks run in order, never at the same time.
 */
object MainThreadPoster {
    /**
     * Background executor for one-off tasks such as the OAID fetch.
     */
    val executor: Executor by lazy { Executors.newSingleThreadExecutor() }

    /**
     * Posts onto the main thread.
     */
    val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
}
