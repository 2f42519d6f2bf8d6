/*
 * Does the same job as ContinuationCallback, but for DataPayload. The Retrofit path resumes with
 * the body or an HttpException. The okhttp3 path parses an ApiResponse wrapping DataPayload and
 * resumes with its data or null.
 */
package com.tools.pay

import app.pay.model.ApiResponse
import app.pay.sdk.GsonHolder
import model.DataPayload
import com.google.gson.reflect.TypeToken
import okhttp3.Callback
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.HttpException

class DataContinuationCallback(continuation: CancellableContinuation<Any?>) : Callback, retrofit2.Callback<Any?> {

    /**
     * No cast is needed, since the constructor already takes a continuation of Any?.
     */
    @JvmField
    val continuation: Continuation<Any?> = continuation

    // call
    override fun onResponse(call: retrofit2.Call<Any?>, response: retrofit2.Response<Any?>) {
        if (response.raw().isSuccessful) {
            val wrapper = response.body()
            // A 2xx response with no body resumes with null instead of failing, unlike
            // ContinuationCallback.
            continuation.resume(wrapper)
        } else {
            continuation.resumeWithException(HttpException(response))
        }
    }

    // callback
    override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
        val data = if (response.isSuccessful) {
            response.body?.string().orEmpty()
        } else ""
        response.close()

        var result: DataPayload? = null
        if (data.isNotEmpty())
            try {
                val gson = GsonHolder.gson
                // The anonymous TypeToken subclass keeps the DataPayload type argument, which
                // erasure would otherwise drop, so Gson decodes data as DataPayload.
                val wrapperType = object : TypeToken<ApiResponse<DataPayload>>() {}.type
                val apiResponse = gson.fromJson<ApiResponse<DataPayload>>(data, wrapperType)

                val resData = apiResponse?.data
                if (resData is DataPayload)
                    result = apiResponse.data
            } catch (e: Exception) {
                e.printStackTrace()
            }

        // Parse errors are only printed, so a malformed body also ends as null.
        continuation.resume(result)
    }

    // call
    override fun onFailure(call: retrofit2.Call<Any?>, e: Throwable) {
        continuation.resumeWithException(e)
    }

    // callback
    override fun onFailure(call: okhttp3.Call, e: IOException) {
        e.printStackTrace()
        continuation.resume(null)
    }
}
