package app.wiring

import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.telvotor.identify.picker.MediaPickerActivity
import d7.i_2
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.asFactory
import java.util.ArrayList

/**
 * 聚合权限请求结果、Surface 终止完成器及事件监听工厂的回调。
 *
 * @param target 回调目标对象
 */
class PermissionCallbacks(
    private val target: Any
) : s.s_2.b_2, l0.b_2.c_2<Void>, ActivityResultCallback<ActivityResult>, b7.a_2, EventListener.Factory {
    /**
     * 页面返回后交给 i_2 继续处理
     */
    override fun onActivityResult(result: ActivityResult) {
        val fragment = target as i_2
        fragment.b0(i_2.e(fragment))
    }

    /**
     * MediaPickerActivity 的权限请求结果
     */
    override fun b(
        isAllGranted: Boolean,
        grantedList: ArrayList<String?>,
        deniedList: ArrayList<String?>
    ) {
        (target as MediaPickerActivity).apply {
            // Only when every permission is granted are media loaded and the gallery shown; a
            // partial grant keeps the authorization hint visible.
            if (isAllGranted) {
                viewBinding.pickerAuthRipple.visibility = View.GONE
                mediaViewModel.loadMedia(this)
                pictureGalleryDialog.show()
            } else {
                viewBinding.pickerAuthRipple.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 保存 Surface 终止 future 的完成器.
     *
     * @param completer 终止 future 的完成器
     * @return 调试用的标签
     */
    override fun c(completer: l0.b_2.a_2<Void>): Any {
        (target as w.g0_2).apply {
            // Writing d while holding lock a keeps it consistent with other code that locks on a.
            synchronized(a) {
                d = completer
            }
            // The returned string is used only as a debug tag for the future.
            return "DeferrableSurface-termination($this)"
        }
    }

    /**
     * 返回始终提供同一事件监听器的工厂结果.
     */
    override fun create(call: Call): EventListener {
        // Each call wraps the same target listener, so every Call shares one EventListener
        // instance.
        return (target as EventListener).asFactory().create(call)
    }
}
