/*
 * Handles the ranging page's camera permission result from either the activity result API or
 * PermissionX, and sends both through the same steps. target must be a PictureRangingFragment; any
 * other object makes the cast fail.
 */
package callback

import androidx.activity.result.ActivityResultCallback
import com.permissionx.guolindev.callback.RequestCallback
import com.telvotor.identify.main.module.classify.PictureRangingFragment

/**
 * kind 5: 测距页相机权限结果 (系统申请或 PermissionX 申请): 记下已申请过, 刷新权限提示, 授权后启动相机.
 */
class PermissionCallback(private val kind: Int, private val target: Any) : ActivityResultCallback<Boolean>, RequestCallback {

    override fun onActivityResult(result: Boolean) {
        val fragment = target as PictureRangingFragment
        val identifyConfig = fragment.identifyConfig
        // False is written under permissionKey on every result, whether granted or not.
        identifyConfig.putBoolean(identifyConfig.permissionKey, false)
        fragment.updatePermissionHint()
        if (result) {
            fragment.cameraManager?.start()
        }
    }

    override fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        // A PermissionX result is reduced to whether all permissions were granted.
        onActivityResult(allGranted)
    }
}
