/*
 * Clickable text span for the agreement link. A click opens the subscription web page, and the
 * span is drawn in the agreement link colour with no shadow.
 */
package subscription

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.telvotor.identify.base.ui.WebViewActivity
import com.pay.common.R
import com.pay.common.ui.SubVipActivity

/**
 * 协议链接点击处理，打开对应的 WebView 页面
 */
class WebLinkSpan(private val activity: SubVipActivity) : ClickableSpan() {
    
    override fun onClick(widget: View) {
        WebViewActivity.openSubPage(activity)
    }

    /**
     * Because super is not called, ClickableSpan's default link colour and underline are not
     * applied here.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.run {
            color = activity.resources.getColor(R.color.agreement_link_color)
            clearShadowLayer()
        }
    }
}
