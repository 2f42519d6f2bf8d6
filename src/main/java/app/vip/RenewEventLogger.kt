package app.vip

import app.analytics.Analytics
import app.analytics.AnalyticsConfig
import app.analytics.AnalyticsEvent

object RenewEventLogger : (key: String, params: String, value: String, channel: Int) -> Unit {

    override fun invoke(
        key: String,
        params: String,
        value: String,
        channel: Int
    ) {
        Analytics.log(
            AnalyticsEvent(params, value),
            key,
            when (channel) {
                0 -> AnalyticsConfig.Channel.UM
                1 -> AnalyticsConfig.Channel.FUN
                else -> AnalyticsConfig.Channel.ALL
            }
        )
    }
}
