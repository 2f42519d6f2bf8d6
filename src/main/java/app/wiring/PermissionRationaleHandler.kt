/*
 * Shows the permission rationale dialog for the media picker and connects its buttons to the
 * PermissionX request chain. The message and button labels come from string resources on the
 * activity target. The dialog is registered on the builder as the current dialog and cleared from
 * it on dismiss. Choosing a button either asks for the listed permissions again or ends the chain.
 */
package app.wiring

import com.permissionx.guolindev.dialog.DefaultDialog
import com.permissionx.guolindev.request.ChainTask
import com.permissionx.guolindev.request.PermissionBuilder
import com.telvotor.identify.picker.MediaPickerActivity
import com.umeng.umzid.R
import java.util.ArrayList

/**
 * 描述权限告知引导事件的类
 *
 * @param target 回调目标对象
 */
class PermissionRationaleHandler(
    private val target: Any
) {
    /**
     * 显示告知引导界面
     *
     * @param builder 请求构建器
     * @param chainTask 请求链
     * @param deniedList 被拒绝的权限
     */
    fun showPermissionRationale(builder: PermissionBuilder, chainTask: ChainTask, deniedList: ArrayList<String>) {
        (target as MediaPickerActivity).apply {
            // The rationale text is formatted with the app name.
            val rationaleMessage = getString(
                R.string.picture_permission,
                getString(R.string.app_name)
            )
            val positiveText = getString(R.string.sure)
            val negativeText = getString(R.string.cancel)
            val dialog = DefaultDialog(
                builder.activity,
                deniedList,
                rationaleMessage,
                positiveText,
                negativeText,
                -1,
                -1
            )
            // The builder is flagged as having shown a dialog even when nothing will be displayed.
            builder.showDialogCalled = true
            val permissions = dialog.permissionsToRequest
            // If the dialog has no permissions to request, the chain finishes at once and no
            // dialog appears.
            if (permissions.isEmpty()) {
                chainTask.finish()
            } else {
                builder.currentDialog = dialog
                dialog.show()
                dialog.apply {
                    val positiveButton = this.positiveButton
                    val negativeButton = this.negativeButton

                    // The dialog cannot be cancelled, so the chain moves on only through a button.
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)

                    positiveButton.isClickable = true
                    // The dialog is dismissed before the permissions are requested again.
                    positiveButton.setOnClickListener {
                        dismiss()
                        chainTask.requestAgain(permissions)
                    }
                    // Without a negative button, the positive button is the only way to leave the
                    // dialog.
                    if (negativeButton != null) {
                        negativeButton.isClickable = true
                        negativeButton.setOnClickListener {
                            dismiss()
                            chainTask.finish()
                        }
                    }
                }
                // The dismiss listener is attached through builder.currentDialog, which holds this dialog.
                builder.currentDialog?.setOnDismissListener { builder.currentDialog = null }
            }
        }
    }
}
