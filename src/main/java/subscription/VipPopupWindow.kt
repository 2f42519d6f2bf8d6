/*
 * Full-width popup that offers a VIP plan. It inflates its layout once, shows price text built
 * from the optional PayInfo, and wires the manage and close views to click listeners. Monthly
 * plans get a renewal link span that opens the subscription page, while other plans or a null info
 * get plain formatted text. When the popup is dismissed, DismissAlphaListener resets the activity
 * window's alpha to 1.
 */
package subscription

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.VipPopupBinding
import app.classify.MultiClickListener
import app.pay.model.PayInfo
import app.vip.VipHelper
import com.pay.common.R
import com.pay.common.ui.SubVipActivity

class VipPopupWindow(
    activity: SubVipActivity,
    info: PayInfo?,
    val closeAction: () -> Unit
) : PopupWindow(-1, -2) {

    /**
     * Inflation waits until init first reads binding.value. Each required view is checked and a
     * missing one throws, though only four of them are kept in the binding.
     */
    val binding: Lazy<VipPopupBinding> = lazy {
        val root = LayoutInflater.from(this@VipPopupWindow.activity)
            .inflate(R.layout.item_vip_popup, null as ViewGroup?, false)

        val closeView = root.findViewById<TextView>(R.id.closeView)
            ?: throw missingView(root, R.id.closeView)

        root.findViewById<View>(R.id.naviGroup)
            ?: throw missingView(root, R.id.naviGroup)

        root.findViewById<View>(R.id.startButton)
            ?: throw missingView(root, R.id.startButton)

        val infoText = root.findViewById<TextView>(R.id.infoText)
            ?: throw missingView(root, R.id.infoText)

        val manageView = root.findViewById<ImageView>(R.id.manageView)
            ?: throw missingView(root, R.id.manageView)

        root.findViewById<ImageView>(R.id.containerLayout)
            ?: throw missingView(root, R.id.containerLayout)

        VipPopupBinding(root as ConstraintLayout, closeView, infoText, manageView)
    }

    /**
     * This property is initialized before init runs, which matters because the binding's lazy
     * block reads it when init first touches binding.value.
     */
    val activity: Activity = activity

    init {
        this.setContentView(this.binding.value.root)
        this.setBackgroundDrawable(BitmapDrawable(activity.getResources(), null as Bitmap?))
        this.setAnimationStyle(R.style.popwin_anim_style)
        this.setOutsideTouchable(false)
        this.setFocusable(true)
        this.setOnDismissListener(DismissAlphaListener(this))

        val text: CharSequence
        if (info != null && VipHelper.isMonthlyPlan(info)) {
            val link = activity.getString(R.string.renew)
            val infoText = activity.getString(
                R.string.vip_popup_info_link,
                link,
                VipHelper.formatPeriodPrice(info, activity)
            )
            // The link must occur in the formatted string; if indexOf returns -1, setSpan rejects
            // the negative start and throws.
            val start = infoText.indexOf(link)
            val end = start + link.length
            val spannable = SpannableString(infoText)
            // 33 equals Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the span does not grow when text is
            // inserted at its edges.
            spannable.setSpan(LinkSpan(this), start, end, 33)
            // Without LinkMovementMethod the TextView would not deliver taps to LinkSpan.
            this.binding.value.infoText.setMovementMethod(LinkMovementMethod.getInstance())
            text = spannable
            this.binding.value.infoText.setText(text)
        } else {
            // With no PayInfo, the price placeholder is filled with an empty string.
            text = if (info != null) {
                VipHelper.formatYuan(info.price) + "/" + VipHelper.getPeriodUnit(info, activity)
            } else {
                ""
            }
            this.binding.value.infoText.setText(activity.getString(R.string.vip_popup_info, text))
        }

        this.binding.value.manageView.setOnClickListener(MultiClickListener(4, this))
        this.binding.value.closeView.setOnClickListener(
            app.listener.MultiClickListener(
                5,
                this
            )
        )
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}

/**
 * Builds the error for an absent view, naming the view by its resource name rather than its
 * numeric ID.
 */
private fun missingView(root: View, id: Int): NullPointerException {
    return NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
}
