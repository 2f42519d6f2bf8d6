package app.network

/*
 * 功能描述：数据类，用于表示网络请求的结果状态。
 *
 * 主要功能：
 * 1. 封装网络请求结果
 * 2. 处理请求状态
 */
data class ResultState<T>(
    val body: T? = null, // 响应体数据
    val state: Int = 1, // 请求状态（1 表示成功）
    val failCode: Int = -1, // 错误码
    val exception: Exception? = null // 异常信息
) {
    /**
     * 判断请求是否成功
     * @return true 表示请求成功，false 表示请求失败
     */
    fun isSuccess() = state == 1
}
