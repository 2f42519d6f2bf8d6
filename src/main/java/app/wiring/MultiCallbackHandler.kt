/*
 * Handles an OAID result for an OaidFetchTask. A non-empty id, or any unsuccessful fetch, goes
 * straight to the task's listener. An empty id from a successful fetch triggers a delayed retry
 * through fetch(). The retry count lives in shared preferences, so it carries over between calls
 * and is not reset here.
 */
package app.wiring

import android.content.Context
import android.text.TextUtils
import oaid.OaidClient
import oaid.OaidFetchTask
import java.util.concurrent.TimeUnit

class MultiCallbackHandler(
        val id: Int,
        val obj: Any
) : OaidClient.OaidCallback {

    override fun handleOaidResult(isGetOaiIdSuccess: Boolean, oaid: String?) {
        val receiver = obj as OaidFetchTask
        // An unsuccessful fetch skips retrying and forwards oaid as received, even when it is
        // empty.
        if (TextUtils.isEmpty(oaid) && isGetOaiIdSuccess) {
            val sleeptime: Int
            val sharedPreferences = receiver.context.getSharedPreferences(
                    "openid_sdk_oaid_spf",
                    Context.MODE_PRIVATE
            )
            val count = sharedPreferences.getInt("key_retry_count", 0)

            // Retry with a growing delay, at most three times
            when (count) {
                0 -> sleeptime = 2
                1 -> sleeptime = 4
                2 -> sleeptime = 6
                else -> sleeptime = 0
            }

            // Count 0 sleeps 2 s, stores 1 and fetches again. Once the stored count reaches 3, the
            // listener gets null.
            if (count < 3) {
                try {
                    // Blocks the calling thread for the whole delay.
                    TimeUnit.SECONDS.sleep(sleeptime.toLong())
                    receiver.context.getSharedPreferences(
                            "openid_sdk_oaid_spf",
                            Context.MODE_PRIVATE
                    ).edit().putInt("key_retry_count", count + 1).apply()
                    receiver.fetch()
                    // Returns without notifying the listener, leaving that to a later result.
                    return
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    if (receiver.listener != null) {
                        // An interrupted sleep ends retrying with a null result, and the count is
                        // not increased.
                        receiver.listener!!.onGetOaid(null)
                    }
                }

            } else if (receiver.listener != null) {
                receiver.listener!!.onGetOaid(null)
            }

        } else if (receiver.listener != null) {
            receiver.listener!!.onGetOaid(oaid)
        }
    }
}
