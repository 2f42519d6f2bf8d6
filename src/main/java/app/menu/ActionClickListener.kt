/*
 * Handles a click in one of three ways, chosen by the integer type. The shared target is cast to
 * the class that type expects, so a listener built with a mismatched target throws
 * ClassCastException on click. Type 0 closes an ActionSheetDialog unless its interceptor keeps it
 * open. Type 1 turns on the landing page of a PictureRangingFragment when the camera permission is
 * granted. Any other type logs an event and runs the plant classify step behind a VIP check.
 */
package app.menu

import analytics.Analytics
import analytics.AnalyticsEvent
import android.view.View
import app.vip.VipHelper
import camera.CameraPermissions
import com.telvotor.identify.main.module.classify.PictureRangingFragment
import com.telvotor.identify.main.ui.MainMenuFragment

class ActionClickListener(
        private val target: View.OnCreateContextMenuListener,
        private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val dialog = target as ActionSheetDialog
                val interceptor = dialog.dismissInterceptor
                // A non-null interceptor that returns true consumes the click and leaves the
                // dialog showing. A null interceptor, or one that returns false, lets the dialog
                // close.
                if (interceptor == null || !interceptor(dialog)) {
                    dialog.dismiss()
                }
            }
            1 -> {
                val target = target as PictureRangingFragment
                val ctx = v.context
                // Without the camera permission the click does nothing: no state changes and no
                // report is sent.
                if (CameraPermissions.hasCameraPermission(ctx)) {
                    target.landingPageEnabled = true
                    // Both fields are assigned before refreshModeButtons, so that call runs with
                    // the landing page on and state 0.
                    target.state = 0
                    target.refreshModeButtons()
                    Analytics.report(
                            event = AnalyticsEvent(
                                    category = "page",
                                    action = "range_landing_page",
                            ),
                            name = "show",
                            channel = Analytics.Channel.ALL,
                    )
                }
            }
            else -> {
                // Every type other than 0 and 1 falls through to here.
                val fragment = target as MainMenuFragment
                Analytics.logEvent("click", "classify_enter", "plant")
                // requireContext throws if the fragment is not attached when the click arrives.
                VipHelper.checkVipThen(
                        fragment.requireContext(),
                        "plant_classify",
                        MainMenuFragment.PlantClassifyCallback(fragment),
                )
            }
        }
    }
}
