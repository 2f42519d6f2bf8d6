/*
 * Holds the payment status code, which defaults to 0 when not given.
 */
package model

/**
 * 支付单状态（/api/v1/sku/payment/{id}）：1 为已支付。
 */
class PaymentResult(private val status: Int = 0) {
    fun status() = status
}
