package com.tools.pay

import app.pay.sdk.ApiResponse
import app.pay.sdk.AuthApi
import app.pay.sdk.GsonHolder
import model.DataPayload
import coroutines.g_2
import coroutines.h_2
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.internal.z_2
import okhttp3.Callback
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import http.HttpCall
import http.HttpResponseWrapper
import http.ResponseHandler

class DataContinuationCallback(continuation: h_2<Any?>) : Callback, ResponseHandler {

    @JvmField
    val continuation: g_2<Any?> = continuation

    // call
    override fun onResult(call: HttpCall, response: HttpResponseWrapper<*>) {
        if (response.raw.isSuccessful) {
            val wrapper = response.body
            // Unlike ContinuationCallback, a null body on success is passed on as null instead of
            // raising an error.
            continuation.resume(wrapper)
        } else {
            continuation.resumeWithException(z_2(response))
        }
    }

    // callback
    override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
        // A non-success status, an empty body, missing data and parse errors all resume with null.
        val data = if (response.isSuccessful) {
            AuthApi.readBody(response)
        } else ""

        var result: DataPayload? = null
        if (data.isNotEmpty())
            try {
                val gson = GsonHolder.gson
                val wrapperType = object : TypeToken<ApiResponse<DataPayload>>() {}.type
                val apiResponse = gson.fromJson<ApiResponse<DataPayload>>(data, wrapperType)

                val resData = apiResponse?.data
                if (resData is DataPayload)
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
        // The IOException is printed and becomes a null result rather than a thrown error.
        e.printStackTrace()
        continuation.resume(null)
    }
}
