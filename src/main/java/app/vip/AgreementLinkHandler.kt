/*
 * Opens the matching web page when an agreement link key is tapped; "user_agreement" and "privacy"
 * open pages, and every other key is ignored.
 */
package app.vip

import android.content.Context
import com.telvotor.identify.base.ui.WebViewActivity

class AgreementLinkHandler(private val context: Context) : (String) -> Unit {
    override fun invoke(key: String) {
        when (key) {
            "user_agreement" -> WebViewActivity.openUserAgreement(context)
            "vip_terms" -> {}
            "privacy" -> WebViewActivity.openPrivacyPolicy(context)
            "vip_subscribe" -> {}
            else -> {}
        }
    }
}
