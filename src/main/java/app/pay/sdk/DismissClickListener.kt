/*
 * Click listener that dismisses the TipDialog it was given.
 */
package app.pay.sdk

import android.view.View

internal class DismissClickListener(private val dialog: TipDialog) : View.OnClickListener {

    private val listener: View.OnClickListener? = null

    override fun onClick(view: View?) {
        listener?.onClick(view)
        dialog.dismiss()
    }

}
