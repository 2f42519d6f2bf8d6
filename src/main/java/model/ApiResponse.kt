package model

/**
 * 通知接口的响应外壳：顶层 code / ts / data
 */
class ApiResponse<T> {
    var code: Int = 0
    var ts: Long = 0
    /**
     * Nullable. Readers must handle a response without data.
     */
    var data: T? = null
}
