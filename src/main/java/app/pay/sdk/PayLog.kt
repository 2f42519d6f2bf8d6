/*
 * Debug logging under the PaySdk tag, off until enabled is set to true.
 */
package app.pay.sdk

import android.util.Log

object PayLog {
    var enabled = false

    fun log(msg: String) {
        if (enabled) Log.d("PaySdk", msg)
    }
}
