/*
 * Writes through Log.w under the fixed tag "Logger"; e may be null.
 */
package logging

import android.util.Log

/** 警告日志 */
object Logger {
    @JvmStatic
    fun warning(msg: String, e: Throwable?) {
        Log.w("Logger", msg, e)
    }
}
