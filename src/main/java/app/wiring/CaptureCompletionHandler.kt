package app.wiring

import android.hardware.camera2.CaptureRequest
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import d7.i_2
import app.wiring.h0_2
import app.wiring.p1_2
import app.wiring.u0_2
import java.util.Collections

/**
 * 聚合相机 future 完成器回调与页面返回结果回调。
 *
 * @param type 回调类型
 * @param target 回调目标对象
 */
class CaptureCompletionHandler(
    private val type: Int,
    private val target: Any
) : l0.b_2.c_2<Void>, u0_2.a_2, ActivityResultCallback<ActivityResult> {
    /**
     * 页面返回后交给 i_2 继续处理
     */
    override fun onActivityResult(result: ActivityResult) {
        val fragment = target as i_2
        fragment.b0(i_2.f(fragment))
    }

    /**
     * 绑定 future 的完成器.
     *
     * @param completer future 的完成器
     * @return 调试用的标签
     */
    override fun c(completer: l0.b_2.a_2<Void>): Any {
        when (type) {
            // 触发自动曝光预捕获
            CALLBACK_VOID -> {
                // task.b.b is set whether or not the camera is active, so a failed completion
                // still records the attempt.
                val task = target as h0_2.a_2
                val focusControl = task.a.h
                if (!focusControl.b) {
                    // An inactive camera fails the future at once and no request is sent.
                    completer.b(u.i_2.a_2("Camera is not active."))
                } else {
                    val builder = w.d0_2.a_2()
                    builder.apply {
                        c = focusControl.c
                        e = true
                    }
                    val options = w.z0_2.G()
                    // The value 1 is passed for the AE precapture trigger option.
                    options.I(n.a_2.F(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER), 1)
                    builder.c(n.a_2(w.d1_2.F(options)))
                    // The completer is attached to the request, so that request completes the
                    // future.
                    builder.b(p1_2(completer))
                    focusControl.a.r(Collections.singletonList(builder.d()))
                }
                task.b.b = true
                return "AePreCapture"
            }
            // 保存关闭 future 的完成器
            else -> {
                (target as f0.g_2).run {
                    // Only the completer is stored here; the future completes when a is later
                    // resolved.
                    a = completer
                }
                return "SurfaceOutputImpl close future complete"
            }
        }
    }

    internal companion object {
        const val CALLBACK_VOID = 0
    }
}
