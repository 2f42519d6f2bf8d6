package com.tools.pay

import com.google.gson.reflect.TypeToken
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import app.pay.model.SubscriptionInfo
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import app.pay.model.ApiResponse
import app.pay.sdk.GsonHolder

internal class ResultCallback(private val continuation: CancellableContinuation<Any?>) : Callback,
    retrofit2.Callback<Any?> {
    override fun onResponse(call: Call, response: Response) {
        val json = if (response.isSuccessful) {
            response.body?.string().orEmpty()
        } else ""
        response.close()
        val result = try {
            run {
                if (json.isNotEmpty()) {
                    GsonHolder.gson.fromJson<ApiResponse<Any>>(
                        json,
                        object : TypeToken<ApiResponse<SubscriptionInfo>>() {}.type,
                    )?.let {
                        (it.data as? SubscriptionInfo)?.let { dataItem ->
                            return@run dataItem
                        }
                    }
                }
                null as SubscriptionInfo?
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

    override fun onResponse(request: retrofit2.Call<Any?>, result: retrofit2.Response<Any?>) {
        continuation.resume(result)
    }

    override fun onFailure(request: retrofit2.Call<Any?>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

}
