/*
 * The init block fixes the layout, a transparent window background and the width, and wires both
 * buttons, so the setters below only change texts by resource id and can run at any time after
 * construction.
 */
package dialogs

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mimelio.measure.R

/**
 * 确认弹窗：标题、内容、确认按钮与取消按钮。确认时调用监听，监听返回 false 时关闭弹窗。
 */
class ConfirmDialog(activity: Activity) : Dialog(activity) {

    private var listener: ((Dialog) -> Boolean)? = null

    init {
        setContentView(R.layout.pay_layout_confirm_dialog)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Width is 80% of the screen width in pixels, e.g. 1080 gives 864; height wraps the
        // content.
        window?.setLayout((activity.resources.displayMetrics.widthPixels * 0.8f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        findViewById<View>(R.id.confirm_cancel_btn).setOnClickListener { dismiss() }
        findViewById<View>(R.id.confirm_ok_btn).setOnClickListener {
            // Having no listener also dismisses, since null is not true; only a listener returning
            // true keeps the dialog open.
            if (listener?.invoke(this) != true) dismiss()
        }
    }

    fun setTitleText(resId: Int) {
        findViewById<TextView>(R.id.dialog_title).setText(resId)
    }

    fun setContentText(resId: Int) {
        findViewById<TextView>(R.id.confirm_message).setText(resId)
    }

    fun setButtonText(resId: Int) {
        findViewById<TextView>(R.id.confirm_ok_btn).setText(resId)
    }

    fun setOnClickListener(listener: (Dialog) -> Boolean) {
        this.listener = listener
    }
}
