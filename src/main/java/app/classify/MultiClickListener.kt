/*
 * One click listener class handles six unrelated buttons, chosen by kind, with target cast to the
 * type each branch expects. Kind 0 opens a height picker, kind 1 switches the camera, kind 2 runs
 * object classification behind a VIP check, and kind 3 opens the message list. Kind 4 dismisses
 * the VIP popup. Any other kind drives the subscription purchase. A wrong target type for a given
 * kind throws a ClassCastException. Only the camera branch uses the supported flag.
 */
package app.classify

import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.view.View
import analytics.Analytics
import analytics.AnalyticsEvent
import app.checks.ContextChecks
import app.picker.HeightPickerView
import app.vip.VipHelper
import com.telvotor.identify.R
import com.telvotor.identify.base.ui.AIToolBar
import com.telvotor.identify.main.module.classify.PictureRangingFragment
import com.telvotor.identify.main.module.classify.PictureTakeFragment
import com.telvotor.identify.main.ui.MainMenuFragment
import com.pay.common.push.MessageListActivity
import com.pay.common.ui.SubVipActivity
import subscription.VipPopupWindow
import subscription.VipSelectedAction

class MultiClickListener(
    private val kind: Int,
    private val target: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        // It stays false unless the camera branch finds an enabled current mode after switching.
        var supported = false
        when (kind) {
            0 -> {
                val fragment = target as PictureRangingFragment
                val tag = PictureRangingFragment.TAG
                // If the view's context is not ready, the picker is not shown and nothing is
                // reported.
                if (ContextChecks.isReady(view.context)) {
                    val context = fragment.requireContext()
                    val picker = HeightPickerView(context).apply {
                        // The callback runs only when the user picks a value: it writes the
                        // formatted height into tvHeight and reports the save event.
                        onValueSelected = { height ->
                            fragment.binding.tvHeight.setText(
                                fragment.getString(R.string.height_value, height.toString())
                            )
                            Analytics.report(
                                AnalyticsEvent("event", "save_user_height"),
                                "other",
                                Analytics.Channel.ALL
                            )
                        }
                    }
                    picker.show()
                    // This click event is reported when the picker opens, whether or not a height
                    // is later saved.
                    Analytics.report(
                        AnalyticsEvent("btn", "user_height_btn_ck"),
                        "click",
                        Analytics.Channel.ALL
                    )
                }
            }
            1 -> { // 切换摄像头
                val fragment = target as PictureTakeFragment
                val tag = PictureTakeFragment.TAG
                val source = PictureTakeFragment.sourceOf(fragment.sourceType)
                Analytics.logEvent("click", "ck_rotate", source)
                val cameraManager = fragment.cameraManager
                // With no camera manager the click does nothing beyond the analytics event above.
                if (cameraManager != null) {
                    val stateHandler = CameraStateHandler(fragment)
                    // Toggles the id: 0 becomes 1, and any other id, such as 1 or 3, becomes 0.
                    cameraManager.cameraId = if (cameraManager.cameraId == 0) 1 else 0
                    // The preview is restarted so that the new camera id takes effect before its
                    // state is read below.
                    cameraManager.restartPreview()
                    // This branch treats camera id 0 as the back camera.
                    val isBack = cameraManager.cameraId == 0
                    val info = cameraManager.info
                    // Supported becomes true only when info exists and its current mode is both
                    // non-null and enabled; otherwise the handler gets false.
                    if (info != null) {
                        val mode = info.current()
                        if (mode != null && mode.isEnabled()) {
                            supported = true
                        }
                    }
                    stateHandler.invoke(isBack, supported)
                }
            }
            2 -> {
                val fragment = target as MainMenuFragment
                val defaultIndex = MainMenuFragment.DEFAULT_INDEX
                Analytics.logEvent("click", "classify_enter", "object")
                val callback = MainMenuFragment.ObjectClassifyCallback(fragment)
                // The callback runs only after the VIP check passes.
                VipHelper.checkVipThen(fragment.requireContext(), "object_classify", callback)
            }
            3 -> {
                val toolBar = target as AIToolBar
                val defaultIndex = MainMenuFragment.DEFAULT_INDEX

                val context = toolBar.context
                // The renew callback is optional, so when it is null the message list still opens
                // without it.
                VipHelper.renewCallback?.invoke(
                    "click_noti_center_entrance",
                    "noti_center_entrance_click",
                    "noti_center_entrance_click",
                    2
                )
                val intent = Intent(context, MessageListActivity::class.java)
                // Assigning flags replaces any existing ones, and NEW_TASK is needed because a
                // view's context may not be an Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
            4 -> {
                val window = target as VipPopupWindow
                val defaultValue = VipPopupWindow.DEFAULT_VALUE
                window.dismiss()
            }
            else -> {
                val activity = target as SubVipActivity
                val successCallback: (() -> Unit)? = SubVipActivity.successCallback
                val selectedSku = activity.selectedSku
                // With no selected sku, the click does nothing.
                if (selectedSku != null) {
                    // Payment type 2 without auto renewal shows the confirmation popup; every
                    // other case turns auto renewal on and pays at once.
                    if (selectedSku.paymentType == 2 && !activity.autoRenewal) {
                        val sku = activity.selectedSku
                        val action = VipSelectedAction(activity)
                        val popup = VipPopupWindow(activity, sku, action)
                        val rootView = activity.binding.root
                        val popupActivity = popup.activity
                        // The activity's window is dimmed to 0.3 alpha while the popup is shown.
                        val attrs = popupActivity.window.attributes
                        attrs.alpha = 0.3f
                        popupActivity.window.attributes = attrs
                        // On API 22 and up, setAttachedInDecor lets the platform place the popup;
                        // below that, the bottom offset is computed by hand.
                        if (Build.VERSION.SDK_INT >= 22) {
                            popup.setAttachedInDecor(true)
                            popup.showAtLocation(rootView, 81, 0, 0)
                        } else {
                            val rect = Rect()
                            val decorView = popupActivity.window.decorView
                            decorView.getWindowVisibleDisplayFrame(rect)
                            // The offset is the part of the decor view below the visible frame, so
                            // a height of 1920 with a bottom of 1800 lifts the popup by 120
                            // pixels.
                            val offset = popupActivity.window.decorView.height - rect.bottom
                            popup.showAtLocation(rootView, 81, 0, offset)
                        }
                    } else {
                        // Both check boxes are set to match auto renewal before pay is called.
                        activity.autoRenewal = true
                        activity.binding.agreementCheck.isSelected = true
                        activity.binding.confirmCheck.isSelected = true
                        activity.pay()
                    }
                }
            }
        }
    }
}
