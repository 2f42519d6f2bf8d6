package app.wiring

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.telvotor.identify.picker.MediaPickerActivity
import com.umeng.umzid.R
import d7.c_2
import d7.i_2
import java.util.ArrayList

/**
 * 描述权限告知引导事件的类
 *
 * @param target 回调目标对象
 */
class PermissionRationaleHandler(
    private val target: Any
) : ActivityResultCallback<ActivityResult> {
    /**
     * 处理从应用权限设置页面返回的结果
     */
    override fun onActivityResult(result: ActivityResult) {
        val fragment = target as i_2
        // The task continues only when a0() reports true after returning from settings; otherwise
        // nothing happens.
        if (fragment.a0()) {
            val task = fragment.c0
            val builder = fragment.Z
            // A copy of builder.m is passed so the task does not hold the builder's own list.
            task.a(ArrayList(builder.m))
        }
    }

    /**
     * 显示告知引导界面
     *
     * @param scope 请求作用域
     * @param deniedList 被拒绝的权限
     */
    fun showPermissionRationale(scope: c_2, deniedList: ArrayList<String>) {
        (target as MediaPickerActivity).apply {
            val rationaleMessage = getString(
                2131820817,
                getString(R.string.app_name)
            )
            val positiveText = getString(2131820833)
            val negativeText = getString(2131820650)
            val builder = scope.a
            val chainTask = scope.b
            val dialog = c7.a_2(
                builder.a(),
                deniedList,
                rationaleMessage,
                positiveText,
                negativeText
            )
            // This flag is set before the empty check, so it is set even when no dialog is shown.
            builder.g = true
            val permissions = dialog.a
            // When the dialog has no permissions to explain, the chain moves straight on without
            // showing anything.
            if (permissions.isEmpty()) {
                chainTask.b()
            } else {
                builder.d = dialog
                dialog.show()
                // When c() is false the dialog is closed right after showing and the chain
                // continues, yet the listeners below are still attached.
                if (!dialog.c()) {
                    dialog.dismiss()
                    chainTask.b()
                }

                dialog.apply {
                    val positiveButton = b()
                    val negativeButton = a()

                    // The dialog cannot be cancelled by back or outside touch, so it only closes
                    // through its buttons.
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)

                    positiveButton.isClickable = true
                    positiveButton.setOnClickListener(d7.j_2(this, chainTask, permissions, builder))
                    // The negative button is optional; without it only the positive button can
                    // close the dialog.
                    if (negativeButton != null) {
                        negativeButton.isClickable = true
                        negativeButton.setOnClickListener(d7.k_2(0, this, chainTask))
                    }
                }
                // The dismiss listener is attached through builder.d, which holds this dialog.
                builder.d?.setOnDismissListener(d7.l_2(builder))
            }
        }
    }
}
