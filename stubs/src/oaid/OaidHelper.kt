// Stand-in for the OAID SDK (device advertising id), which Maven Central does not serve.
package oaid

import android.content.Context

object OaidHelper {
    /**
     * The device's OAID. This runtime has no OAID (MSA) service, so there is none to report: null,
     * as the SDK answers on an unsupported device.
     */
    @JvmStatic
    fun getOaid(context: Context?, refresh: Boolean): String? = null
}
