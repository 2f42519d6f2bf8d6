package app.pay.sdk

/**
 * 支付 SDK 的服务器环境：DEFAULT 为线上，TEST 为测试服务器。
 */
enum class PayEnvironment {
    /**
     * Declaration order sets the ordinals: DEFAULT is 0 and TEST is 1.
     */
    DEFAULT,
    TEST,
}
