package app.pay.sdk

import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * Mode 0 resumes with a SubscriptionResponse; any other mode resumes with a List or null.
 */
class ResponseCallback(
    private val continuation: CancellableContinuation<Any?>,
    private val mode: Int
) : Callback {
    /**
     * Failures never resume with an exception; callers always receive null.
     */
    override fun onFailure(call: Call, e: IOException) {
        when(mode) {
            0 -> continuation.resumeWith(Result.success(null))
            else -> {
                e.printStackTrace()
                continuation.resumeWith(Result.success(null))
            }
        }
    }

    override fun onResponse(call: Call, response: Response) {
        when (mode) {
            0 -> {
                var subscribeResponse: SubscriptionResponse? = null
                if (response.isSuccessful) {
                    // string() reads the whole body and can only be called once per response.
                    val body = response.body?.string()
                    try {
                        // A body that is empty or malformed leaves subscribeResponse null.
                        subscribeResponse = GsonProvider.gson().fromJson(body ?: "", SubscriptionResponse::class.java)
                    } catch (e: Exception) {
                    }
                }
                continuation.resumeWith(Result.success(subscribeResponse))
            }
            else -> {
                val body = if (response.isSuccessful) {
                    response.body?.string() ?: ""
                } else {
                    ""
                }
                var list: Any? = null
                if (body.isNotEmpty()) {
                    try {
                        val type = object : TypeToken<CommonResponse<Any>>() {}.type
                        val response = GsonProvider.gson().fromJson<CommonResponse<Any>>(body, type)
                        list = response?.data()
                        // Data that is not a List, such as an object or a number, is discarded as
                        // null.
                        if (list !is List<*>) {
                            list = null
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                continuation.resumeWith(Result.success(list))
            }
        }

    }
}
