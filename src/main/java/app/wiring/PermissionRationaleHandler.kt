package app.wiring

import com.permissionx.guolindev.request.ExplainScope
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
     * @param scope 请求作用域
     * @param deniedList 被拒绝的权限
     */
    fun showPermissionRationale(scope: ExplainScope, deniedList: ArrayList<String>) {
        (target as MediaPickerActivity).apply {
            val rationaleMessage = getString(
                2131820817,
                getString(R.string.app_name)
            )
            val positiveText = getString(2131820833)
            val negativeText = getString(2131820650)
            scope.showRequestReasonDialog(deniedList, rationaleMessage, positiveText, negativeText)
        }
    }
}
