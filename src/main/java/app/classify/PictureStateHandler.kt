/*
 * Passes both flags unchanged to applyState, whereas CameraStateHandler replaces the first flag
 * with the camera manager's torchOn value.
 */
package app.classify

import com.telvotor.identify.main.module.classify.PictureTakeFragment

/** Applies both reported flags to the fragment. */
class PictureStateHandler(
    val fragment: PictureTakeFragment,
) : (kotlin.Boolean, kotlin.Boolean) -> Unit {
    override fun invoke(
        first: kotlin.Boolean,
        second: kotlin.Boolean,
    ) {
        fragment.applyState(first, second)
    }
}
