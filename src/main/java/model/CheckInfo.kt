/*
 * Holds one flag, read through enabled(), which defaults to false.
 */
package model

/**
 * SKU 配置（/api/v1/sku/config）：是否默认勾选自动续费。
 */
class CheckInfo(private val enabled: Boolean = false) {
    fun enabled() = enabled
}
