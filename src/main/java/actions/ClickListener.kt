/*
 * On click, if the camera permission is granted, puts the ranging fragment in non-landing mode,
 * redraws its buttons and reports the page as shown.
 */
package actions

import analytics.Analytics
import analytics.AnalyticsEvent
import android.view.View
import camera.CameraPermissions
import com.telvotor.identify.main.module.classify.PictureRangingFragment

/**
 * type 3: 测距页切换到非落地物体模式 (三次拍照); 没有相机权限时不切换.
 */
class ClickListener(private val target: Any, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        val fragment = target as PictureRangingFragment
        if (CameraPermissions.hasCameraPermission(v.context)) {
            fragment.landingPageEnabled = false
            fragment.state = 0
            fragment.refreshModeButtons()
            // Through Analytics.track this goes out as key "show" with the params {page:
            // range_no_landing_page} on all channels.
            Analytics.report(AnalyticsEvent("page", "range_no_landing_page"), "show", Analytics.Channel.ALL)
        }
    }
}
