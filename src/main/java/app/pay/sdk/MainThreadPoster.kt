/*
 * Holds one Handler bound to the main looper for posting UI work.
 */
package app.pay.sdk

import android.os.Handler
import android.os.Looper

internal object MainThreadPoster {
    val handler = Handler(Looper.getMainLooper())
}
