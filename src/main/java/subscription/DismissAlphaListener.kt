package subscription

import android.widget.PopupWindow

// Restores the activity window's opacity once the popup is closed.
class DismissAlphaListener(val popup: VipPopupWindow) : PopupWindow.OnDismissListener {
    /**
     * Resets alpha to fully opaque, undoing the dimming applied while the popup is shown.
     */
    override fun onDismiss() {
        val attributes = this.popup.activity.window.getAttributes()
        attributes.alpha = 1.0f
        this.popup.activity.window.setAttributes(attributes)
    }
}
