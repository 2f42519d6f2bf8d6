package com.tools.pay

import app.pay.sdk.ApiResponse
import app.pay.sdk.AuthApi
import app.pay.sdk.GsonHolder
import model.PayResult
import coroutines.g_2
import coroutines.h_2
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.internal.z_2
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import http.HttpCall
import http.HttpResponseWrapper
import http.InvocationTag
import http.ResponseHandler

/**
 * Resumes one continuation from either an HttpCall result or an okhttp3 callback. Each method
 * resumes it exactly once, with a value, with null or with an exception.
 */
class ContinuationCallback(
    continuation: h_2<Any?>
) : okhttp3.Callback, ResponseHandler {

    @JvmField
    val continuation: g_2<Any?> = continuation

    // call
    override fun onResult(call: HttpCall, response: HttpResponseWrapper<*>) {
        if (response.raw.isSuccessful) {
            val body = response.body

            if (body != null) {
                continuation.resume(body)
            } else {
                // A successful call whose body is null is raised as an error that names the
                // invoked method. The !! throws if the request carries no InvocationTag.
                val invocation = call.request().tag(InvocationTag::class.java)!!
                val method = invocation.method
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
            continuation.resumeWithException(z_2(response))
        }
    }

    // callback
    override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
        // A failed HTTP status gives an empty string, so the caller gets null rather than an
        // exception.
        val data = if (response.isSuccessful) {
            AuthApi.readBody(response)
        } else ""

        var result: PayResult? = null
        if (data.isNotEmpty())
            try {
                val gson = GsonHolder.gson
                val wrapperType = object : TypeToken<ApiResponse<PayResult>>() {}.type
                val apiResponse = gson.fromJson<ApiResponse<PayResult>>(data, wrapperType)

                val resData = apiResponse?.data
                // Only a non-null PayResult is passed on. Parse errors are printed and also end in
                // null.
                if (resData is PayResult)
                    result = apiResponse.data
            } catch (e: Exception) {
                e.printStackTrace()
            }

        continuation.resume(result)
    }

    // call
    override fun onException(e: Throwable) {
        continuation.resumeWithException(e)
    }

    // callback
    override fun onFailure(call: okhttp3.Call, e: IOException) {
        // Network failures resume with null, unlike onException, which passes the error on.
        e.printStackTrace()
        continuation.resume(null)
    }
}
