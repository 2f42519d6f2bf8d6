/*
 * Runs one action chosen by id. Ids 1 to 3 forward a payload to a camera2 or CameraX callback. Any
 * other id fits a UCropView's crop ratio to the screen area below a ClassifyActivity's toolbar.
 * target and payload must match the casts of the chosen branch.
 */
package app.wiring

import android.content.Context
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.camera.core.SurfaceRequest
import com.telvotor.identify.main.module.classify.ClassifyActivity
import com.yalantis.ucrop.view.UCropView
import kotlin.jvm.internal.Ref

class ThreadTaskRunnable(val id: Int, val target: Any, val payload: Any) : Runnable {

    override fun run() {
        when (id) {
            1 -> {
                val receiver = target as CameraCaptureSession.StateCallback
                val argument = payload as CameraCaptureSession
                receiver.onConfigureFailed(argument)
            }
            2 -> {
                val receiver = target as CameraDevice.StateCallback
                val argument = payload as CameraDevice
                receiver.onOpened(argument)
            }
            3 -> {
                val receiver = target as SurfaceRequest.TransformationInfoListener
                val argument = payload as SurfaceRequest.TransformationInfo
                receiver.onTransformationInfoUpdate(argument)
            }
            else -> {
                val cropView = target as UCropView
                // The activity arrives wrapped in a Ref.ObjectRef and is read through element at
                // each use.
                val activity = payload as Ref.ObjectRef<*>

                // Top padding of half the toolbar height shifts the overlay down.
                cropView.overlayView.setPadding(0, (activity.element as ClassifyActivity).toolbar.height / 2, 0, 0)
                with(cropView.cropImageView) {
                    val context = cropView.context
                    val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
                    val size = DisplayMetrics()
                    display.getMetrics(size)
                    // Screen width over view height minus toolbar: a 2000 px view with a 200 px
                    // toolbar leaves 1800. On a 1080 px wide screen the ratio is 1080 / 1800 =
                    // 0.6.
                    val height = cropView.height - (activity.element as ClassifyActivity).toolbar.height
                    val viewAspectRatio = size.widthPixels.toFloat() / height
                    this.targetAspectRatio = viewAspectRatio
                }
            }
        }

    }
}
