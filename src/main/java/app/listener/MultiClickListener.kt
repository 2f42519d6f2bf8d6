/*
 * Routes one View click to one of seven unrelated targets, chosen by an int type fixed at
 * construction. Each branch casts the Any target to the class it expects, so a type and target
 * that do not match throw ClassCastException on click. The actions are: clearing an input,
 * toggling the camera torch, closing a picker, a VIP-gated plant helper, opening settings, closing
 * a VIP popup and running its close action, or going back from the subscription info screen.
 */
package app.listener

import android.content.Intent
import android.view.View
import app.vip.VipHelper
import app.classify.PictureStateHandler
import app.picker.HeightPickerView
import analytics.Analytics
import subscription.VipPopupWindow
import com.telvotor.identify.base.ui.AIToolBar
import com.telvotor.identify.main.SettingsActivity
import com.telvotor.identify.main.module.classify.PictureTakeFragment
import com.telvotor.identify.main.ui.MainMenuFragment
import com.tools.pay.ui.SubInfoActivity

/**
 * 聚合多个点击回调的监听器，按 type 分派到对应目标.
 *
 * @param type 回调类型
 * @param target 回调目标对象
 */
class MultiClickListener(
    private val type: Int,
    private val target: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Any type not among the six constants falls through to the SubInfoActivity back action.
        when (type) {
            CLICK_CLEAR -> {
                val input = target as ClearableInput
                val editText = input.editText
                // Without an edit text the click does nothing, and refresh is not called.
                if (editText != null) {
                    editText.text?.clear()
                    input.refresh()
                }
            }
            CLICK_FLASH -> {
                val fragment = target as PictureTakeFragment
                Analytics.logEvent("click", "ck_flash_from", PictureTakeFragment.sourceOf(fragment.sourceType))
                val cameraManager = fragment.cameraManager
                if (cameraManager != null) {
                    val stateHandler = PictureStateHandler(fragment)
                    // A missing camera or camera info counts as no flash unit.
                    val hasFlash = cameraManager.camera?.cameraInfo?.hasFlashUnit() == true
                    if (hasFlash) {
                        // If there is no camera control, the click ends here and the torch state
                        // stays as it was.
                        val control = cameraManager.camera?.cameraControl ?: return
                        // The stored flag is flipped first, and enableTorch then receives the new
                        // value, so the flag and the hardware request agree.
                        cameraManager.torchOn = !cameraManager.torchOn
                        control.enableTorch(cameraManager.torchOn)
                        // The handler gets the new torch state, with true as the second argument
                        // because a flash unit is present.
                        stateHandler.invoke(cameraManager.torchOn, true)
                    } else {
                        // 没有闪光灯时强制关闭
                        cameraManager.torchOn = false
                        stateHandler.invoke(false, false)
                    }
                }
            }
            CLICK_CANCEL -> (target as HeightPickerView).dismiss()
            CLICK_PLANT_HELPER -> {
                val fragment = target as MainMenuFragment
                VipHelper.checkVipThen(
                    fragment.requireContext(),
                    "plant_helper",
                    MainMenuFragment.PlantHelperCallback(fragment)
                )
            }
            CLICK_SETTING -> {
                val toolBar = target as AIToolBar
                Analytics.logEvent("click", "more", "more")
                val context = toolBar.context
                context.startActivity(Intent(context, SettingsActivity::class.java))
            }
            // The popup is dismissed before its close action runs.
            CLICK_DISMISS -> {
                val popup = target as VipPopupWindow
                popup.dismiss()
                popup.closeAction.invoke()
            }
            else -> (target as SubInfoActivity).onBackPressed()
        }
    }

    internal companion object {
        const val CLICK_CLEAR = 0
        const val CLICK_FLASH = 1
        const val CLICK_CANCEL = 2
        const val CLICK_PLANT_HELPER = 3
        const val CLICK_SETTING = 4
        const val CLICK_DISMISS = 5
    }
}
