/*
 * Holds a process name in a mutable global; it is null until set.
 */
package app.pay.sdk

object PayProcess {
    var processName: String? = null
}
