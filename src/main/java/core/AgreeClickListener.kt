package core

import android.app.Dialog
import android.view.View
import com.telvotor.identify.ConsentCallback

/**
 * Agree button of the privacy dialog: closes the dialog, then reports consent.
 */
class AgreeClickListener(
    private val type: Int,
    private val callback: ConsentCallback,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The dialog is dismissed first, then consent is reported as true. type is not read.
        dialog.dismiss()
        callback(true)
    }
}
