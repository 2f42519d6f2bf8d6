package app.pay.model

/**
 * 订阅信息：status 1 为生效中；时间为毫秒，金额为分；payType 0 微信，1 支付宝。
 */
data class SubscriptionInfo(
    val status: Int = 0,
    val subTime: Long? = null,
    val nextTime: Long? = null,
    val amount: Long? = null,
    val payType: Int? = null,
    val period: Int = 0,
    val discountPrice: Long? = null,
    val originalPrice: Long? = null,
)
