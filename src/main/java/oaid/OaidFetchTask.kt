package oaid

import android.content.Context
import app.wiring.MultiCallbackHandler

/**
 * Asks the OAID SDK for the device's OAID; MultiCallbackHandler retries an empty answer and hands
 * the result to [listener].
 */
class OaidFetchTask(val context: Context, val listener: OaidCallbackHandler?) : Runnable {
    override fun run() {
        // run and fetch do the same, so the task can be posted to a thread or called directly.
        fetch()
    }

    fun fetch() {
        OaidClient.getOaid(context, MultiCallbackHandler(0, this))
    }
}
