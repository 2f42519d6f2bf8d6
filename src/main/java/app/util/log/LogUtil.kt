/*
 * Debug logging gated on a config flag and callable statically from Java.
 */
package app.util.log

import android.util.Log
import config.AppConfig

/**
 * 调试日志，仅在 AppConfig.DEBUG_LOG 打开时输出。
 */
object LogUtil {
    @JvmStatic
    fun d(tag: String, msg: String) {
        if (AppConfig.DEBUG_LOG) Log.d(tag, msg)
    }
}
