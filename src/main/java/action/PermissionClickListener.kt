/*
 * Requests the stored permissions again through PermissionX for the picker activity, and hands the
 * result to PermissionCallbacks.
 */
package action

import android.view.View
import app.wiring.PermissionCallbacks
import com.permissionx.guolindev.PermissionX
import com.telvotor.identify.picker.MediaPickerActivity

/**
 * 权限提示上的按钮: 再次申请权限.
 * kind 2 -> [MediaPickerActivity] 存储权限, 结果交给 PermissionCallbacks.
 */
class PermissionClickListener(
    private val kind: Int,
    private val target: Any,
    private val permissions: List<String>
) : View.OnClickListener {

    override fun onClick(v: View) {
        // target must be a MediaPickerActivity or this cast throws.
        val activity = target as MediaPickerActivity
        PermissionX.init(activity).permissions(permissions).request(PermissionCallbacks(activity))
    }
}
