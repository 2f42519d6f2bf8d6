package listener

import android.view.View
import app.menu.ActionSheetDialog

/**
 * Title click of ActionSheetDialog: goes through clickCallback before dismissing, the same way the
 * button goes through dismissInterceptor.
 */
class ViewClickListener(private val dialog: ActionSheetDialog, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Read at click time, so a callback set after this listener was attached still applies.
        val callback = dialog.clickCallback
        // A callback returning true keeps the dialog open.
        if (callback == null || !callback(dialog)) {
            dialog.dismiss()
        }
    }
}
