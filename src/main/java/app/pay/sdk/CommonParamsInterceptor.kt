/*
 * OkHttp interceptor that rebuilds every request's URL with the device id and package name as
 * query parameters before passing it on.
 */
package app.pay.sdk

import app.util.CommonUtils
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 给支付接口加上公共参数：设备标识与包名，服务端以设备区分用户。
 */
class CommonParamsInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val context = PaySdk.getContext()
        // A missing Android id is sent as an empty anid value rather than being left out.
        val url = request.url.newBuilder()
            .addQueryParameter("anid", CommonUtils.getAndroidId(context) ?: "")
            .addQueryParameter("pkg", context.packageName)
            .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
