/*
 * Shows a short toast using the pay SDK's stored context.
 */
package app.pay.sdk

import android.widget.Toast

object PayToast {
    fun show(msg: String) {
        Toast.makeText(PaySdk.getContext(), msg, Toast.LENGTH_SHORT).show()
    }
}
