package com.tools.pay

import com.google.gson.reflect.TypeToken
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import app.pay.model.UserState
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import app.pay.model.ApiResponse
import app.pay.sdk.GsonHolder

internal class ParseCallback(private val continuation: CancellableContinuation<UserState?>) : Callback {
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
                        object : TypeToken<ApiResponse<UserState>>() {}.type,
                    )?.let {
                        (it.data as? UserState)?.let { dataItem ->
                            return@run dataItem
                        }
                    }
                }
                null as UserState?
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
}
