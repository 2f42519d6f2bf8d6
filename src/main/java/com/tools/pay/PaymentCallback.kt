/*
 * Turns an OkHttp callback into the result of a suspended coroutine: whichever of onResponse or
 * onFailure runs resumes the continuation, with the parsed data or with null.
 */
package com.tools.pay

import app.pay.model.ApiResponse
import app.pay.sdk.GsonHolder
import com.google.gson.reflect.TypeToken
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import model.PaymentResult
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Resumes with the payment's data; a failed call or a body that does not parse gives null.
 */
internal class PaymentCallback(private val continuation: CancellableContinuation<PaymentResult?>) : Callback {
    override fun onResponse(call: Call, response: Response) {
        // A non-2xx response becomes an empty string, which Gson parses to null rather than
        // throwing, so the result is null.
        val json = if (response.isSuccessful) response.body?.string().orEmpty() else ""
        // Closed once the body has been read into json.
        response.close()
        val result = try {
            GsonHolder.gson.fromJson<ApiResponse<PaymentResult>>(
                json,
                object : TypeToken<ApiResponse<PaymentResult>>() {}.type,
            )?.data
        } catch (e: Exception) {
            null
        }
        continuation.resume(result)
    }

    override fun onFailure(call: Call, e: IOException) {
        continuation.resume(null)
    }
}
