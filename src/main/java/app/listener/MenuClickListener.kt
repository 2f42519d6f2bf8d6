/*
 * Routes one View click to one of several unrelated screens, chosen by an int type given at
 * construction. The target is stored as Any and cast to the class that type expects. The click
 * does one of four things: opens a screenshot, runs a VIP-gated classify entry, sizes and shows a
 * folder popup, or dismisses a tip dialog.
 */
package app.listener

import android.view.View
import app.vip.VipHelper
import app.pay.sdk.TipDialog
import analytics.Analytics
import com.telvotor.identify.main.ui.MainMenuFragment
import com.telvotor.identify.picker.MediaPickerActivity

/**
 * 聚合多个点击回调的监听器，按 type 分派到对应目标.
 *
 * @param type 回调类型
 * @param target 回调目标对象
 */
class MenuClickListener(
    private val type: Int,
    private val target: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The type must match the target's class, or the cast throws ClassCastException; any value
        // other than the three constants dismisses a TipDialog.
        when (type) {
            TO_SCREENSHOT -> (target as ScreenshotHost).onScreenshotClick()
            ENTER_CLASSIFY -> {
                val fragment = target as MainMenuFragment
                Analytics.logEvent("click", "classify_enter", "fruit")
                VipHelper.checkVipThen(
                    fragment.requireContext(),
                    "fruit_classify",
                    MainMenuFragment.FruitClassifyCallback(fragment)
                )
            }
            SHOW_FOLDERS -> {
                val activity = target as MediaPickerActivity
                // An already visible popup is left alone, so repeated clicks neither resize nor
                // re-show it.
                if (!activity.popupWindow.isShowing) {
                    // 弹窗最多显示 5 行
                    val count = activity.folderAdapter.count
                    // With 8 folders there are 5 rows; with 3 folders there are 3 rows; with no
                    // folders the height becomes 0.
                    val rows = if (count >= 5) 5 else count
                    activity.popupWindow.height = rows * activity.folderRowHeight
                    activity.popupWindow.show()
                }
            }
            else -> (target as TipDialog).dismiss()
        }
    }

    internal companion object {
        const val TO_SCREENSHOT = 0
        const val ENTER_CLASSIFY = 1
        const val SHOW_FOLDERS = 2
    }
}
