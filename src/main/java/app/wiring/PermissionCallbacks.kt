/*
 * One object serves as both a permission request callback and an OkHttp event listener factory. It
 * casts its single target differently in each role: a MediaPickerActivity for permission results,
 * and an EventListener for network calls.
 */
package app.wiring

import android.view.View
import com.permissionx.guolindev.callback.RequestCallback
import com.telvotor.identify.picker.MediaPickerActivity
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.asFactory
import java.util.ArrayList

/**
 * 聚合权限请求结果及事件监听工厂的回调。
 *
 * @param target 回调目标对象
 */
class PermissionCallbacks(
    private val target: Any
) : RequestCallback, EventListener.Factory {
    /**
     * MediaPickerActivity 的权限请求结果
     */
    override fun onResult(
        isAllGranted: Boolean,
        grantedList: List<String>,
        deniedList: List<String>
    ) {
        (target as MediaPickerActivity).apply {
            // Only when every permission is granted is the hint hidden, media loading started and
            // the loading dialog shown; otherwise the hint shows.
            if (isAllGranted) {
                viewBinding.hintGroup.visibility = View.GONE
                viewModel.loadMedia(this)
                loadingDialog.show()
            } else {
                viewBinding.hintGroup.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 返回始终提供同一事件监听器的工厂结果.
     */
    override fun create(call: Call): EventListener {
        // Each call wraps the same target listener in a factory and returns that listener for the
        // given call.
        return (target as EventListener).asFactory().create(call)
    }
}
