/*
 * Request callback for calls whose reply is never read: failures are dropped silently.
 */
package app.net

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * 不关心结果的请求回调：只关闭响应
 */
class CloseResponseCallback : Callback {
    override fun onFailure(call: Call, e: IOException) {}

    override fun onResponse(call: Call, response: Response) {
        // Closing the response releases its connection back to the OkHttp pool.
        response.close()
    }
}
