package com.tools.pay

import com.google.gson.reflect.TypeToken
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import model.ResultItem
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import s9.b_2
import s9.d_2
import s9.y_2
import sdk.ApiEnvelope
import app.pay.sdk.AuthApi

internal class ResultCallback(private val continuation: CancellableContinuation<Any?>) : Callback,
    d_2 {
    override fun onResponse(call: Call, response: Response) {
        val json = if (response.isSuccessful) {
            response.body?.string().orEmpty()
        } else ""
        val result = try {
            run {
                if (json.isNotEmpty()) {
                    AuthApi.GSON.fromJson<ApiEnvelope<Any>>(
                        json,
                        object : TypeToken<ApiEnvelope<ResultItem>>() {}.type,
                    )?.let {
                        (it.data as? ResultItem)?.let { dataItem ->
                            return@run dataItem
                        }
                    }
                }
                null as ResultItem?
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        continuation.resume(result)
    }

    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        continuation.resume(null)
    }

    override fun b(request: b_2, result: y_2) {
        continuation.resume(result)
    }

    override fun a(throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

}
