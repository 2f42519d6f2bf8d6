/*
 * Logs the user out once on the first launch, then starts the user-info and coin-balance fetches
 * in the caller's scope. The logout request runs on the IO dispatcher and finishes before either
 * fetch is launched. Because the fetches are started with launch and not awaited, invoke returns
 * while they may still be running.
 */
package app.pay.sdk

import com.google.gson.JsonObject
import com.tools.pay.PayCoin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request

class FirstOpenLambda : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        if (UserStore.isFirstOpen) {
            PayLog.log("is first open, ensure logout")
            // Any exception from the request or from reading the reply is caught here, so the
            // first-open flag below is cleared whether or not the logout succeeded.
            withContext(Dispatchers.IO) {
                val url = AuthApi.baseUrl() + "/api/v1/user/logout"
                val request = Request.Builder()
                    .url(url)
                    .get()
                    .build()

                try {
                    val response =
                        AuthApi.fallbackClient.value.newCall(request).execute()
                    // A failed HTTP status gives an empty body. Gson then returns null for it, so
                    // the lookup of "message" throws and control goes to the catch branch.
                    val body = if (response.isSuccessful) response.body?.string() ?: ""
                    else ""
                    response.close()
                    val obj = GsonHolder.gson.fromJson(body, JsonObject::class.java)
                    val code = obj.get("message").asJsonObject.get("code").asInt
                    code == 200
                } catch (e: Exception) {
                    false
                }
            }
            UserStore.isFirstOpen = false
        }

        // The two fetches run concurrently with each other, and neither waits on the other.
        scope.launch {
            PayLog.log("init user")
            PayManager.fetchUserInfo()
        }

        scope.launch {
            PayLog.log("init coin")
            PayCoin.fetchCoinBalance()
        }
    }

}
