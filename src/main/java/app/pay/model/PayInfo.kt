package app.pay.model

/**
 * 商品（SKU）。payType: 0 微信，1 支付宝；paymentType 2 为连续包月（支付宝签约）；status 0 为上架。
 * periodType: 0 年，1 季，2 月，3 天，4 永久，5 周；金额单位为分。
 */
data class PayInfo(
    val productId: String = "",
    val payType: Int = 0,
    val status: Int = 0,
    val price: Long = 0L,
    val originalPrice: Long = 0L,
    val periodPrice: Long = 0L,
    val periodType: Int = 0,
    val skuId: Int = 0,
    val productType: Int = 0,
    val trialMode: Int = 0,
    val trialDays: Int = 0,
    val paymentType: Int = 0,
)
