/*
 * Handles clicks for several screens by casting the stored target to the type its kind expects and
 * running that screen's action. Kind 0 fills the shared picker configuration and opens the media
 * picker, 1 stores a chosen height, 2 starts a plant help fetch, and 3 opens ranging behind a VIP
 * check. The other kinds finish an activity, toggle auto renewal, or show or close subscription
 * dialogs. A kind paired with the wrong target throws ClassCastException on click.
 */
package app.classify

import action.DialogActionListener
import analytics.Analytics
import android.content.Intent
import android.view.View
import app.pay.sdk.TipDialog
import app.picker.HeightPickerView
import app.util.CommonUtils
import app.vip.VipHelper
import com.telvotor.identify.main.MainActivity
import com.telvotor.identify.main.module.classify.PictureTakeFragment
import com.telvotor.identify.main.module.plant.PlantHelpFragment
import com.telvotor.identify.main.ui.MainMenuFragment
import com.telvotor.identify.picker.MediaPickerActivity
import com.telvotor.identify.picker.PickerConfig
import com.pay.common.push.MessageListActivity
import com.pay.common.ui.SubManagerActivity
import com.pay.common.ui.SubVipActivity
import com.tools.pay.R
import com.tools.pay.ui.SubInfoActivity
import dialogs.ConfirmDialog
import kotlinx.coroutines.launch
import subscription.ReloadDialogCallback

/**
 * 按 kind 分发的点击事件:
 * [com.telvotor.identify.main.module.classify.PictureTakeFragment] 相册选图.
 * 年龄选择确认.
 * 植物帮助请求, 测距入口.
 * 关闭页面, 订阅管理弹窗, 选中状态切换, 关闭弹窗, 取消订阅说明弹窗.
 */
class ViewClickDispatcher(private val target: View.OnCreateContextMenuListener, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val fragment = target as PictureTakeFragment
                val sourceType = fragment.sourceType
                Analytics.logEvent("click", "ck_image_from", PictureTakeFragment.sourceOf(sourceType))
                val context = v.context
                // PickerConfig fields are shared static state, so each one is set here rather than
                // kept from an earlier launch.
                PickerConfig.dataType = -1
                PickerConfig.minCount = 1
                PickerConfig.maxCount = 1
                PickerConfig.singleSelect = true
                PickerConfig.selectionFilter = null
                PickerConfig.cropPageCls = MainActivity::class.java
                PickerConfig.cropResultReturn = false
                PickerConfig.needCrop = false
                // Both callbacks hold the fragment, and the same objects are also stored on
                // MediaPickerActivity before the launch.
                PickerConfig.selectionFilter = ImageSelectionCallback(fragment)
                PickerConfig.onFinishCallback = ImageSwitchReporter(fragment)
                MediaPickerActivity.selectionCallback = PickerConfig.selectionFilter
                MediaPickerActivity.resumeCallback = PickerConfig.onFinishCallback

                //启动页面
                val intent = Intent(context, MediaPickerActivity::class.java)
                // The param copies the values just set, with multi select fixed to false, and
                // travels in the intent under extra_picker_param.
                val p = PickerConfig.PickerParam(PickerConfig.dataType, PickerConfig.minCount, PickerConfig.maxCount
                        ,PickerConfig.needCrop,PickerConfig.cropResultReturn,PickerConfig.singleSelect
                        ,multiSelect = false,cropPageCls = PickerConfig.cropPageCls)
                intent.putExtra("extra_picker_param", p)
                context.startActivity(intent)
            }

            1 -> {
                val dialog = target as HeightPickerView
                // The index is taken from the wheel's current item. An index beyond the range of
                // heights throws.
                dialog.selectedIndex = dialog.itemBinding.wheelView.currentItem
                val height = dialog.heightRange[dialog.selectedIndex]
                val store = dialog.settings
                // The height is saved before the callback runs and before the dialog closes.
                store.getPreferences().edit().putInt(store.userHeightKey, height)?.apply()
                // The callback receives the same height just stored; with no callback set, the
                // dialog still closes.
                dialog.onValueSelected?.invoke(height)
                dialog.dismiss()
            }

            2 -> {
                val fragment = target as PlantHelpFragment
                val viewModel = fragment.viewModel
                // The fetch is launched as a coroutine, so onClick returns before it completes.
                CommonUtils.getViewModelScope(viewModel).launch { viewModel.fetchPlantHelp() }
            }

            3 -> {
                val fragment = target as MainMenuFragment
                // The click is logged before the VIP check runs, whatever that check decides.
                Analytics.logEvent("click", "classify_enter", "ranging")
                val context = fragment.requireContext()
                val action = MainMenuFragment.NavigateToRangingCallback(fragment)
                VipHelper.checkVipThen(context, "object_ranging", action)
            }

            4 -> {
                (target as MessageListActivity).finish()
            }
            5 -> {
                val activity = target as SubManagerActivity
                // Confirming is handled by ReloadDialogCallback, which is built with the activity.
                val dialog = ConfirmDialog(activity)
                dialog.setTitleText(R.string.vip_sub_canceled_message)
                dialog.setContentText(R.string.vip_let_me_think_again)
                dialog.setButtonText(R.string.vip_confirm_cancel)
                dialog.setOnClickListener(ReloadDialogCallback(activity))
                dialog.show()
            }
            6 -> {
                val activity = target as SubVipActivity
                // The view's selected state follows the flag, so each click flips both together.
                activity.autoRenewal = !activity.autoRenewal
                v.isSelected = activity.autoRenewal
            }
            7 -> {
                (target as TipDialog).dismiss()
            }
            else -> {
                val activity = target as SubInfoActivity
                // Its single right button uses a DialogActionListener built with the activity.
                val dialog: TipDialog = TipDialog(activity)
                val data = activity.getString(R.string.pay_sdk_cancel_sub_desc)
                dialog.setContent(data)
                val str = activity.getString(R.string.ok)
                dialog.showRightButton(str, DialogActionListener(activity, 3))
                dialog.show()
            }
        }
    }
}
