/*
 * Defines the contract each analytics channel implements: plain and parameterised event reports,
 * Context-based lifecycle hooks and a channel-flag test. The nested EventLogger composes
 * debug-only report messages, one per parameter.
 */
package analytics.api

import android.content.Context
import config.AppConfig

interface EventReporter {

    fun reportEvent(context: Context, key: String)
    fun reportEventWithParams(context: Context, key: String, paramMap: Map<String, String>)

    fun onCreate(context: Context)
    fun onStart(context: Context)
    fun onStop(context: Context)

    fun isEnabled(flag: Int): Boolean

    object EventLogger {
        // 仅在调试模式下拼装事件日志信息
        @JvmStatic
        fun logEvent(subTag: String, key: String, paramMap: Map<String, Any>?) {
            if (AppConfig.DEBUG_LOG) {
                if (paramMap.isNullOrEmpty()) {
                    val msg = "report event $subTag"
                    val detail = "key:$key"
                }
                // An empty map is handled by the branch above, and this loop then runs zero times.
                paramMap?.forEach { (param, value) ->
                    val msg = "report event $subTag"
                    val detail = "key:$key,param:$param,value:$value"
                }
            }
        }
    }
}
