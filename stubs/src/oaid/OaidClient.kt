// Stand-in for the OAID SDK's client (device advertising id service), which Maven Central does not serve.
package oaid

import android.content.Context

object OaidClient {
    interface OaidCallback {
        fun handleOaidResult(isGetOaiIdSuccess: Boolean, oaid: String?)
    }

    /**
     * Asks the device's OAID service. This runtime has none, so the answer is a failure without an
     * id, as the SDK reports on an unsupported device.
     */
    fun getOaid(context: Context, callback: OaidCallback) {
        callback.handleOaidResult(false, OaidHelper.getOaid(context, true))
    }
}
