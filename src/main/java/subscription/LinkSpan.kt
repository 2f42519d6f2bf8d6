/*
 * Clickable span for the popup's info text: a tap opens the subscription web page from the popup's
 * activity, and the linked text is drawn purple and bold with no underline or shadow.
 */
package subscription

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.telvotor.identify.base.ui.WebViewActivity
import com.pay.common.R

class LinkSpan(val popup: VipPopupWindow) : ClickableSpan() {
    override fun onClick(view: View) {
        WebViewActivity.Companion.openSubPage(this.popup.activity)
    }

    override fun updateDrawState(paint: TextPaint) {
        paint.setColor(this.popup.activity.getResources().getColor(R.color.purple))
        paint.clearShadowLayer()
        paint.isUnderlineText = false
        paint.setFakeBoldText(true)
    }
}
