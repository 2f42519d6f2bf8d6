/*
 * Receives the loaded PickerInfo list, which may be null.
 */
package picker.media

/**
 * 媒体列表加载完成回调.
 */
interface PickerResultCallback {
    fun onItemsLoaded(list: List<PickerInfo>?)
}
