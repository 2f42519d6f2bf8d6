/*
 * Each call logs a "sw_image" event under "show", tagged with the source that
 * PictureTakeFragment.sourceOf maps from sourceType.
 */
package app.classify

import analytics.Analytics
import com.telvotor.identify.main.module.classify.PictureTakeFragment

/** Reports that the image view was shown. */
class ImageSwitchReporter(
    val fragment: PictureTakeFragment,
) : () -> Unit {
    override fun invoke(
    ) {
        val source = PictureTakeFragment.sourceOf(fragment.sourceType)
        Analytics.logEvent("show", "sw_image", source)
    }
}
