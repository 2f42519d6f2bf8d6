/*
 * Bundles an optional push handler with app key and message secret strings.
 */
package app.pay.sdk

data class PushConfig(
    val pushMessageHandler: PushListener?,
    val appKey: String = "YOUR_APP_KEY",
    val messageSecret: String = "YOUR_MESSAGE_SECRET"
)
