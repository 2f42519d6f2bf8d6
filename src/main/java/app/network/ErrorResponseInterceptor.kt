package app.network

import com.telvotor.identify.base.network.exception.StatusCodeException
import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import okio.BufferedSource

/*
 * 功能描述：自定义拦截器，用于拦截并处理 HTTP 错误响应。
 * 当 HTTP 响应状态码不是 2xx 且响应体不为空时，拦截器会读取响应体并抛出一个自定义的 StatusCodeException。
 *
 * 主要功能：
 * 1. 拦截 HTTP 响应
 * 2. 检查响应状态码
 * 3. 读取并解析错误响应体
 * 4. 抛出自定义异常
 */
class ErrorResponseInterceptor : Interceptor {
    // 拦截 HTTP 请求并处理响应
    override fun intercept(chain: Interceptor.Chain): Response {
        // 执行请求并获取响应
        val response = chain.proceed(chain.request())
        val code = response.code

        // 如果响应不成功（状态码不是 2xx）
        if (!response.isSuccessful) {
            // 获取响应体
            val responseBody = response.body
            // Only a non-2xx response that has a body is turned into a StatusCodeException; a
            // failed response without a body is returned to the caller unchanged.
            if (responseBody != null) {
                // 读取响应体内容
                val source: BufferedSource = responseBody.source()
                source.request(Long.MAX_VALUE) // 读取整个响应体
                val buffer: Buffer = source.buffer

                // 确定字符集
                var charset = Charset.forName("UTF-8")
                val contentType = responseBody.contentType()
                if (null != contentType) {
                    // The charset from Content-Type wins when it is present; otherwise the body is
                    // decoded as UTF-8.
                    charset = contentType.charset(charset)
                }

                // 获取响应内容
                val responseStr = buffer.clone().readString(charset!!)

                // 抛出自定义异常，包含状态码和响应内容
                throw StatusCodeException(code, responseStr)
            }
        }

        // 返回原始响应
        return response
    }
}
