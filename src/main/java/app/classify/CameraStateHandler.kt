package app.classify

import com.telvotor.identify.main.module.classify.PictureTakeFragment

/** Applies the camera manager's state together with the reported second flag. */
class CameraStateHandler(
    val fragment: PictureTakeFragment,
) : (kotlin.Boolean, kotlin.Boolean) -> Unit {
    override fun invoke(
        first: kotlin.Boolean,
        second: kotlin.Boolean,
    ) {
        val cameraManager = fragment.cameraManager
        // With no camera manager the mode falls back to false; the first reported flag is ignored
        // either way.
        var mode: Boolean = false
        if (cameraManager != null) {
            mode = cameraManager.torchOn
        }
        fragment.applyState(mode, second)
    }
}
