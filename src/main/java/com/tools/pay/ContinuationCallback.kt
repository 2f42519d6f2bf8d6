/*
 * Bridges two callback styles into one suspended coroutine that waits for a PayResult. The
 * Retrofit overloads pass the decoded body straight through, or fail with an exception. The
 * okhttp3 overloads parse the raw JSON as an ApiResponse wrapping PayResult and resume with its
 * data. They resume with null on an HTTP error, a network error or a parse failure.
 */
package com.tools.pay

import app.pay.model.ApiResponse
import app.pay.model.PayResult
import app.pay.sdk.GsonHolder
import com.google.gson.reflect.TypeToken
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.HttpException
import retrofit2.Invocation

/**
 * Resumes one continuation from either a Retrofit result or an okhttp3 callback. Each method
 * resumes it exactly once, with a value, with null or with an exception.
 */
class ContinuationCallback(
    continuation: CancellableContinuation<PayResult?>
) : okhttp3.Callback, retrofit2.Callback<Any?> {

    /**
     * Widened to Any? so the Retrofit overloads can resume it with an untyped body.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val continuation: Continuation<Any?> = continuation as Continuation<Any?>

    // call
    override fun onResponse(call: retrofit2.Call<Any?>, response: retrofit2.Response<Any?>) {
        // isSuccessful means an HTTP status from 200 to 299; any other status becomes an
        // HttpException carrying the response.
        if (response.raw().isSuccessful) {
            val body = response.body()

            if (body != null) {
                continuation.resume(body)
            } else {
                // Retrofit tags each request it builds with an Invocation that names the interface
                // method, used here only to build the error message.
                val invocation = call.request().tag(Invocation::class.java)!!
                val method = invocation.method()
                val e = KotlinNullPointerException(
                    "Response from " +
                            method.declaringClass.name +
                            '.' +
                            method.name +
                            " was null but response body type was declared as non-null"
                )
                continuation.resumeWithException(e)
            }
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

        var result: PayResult? = null
        // A non-2xx status, a missing body or an empty body all leave data empty, skip parsing and
        // resume with null.
        if (data.isNotEmpty())
            try {
                val gson = GsonHolder.gson
                val wrapperType = object : TypeToken<ApiResponse<PayResult>>() {}.type
                val apiResponse = gson.fromJson<ApiResponse<PayResult>>(data, wrapperType)

                val resData = apiResponse?.data
                if (resData is PayResult)
                    result = apiResponse.data
            } catch (e: Exception) {
                e.printStackTrace()
            }

        continuation.resume(result)
    }

    // call
    override fun onFailure(call: retrofit2.Call<Any?>, e: Throwable) {
        continuation.resumeWithException(e)
    }

    // callback
    override fun onFailure(call: okhttp3.Call, e: IOException) {
        e.printStackTrace()
        // Unlike the Retrofit onFailure, a network error here resumes with null rather than
        // throwing into the caller.
        continuation.resume(null)
    }
}
