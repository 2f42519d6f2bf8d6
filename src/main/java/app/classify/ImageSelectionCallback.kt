/*
 * Marks the fragment as having a picked image and stores pickerInfo, even when it is null.
 */
package app.classify

import analytics.Analytics
import com.telvotor.identify.main.module.classify.PictureTakeFragment
import picker.media.PickerInfo

/** Stores the picked media and reports the image selection. */
class ImageSelectionCallback(
    val fragment: PictureTakeFragment,
) : (List<*>?, PickerInfo?, kotlin.Boolean) -> kotlin.Boolean {
    override fun invoke(
        images: List<*>?,
        pickerInfo: PickerInfo?,
        selected: kotlin.Boolean,
    ): kotlin.Boolean {
        fragment.hasPickedImage = true
        fragment.pickedMedia = pickerInfo
        val source = PictureTakeFragment.sourceOf(fragment.sourceType)
        // Logs "ima_select" under "other", tagged with the source that sourceOf maps from the
        // fragment's sourceType.
        Analytics.logEvent("other", "ima_select", source)
        // The result is false whatever the input.
        return false
    }
}
