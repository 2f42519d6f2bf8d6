/*
 * Holds the SDK setup options; every field has a default, so callers pass only what they change.
 */
package app.pay.sdk

import app.vip.AgreementLinkHandler

data class PayConfig(
    val logEnable: Boolean = false,
    val environment: PayEnvironment? = PayEnvironment.DEFAULT,
    val navigator: AgreementLinkHandler? = null,
    val uiBridge: UIBridge? = null,
    val pushConfig: PushConfig? = null,
    val initAntiFraud: Boolean = true
)
