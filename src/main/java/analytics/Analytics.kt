package analytics

import analytics.api.EventReporter
import analytics.impl.BigDataEventReporter
import analytics.impl.FunEventReporter
import analytics.impl.UmengEventReporter
import com.telvotor.identify.App

/**
 * 事件上报入口：按渠道把事件分发给各个上报器（友盟、FUN 上报 SDK、大数据）。
 */
object Analytics {

    /**
     * Each channel is a bit set; a reporter takes an event when [EventReporter.isEnabled] accepts
     * the channel's flag, so ALL reaches every reporter.
     */
    enum class Channel(val flag: Int) {
        UM(1), FUN(2), BIGDATA(4), ALL(7)
    }

    /**
     * Built once with the object; track skips null entries.
     */
    private val reporters: List<EventReporter?> =
        listOf(UmengEventReporter(), FunEventReporter(), BigDataEventReporter())

    @JvmStatic
    fun reporters(): List<EventReporter?> = reporters

    // The same list under the name the splash's last step uses.
    fun allReporters(): List<EventReporter?> = reporters

    /**
     * The short form: [event] with the single parameter [paramKey]=[paramValue], on every channel.
     */
    @JvmStatic
    fun logEvent(event: String, paramKey: String, paramValue: String) {
        report(AnalyticsEvent(paramKey, paramValue), event, Channel.ALL)
    }

    @JvmStatic
    fun report(event: AnalyticsEvent, name: String, channel: Channel) {
        // The event becomes a one-entry map, e.g. AnalyticsEvent("page", "x") sends {page=x} under
        // name.
        track(name, mapOf(event.category to event.action), channel)
    }

    /**
     * A null [params] map sends the bare event key.
     */
    @JvmStatic
    fun track(key: String, params: Map<String, String>?, channel: Channel) {
        // Reporters always get the application context, so callers never pass their own.
        val context = App.instance.applicationContext
        reporters.forEach {
            if (it != null && it.isEnabled(channel.flag)) {
                if (params == null) {
                    it.reportEvent(context, key)
                } else {
                    it.reportEventWithParams(context, key, params)
                }
            }
        }
    }

    @JvmStatic
    fun dataFail(source: String, reason: String) {
        // Example: dataFail("net", "timeout") sends event fail with qry_data_fl_net=timeout on
        // every channel.
        logEvent("fail", "qry_data_fl_$source", reason)
    }
}
