package com.telvotor.identify.base.network.exception

import java.io.IOException

/**
 * 非 2xx 且带响应体的 HTTP 响应，由 ErrorResponseInterceptor 抛出。
 *
 * @param code HTTP 状态码
 * @param body 响应体内容
 */
class StatusCodeException(val code: Int, val body: String) : IOException("HTTP $code: $body")
