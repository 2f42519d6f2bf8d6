/*
 * Taps on this span only reach onClick when the TextView has a movement method such as
 * LinkMovementMethod.
 */
package core

import android.app.Activity
import android.text.style.ClickableSpan
import android.view.View
import com.telvotor.identify.base.ui.WebViewActivity

/**
 * 《用户协议》链接，点击打开用户协议页面
 */
class AgreementLinkSpan(private val activity: Activity) : ClickableSpan() {
    override fun onClick(widget: View) {
        WebViewActivity.openUserAgreement(activity)
    }
}
