package app.pay.model

/**
 * 用户信息（/api/v1/user/info 的 data）。
 */
data class UserState(
    val userId: String = "",
    val nickname: String = "",
    val isVip: Boolean = false,
    val isForever: Boolean = false,
    val isTrialing: Boolean = false,
    val expireTime: String = "",
    val expireTimestamp: Long = 0L,
    val productName: String = "",
)
