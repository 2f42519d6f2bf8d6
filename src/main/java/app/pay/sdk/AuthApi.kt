/*
 * Sends account requests to a payment backend whose base address depends on the SDK environment
 * setting. submitAudit posts name and pwd as a JSON body through the shared client without
 * blocking, and suspends until ResponseCallback resumes it. loginWithRegister makes a blocking
 * registration call that carries the Register header. The shared client runs every call through
 * RegisterInterceptor, which itself calls loginWithRegister, and the header keeps that inner call
 * from triggering another registration. A second client has the same settings but no registration
 * step.
 */
package app.pay.sdk

import app.pay.model.ApiResponse
import com.google.gson.JsonObject
import config.AppConfig
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.ConnectionSpec
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.TlsVersion

object AuthApi {

    /**
     * Returns true only when the callback hands back a response whose message reports success; a
     * null response or a null message gives false.
     */
    suspend fun submitAudit(name: String, pwd: String): Boolean {
        val url = "${baseUrl()}/api/v1/vip/audit"
        val body = mapOf(
            "name" to name,
            "pwd" to pwd
        )
        // The request is built and enqueued inside the suspend block, so the coroutine resumes
        // only when ResponseCallback resumes the continuation.
        val resp = suspendCancellableCoroutine<ApiResponse<Any>?> {
            val req = Request.Builder().url(url).post(body.toJsonBody()).build()
            httpClient().newCall(req).enqueue(ResponseCallback(it, 0))
        }
        return resp?.message?.isSuccess() ?: false
    }

    /**
     * Blocks the calling thread, because it is also called from inside RegisterInterceptor on the
     * interceptor chain's thread. Returns true only when the body parses and message.code is 200.
     * Any exception gives false, including a network failure, a missing field, or a null map from
     * parsing an empty string.
     */
    fun loginWithRegister(): Boolean {
        val url = "${baseUrl()}/api/v1/user/login"
        val req = Request.Builder()
            .url(url)
            .header("Register", "true")
            .post("{}".toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        return try {
            val resp = httpClient().newCall(req).execute()
            // A non-2xx status leaves an empty text, which fails below and ends in false.
            val text = if (resp.isSuccessful) (resp.body?.string()) else ""
            resp.close()
            val map = GsonHolder.gson.fromJson(text ?: "", JsonObject::class.java)

            map.getAsJsonObject("message").get("code").asInt == 200
        } catch (e: Exception) {
            false
        }

    }

    /**
     * Built once, on first access. Interceptors run in the order added: the registration check,
     * then logging, then common parameters. The specs allow TLS 1.0 to 1.2 with all enabled cipher
     * suites, plus cleartext for the http test address.
     */
    val client: OkHttpClient by lazy {
        val spec = ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
            .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
            .allEnabledCipherSuites()
            .build()
        val clearTextSpec = ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT).build()
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .connectionSpecs(listOf(spec, clearTextSpec))
            .addInterceptor(RegisterInterceptor())
            .addInterceptor(LogInterceptor())
            .addInterceptor(CommonParamsInterceptor())
            .build()
    }

    /**
     * Same timeouts and specs as client but without RegisterInterceptor. It is exposed as a Lazy,
     * so the client is built only when value is first read.
     */
    val fallbackClient: Lazy<OkHttpClient> = lazy {
        val spec = ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
            .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
            .allEnabledCipherSuites()
            .build()
        val clearTextSpec = ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT).build()
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .connectionSpecs(listOf(spec, clearTextSpec))
            .addInterceptor(LogInterceptor())
            .addInterceptor(CommonParamsInterceptor())
            .build()
    }

    /**
     * The TEST environment selects the plain http address and any other environment selects https.
     * The choice passes through AppConfig.serverUrl, and its result is used as is.
     */
    fun baseUrl(): String = if (PaySdk.getPayConfig().environment == PayEnvironment.TEST) {
            AppConfig.serverUrl("http://203.0.113.10:9977")
        } else {
            AppConfig.serverUrl("https://pay-api.example")
        }

    /**
     * Every request in this object goes through client, never fallbackClient.
     */
    fun httpClient(): OkHttpClient = client
}
