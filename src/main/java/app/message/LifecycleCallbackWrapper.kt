/*
 * Adapts a lambda into an Observer: every value that reaches onChanged is passed to callback
 * unchanged, whatever kind holds.
 */
package app.message

import androidx.lifecycle.Observer

/*
    数据观察者包装器
    功能：将观察到的数据转发给回调
 */
class LifecycleCallbackWrapper(
    val kind:Int,
    val callback: (Any?) -> Unit
) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        when (kind) {
            0 -> {
                callback.invoke(data)  // 传递原始数据
            }

            else -> {
                callback.invoke(data)  // 传递原始数据
            }
        }
    }
}
