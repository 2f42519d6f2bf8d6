/*
 * Shutter click handler: casts target to the ranging fragment and asks its camera to take a
 * picture with two callbacks.
 */
package classify

import android.view.View
import app.classify.CaptureDoneHandler
import app.classify.PostDelayedLambda
import com.telvotor.identify.main.module.classify.PictureRangingFragment

/**
 * kind 0: 测距页快门, 拍照完成后 CaptureDoneHandler 记录当前倾角.
 */
class ImageClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(v: View) {
        val fragment = target as PictureRangingFragment
        // A null cameraManager turns the click into a no-op.
        fragment.cameraManager?.takePicture(PostDelayedLambda(fragment), CaptureDoneHandler(fragment))
    }
}
