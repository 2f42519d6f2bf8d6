package analytics.impl

import actions.AnalyticsHolder
import actions.IbuConfigLoader
import actions.InitConfigLoader
import actions.ReportScheduler
import actions.ReportState
import actions.ReportUtils
import analytics.Analytics
import analytics.api.EventReporter
import android.content.Context
import app.util.CommonUtils
import config.AppConfig

/**
 * FUN 渠道：事件写入上报 SDK（actions）的队列，由它批量发送。
 */
class FunEventReporter : EventReporter {

    override fun reportEvent(context: Context, key: String) {
        EventReporter.EventLogger.logEvent("Fun", key, null)
        // Events before the SDK is started (no consent yet) are dropped.
        if (AnalyticsHolder.started) {
            // The timestamp is taken when the event is reported, not when the queue later sends
            // it.
            ReportScheduler.enqueueEvent(key, System.currentTimeMillis(), null)
        }
    }

    override fun reportEventWithParams(context: Context, key: String, paramMap: Map<String, String>) {
        EventReporter.EventLogger.logEvent("Fun", key, paramMap)
        if (AnalyticsHolder.started) {
            // The String map is copied into a HashMap<String, Any>, the queue's parameter type.
            ReportScheduler.enqueueEvent(key, System.currentTimeMillis(), HashMap<String, Any>(paramMap))
        }
    }

    override fun onCreate(context: Context) {
    }

    /**
     * Called once consent is given: fills the SDK state, then loads the /einit and /ibu configs,
     * records the day's heartbeat and sends what is stored.
     */
    override fun onStart(context: Context) {
        // A second onStart returns here without rebuilding state or rescheduling the config loads.
        if (AnalyticsHolder.started) {
            return
        }
        val app = context.applicationContext
        AnalyticsHolder.state = ReportState().apply {
            this.context = app
            appName = app.applicationInfo.loadLabel(app.packageManager).toString()
            appVersion = app.packageManager.getPackageInfo(app.packageName, 0).versionName
            debug = AppConfig.DEBUG_LOG
            reportEnabled = true
            initialized = true
        }
        // Set only after state is filled; both report methods test this flag before enqueueing.
        AnalyticsHolder.started = true
        ReportState.oaid = CommonUtils.getOaid(app)
        InitConfigLoader.INSTANCE.scheduleRetry(true)
        IbuConfigLoader.INSTANCE.scheduleRetry(true)
        ReportUtils.reportHeartbeat()
        // Events stored by an earlier run go out too.
        ReportScheduler.flushEvents()
    }

    override fun onStop(context: Context) {
    }

    override fun isEnabled(flag: Int): Boolean {
        // Tests bit 2 only: FUN and ALL pass, UM and BIGDATA do not.
        return flag and Analytics.Channel.FUN.flag != 0
    }
}
