/*
 * Generic reply envelope for the pay endpoints; data is parsed as T and may be null.
 */
package app.pay.model

/**
 * 支付接口的统一返回：message.code 200 为成功，errorCode 为业务错误码（如 H3015、H4041）。
 */
class ApiResponse<T>(
    val message: Message? = null,
    val data: T? = null,
) {
    class Message(
        val code: Int = 0,
        val errorCode: String = "",
    ) {
        fun isSuccess() = code == 200

        /**
         * Returns the business error code, which is empty when the reply had none.
         */
        fun code() = errorCode
    }

    fun status() = message
}
