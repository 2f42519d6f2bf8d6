/*
 * Checked exception for configuration failures, always built with a message and a cause.
 */
package app.error

/**
 * 定义配置异常类。
 */
class ConfigException : Exception {
    constructor(message: String, t: Exception)
            : super(message, t)
}
