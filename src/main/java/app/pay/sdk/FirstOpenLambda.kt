package app.pay.sdk

import com.google.gson.JsonObject
import com.tools.pay.PayCoin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request

class FirstOpenLambda {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Only on the first open is a logout sent; its outcome is ignored and any exception is
        // swallowed, so the flag is cleared either way.
        if (Prefs.isFirstOpen) {
            PayLog.log("is first open, ensure logout")
            withContext(Dispatchers.IO) {
                val url = PayNetwork.baseUrl() + "/api/v1/user/logout"
                val request = Request.Builder()
                    .url(url)
                    .get()
                    .build()

                try {
                    val response =
                        PayNetwork.fallbackClient.value.newCall(request).execute()
                    // A failed response yields an empty body, which makes the parse below throw
                    // and fall into the catch.
                    val body = if (response.isSuccessful) response.body?.string() ?: ""
                    else ""
                    val obj = PayGson.get().parse(JsonObject::class.java, body)
                    val code = obj.get("message").asJsonObject.get("code").asInt
                    code == 200
                } catch (e: Exception) {
                    false
                }
            }
            Prefs.isFirstOpen = false
        }

        // User info and coin setup run as separate children of the caller's scope, so neither
        // waits for the other and this function returns without waiting for either.
        scope.launch {
            PayLog.log("init user")
            PayManager.fetchUserInfo()
        }

        scope.launch {
            PayLog.log("init coin")
            PayCoin.initCoin()
        }
    }

}
