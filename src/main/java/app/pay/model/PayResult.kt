package app.pay.model

/**
 * 下单结果：微信支付参数，或支付宝的 orderInfo（签约时为网关地址）。
 */
data class PayResult(
    val appId: String = "",
    val partnerId: String = "",
    val prepayId: String = "",
    val packageValue: String = "",
    val nonceStr: String = "",
    val timeStamp: String = "",
    val sign: String = "",
    val orderInfo: String = "",
    val payOrderId: String = "",
)
