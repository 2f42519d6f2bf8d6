/*
 * Sends events to Umeng through MobclickAgent and logs each one first under the "UM" tag; its
 * lifecycle hooks do nothing.
 */
package analytics.impl

import analytics.Analytics
import analytics.api.EventReporter
import android.content.Context
import com.umeng.analytics.MobclickAgent

/**
 * 友盟渠道（UM）：事件交给友盟统计。
 */
class UmengEventReporter : EventReporter {

    override fun reportEvent(context: Context, key: String) {
        EventReporter.EventLogger.logEvent("UM", key, null)
        MobclickAgent.onEvent(context, key)
    }

    override fun reportEventWithParams(context: Context, key: String, paramMap: Map<String, String>) {
        EventReporter.EventLogger.logEvent("UM", key, paramMap)
        MobclickAgent.onEventObject(context, key, paramMap)
    }

    override fun onCreate(context: Context) {
    }

    override fun onStart(context: Context) {
    }

    override fun onStop(context: Context) {
    }

    override fun isEnabled(flag: Int): Boolean {
        // Tests bit 1: ALL (7) and UM (1) pass, while FUN (2) and BIGDATA (4) give 0 and are
        // skipped.
        return flag and Analytics.Channel.UM.flag != 0
    }
}
