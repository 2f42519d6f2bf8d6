/*
 * Posts a redemption code as JSON to the pay server and suspends until ResponseCallback resumes
 * with the parsed reply. Only a success reply sets the exchange VIP flag and starts refetches of
 * user info and coin balance.
 */
package app.pay.code

import app.pay.model.ApiResponse
import app.pay.sdk.AuthApi
import app.pay.sdk.PayManager
import app.pay.sdk.ResponseCallback
import app.pay.sdk.toJsonBody
import app.pay.sdk.UserStore
import com.tools.pay.PayCoin
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Request

/**
 * 兑换码：提交给服务端，成功后刷新会员信息与金币余额。
 */
object ExchangeCodeApi {
    suspend fun submit(code: String) {
        val request = Request.Builder()
            .url(AuthApi.baseUrl() + "/api/v1/code/exchange")
            .post(mapOf("code" to code).toJsonBody())
            .build()
        val response = suspendCancellableCoroutine<ApiResponse<Any>?> { cont ->
            AuthApi.httpClient().newCall(request).enqueue(ResponseCallback(cont, 0))
        }
        // Comparing with true makes a null response or a null message count as failure, so nothing
        // is refreshed.
        if (response?.message?.isSuccess() == true) {
            UserStore.isExchangeVip = true
            PayManager.fetchUserInfo()
            PayCoin.fetchCoinBalance()
        }
    }
}
