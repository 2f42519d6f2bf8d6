/*
 * Runs the optional wrapped listener, then always dismisses the dialog, even when that listener is
 * null.
 */
package app.pay.sdk

import android.view.View

internal class DelegatingClickListener(
    private val listener: View.OnClickListener?,
    private val dialog: TipDialog
) : View.OnClickListener {
    
    override fun onClick(view: View?) {
        listener?.onClick(view)
        dialog.dismiss()
    }
}
