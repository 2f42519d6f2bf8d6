/*
 * Adapts an OkHttp callback to a suspended coroutine by resuming it with a success value, where
 * null stands for failure. The mode chosen at construction decides how the body is parsed. The
 * caller's T must match that mode, because the value is cast unchecked.
 */
package app.pay.sdk

import app.pay.model.ApiResponse
import app.pay.model.PayInfo
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * Mode 0 resumes with an ApiResponse; any other mode resumes with a List of PayInfo or null.
 */
@Suppress("UNCHECKED_CAST")
class ResponseCallback<T>(
    private val continuation: CancellableContinuation<T?>,
    private val mode: Int
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        when(mode) {
            // Mode 0 resumes with null silently; other modes print the stack trace first.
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
                var subscribeResponse: ApiResponse<Any>? = null
                // Non-2xx responses skip parsing and resume with null.
                if (response.isSuccessful) {
                    val body = response.body?.string()
                    try {
                        // Parsed with the raw ApiResponse class, so the generic type of data is
                        // not known to Gson. A parse error leaves the result null.
                        subscribeResponse = GsonHolder.gson.fromJson(body ?: "", ApiResponse::class.java) as ApiResponse<Any>?
                    } catch (e: Exception) {
                    }
                }
                // Closes the response after the body is read and before resuming.
                response.close()
                continuation.resumeWith(Result.success(subscribeResponse as T?))
            }
            else -> {
                val body = if (response.isSuccessful) {
                    response.body?.string() ?: ""
                } else {
                    ""
                }
                response.close()
                var list: Any? = null
                if (body.isNotEmpty()) {
                    try {
                        // The TypeToken keeps the full List<PayInfo> type, so Gson builds PayInfo
                        // elements instead of generic maps.
                        val type = object : TypeToken<ApiResponse<List<PayInfo>>>() {}.type
                        val response = GsonHolder.gson.fromJson<ApiResponse<Any>>(body, type)
                        list = response?.data
                        // Data that is missing or not a list resumes as null.
                        if (list !is List<*>) {
                            list = null
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                continuation.resumeWith(Result.success(list as T?))
            }
        }

    }
}
