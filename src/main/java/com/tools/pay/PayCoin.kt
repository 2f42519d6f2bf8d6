/*
 * Keeps the user's coin balance in a shared state flow and refreshes it from the server.
 * fetchCoinBalance chooses a base URL from the pay environment and sends an asynchronous OkHttp
 * GET. It suspends until the callback resumes it with parsed CoinInfo or null. The flow changes
 * only when parsing succeeds. Gson TypeToken subclasses for the response shapes follow.
 */
package com.tools.pay

import app.coin.CoinInfo
import app.pay.model.ApiResponse
import app.pay.sdk.AuthApi
import app.pay.sdk.PayEnvironment
import app.pay.sdk.GsonHolder
import app.pay.sdk.PaySdk
import com.google.gson.reflect.TypeToken
import config.AppConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume

/**
 * Shared store of the user's coin balance, so all pages that use coins stay in sync.
 */
object PayCoin {
    /**
     * Starts at 0. A failed or unparsable fetch leaves the current value as it is.
     */
    val coinBalanceFlow = MutableStateFlow<Long?>(0L)

    suspend fun fetchCoinBalance() {
        // The TEST environment uses the first address, and every other environment uses the
        // second. Both pass through AppConfig.serverUrl.
        val baseUrl = if (PaySdk.getPayConfig().environment == PayEnvironment.TEST) AppConfig.serverUrl("http://203.0.113.10:8883") else AppConfig.serverUrl("https://api.example")
        val url = "$baseUrl/api/v1/coin/getUserCoin"
        // Each callback path resumes the continuation exactly once: a network failure gives null,
        // and a response gives the parsed data or null.
        val info = suspendCancellableCoroutine<CoinInfo?> { cont ->
            val request = Request.Builder().url(url).get().build()
            AuthApi.httpClient().newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    e.printStackTrace()
                    cont.resume(null)
                }
                override fun onResponse(call: Call, response: Response) {
                    var responseBody = ""
                    // A non-success status leaves the body empty, which later yields a null
                    // result.
                    if (response.isSuccessful) {
                        responseBody = response.body?.string() ?: ""
                    }
                    // The body has already been read into a string, so closing here releases the
                    // response before parsing.
                    response.close()
                    val result = if (responseBody.isNotEmpty()) {
                        try {
                            val gson = GsonHolder.gson
                            val responseType = object : TypeToken<ApiResponse<CoinInfo>>() {}.type
                            val apiResponse: ApiResponse<CoinInfo>? = gson.fromJson(responseBody, responseType)
                            // The type check also drops a response whose data is null.
                            if (apiResponse?.data is CoinInfo) apiResponse.data else null
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    } else null
                    cont.resume(result)
                }
            })
        }
        if (info != null) {
            coinBalanceFlow.value = info.balance
        }
    }
}

/**
 * Subclassing TypeToken keeps the generic type arguments available at runtime for Gson
 * deserialization.
 */
class ListResponseTypeToken : TypeToken<ApiResponse<List<Any>>>()

class CoinResponseTypeToken : TypeToken<ApiResponse<CoinInfo>>()

class CoinBalanceTypeToken : TypeToken<ApiResponse<CoinInfo>>()
