/*
 * Makes sure the device is registered before requests go out, and registers again on one specific
 * server error. A request without the Register header triggers loginWithRegister while
 * UserStore.hasRegister is false. The body is then read into a string. If it reports code 300 with
 * errorCode H3015, registration runs again and the request is sent once more. Otherwise the
 * response is rebuilt around the buffered string.
 */
package app.pay.sdk

import app.pay.model.ApiResponse
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class RegisterInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val headers = request.headers.newBuilder()
        val registerHeader = request.header("Register")
        // The flag is checked outside the lock and again inside it, so concurrent requests run one
        // registration. If registration fails, the flag stays false and the next request tries
        // again.
        if (registerHeader == null && !UserStore.hasRegister) {
            synchronized(this) {
                if (!UserStore.hasRegister) {
                    UserStore.hasRegister = AuthApi.loginWithRegister()
                }
            }
        }

        val response = chain.proceed(request.newBuilder().headers(headers.build()).build())

        val respBody = response.body
        // Reading the body consumes it, which is why the response is rebuilt from bodyString at
        // the end.
        val bodyString = respBody?.string() ?: ""
        try {
            if (registerHeader == null) {
                // original request, that is not register
                if (bodyString.isNotEmpty()) {
                    val resp = GsonHolder.gson.fromJson(bodyString, ApiResponse::class.java)
                    // A parse failure lands in the empty catch, and the buffered response is
                    // returned unchanged.
                    if (resp.message?.code == 300 && resp.message?.errorCode == "H3015") {
                        UserStore.hasRegister = false
                        synchronized(this) {
                            PayLog.log("H3015, register again")
                            UserStore.hasRegister = AuthApi.loginWithRegister()
                        }
                        PayLog.log("start original request again")
                        // The retried response is returned without this check, so each call
                        // re-registers at most once.
                        return chain.proceed(request.newBuilder().headers(headers.build()).build())
                    }
                }
            }
        } catch (e: Exception) {

        }

        return response.newBuilder().body(bodyString.toResponseBody(respBody?.contentType())).build()
    }
}
