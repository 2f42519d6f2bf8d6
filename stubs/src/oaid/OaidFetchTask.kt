// Stand-in for the OAID SDK's fetch task, which Maven Central does not serve.
package oaid

import android.content.Context

/**
 * Asks for the OAID and hands the answer (null when the device has none) to [callback].
 */
class OaidFetchTask(private val context: Context, private val callback: OaidCallbackHandler?) : Runnable {
    override fun run() {
        callback?.onGetOaid(OaidHelper.getOaid(context, true))
    }
}
