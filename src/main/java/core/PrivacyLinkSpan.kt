/*
 * Like the agreement span, it reacts only inside a TextView that has LinkMovementMethod or another
 * movement method set.
 */
package core

import android.app.Activity
import android.text.style.ClickableSpan
import android.view.View
import com.telvotor.identify.base.ui.WebViewActivity

/**
 * 《隐私政策》链接，点击打开隐私政策页面
 */
class PrivacyLinkSpan(private val activity: Activity) : ClickableSpan() {
    override fun onClick(widget: View) {
        WebViewActivity.openPrivacyPolicy(activity)
    }
}
