/*
 * Sends a renewal event to analytics, building the event from params and value and passing key
 * alongside it. The channel number selects the destination: 0 and 1 choose a single channel, and
 * any other value, such as the 2 that RenewPushHandler passes, reports to all channels.
 */
package app.vip

import analytics.Analytics
import analytics.AnalyticsEvent

object RenewEventLogger : (String, String, String, Int) -> Unit {

    override fun invoke(
        key: String,
        params: String,
        value: String,
        channel: Int
    ) {
        Analytics.report(
            AnalyticsEvent(params, value),
            key,
            when (channel) {
                0 -> Analytics.Channel.UM
                1 -> Analytics.Channel.FUN
                else -> Analytics.Channel.ALL
            }
        )
    }
}
