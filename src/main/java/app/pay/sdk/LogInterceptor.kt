/*
 * Logs each call's method, URL and response code.
 */
package app.pay.sdk

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 打印请求地址与返回码（仅在日志开启时）。
 */
class LogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        // This runs only after proceed returns, so a call that throws is not logged.
        PayLog.log("${request.method} ${request.url} -> ${response.code}")
        return response
    }
}
