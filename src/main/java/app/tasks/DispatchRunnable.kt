/*
 * Runs either a fragment strict-mode penalty or a camera setup step, with both cases carried as
 * untyped target and argument values that run() casts back according to type. Type 6 logs the
 * violation and then rethrows it on the thread running this task. Every other type treats target
 * as a CameraManager and argument as a future of the camera provider. It stores the provider,
 * picks a camera when cameraId is -1, and then restarts the preview.
 */
package app.tasks

import android.util.Log
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.fragment.app.strictmode.Violation as PolicyViolation
import com.google.common.util.concurrent.ListenableFuture
import com.telvotor.identify.camera.CameraManager

// Runs one of several small tasks, chosen by [type], on [target] with [argument].
class DispatchRunnable(
    val type: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    /**
     * Fixes type 6 and swaps the order, so the violation becomes target and the fragment name
     * becomes argument.
     */
    constructor(fragmentName: String, violation: PolicyViolation) : this(6, violation, fragmentName)

    override fun run() {
        when (type) {
            6 -> {
                val context = argument as String
                val policyViolation = target as PolicyViolation
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $context", policyViolation)
                throw policyViolation
            }
            else -> {
                val manager = target as CameraManager
                val providerFuture = argument as ListenableFuture<*>
                try {
                    // get() blocks until the future completes; a failure here, like any exception
                    // in this try, is swallowed and the preview restart below still runs.
                    val cameraProvider = providerFuture.get()
                    manager.cameraProvider = cameraProvider as ProcessCameraProvider
                    val selectedCamera = manager.cameraId
                    if (selectedCamera == -1) {
                        val backSelector = CameraSelector.DEFAULT_BACK_CAMERA
                        // filter throws IllegalArgumentException when no available camera matches
                        // the selector, and the catch turns that into false.
                        val hasBack: Boolean = try {
                            backSelector.filter(cameraProvider.availableCameraInfos)
                            true
                        } catch (e: IllegalArgumentException) {
                            false
                        }

                        val chosenCamera: Int
                        if (hasBack) {
                            chosenCamera = 0
                        } else {
                            val frontSelector = CameraSelector.DEFAULT_FRONT_CAMERA
                            val provider: ProcessCameraProvider = manager.cameraProvider!!
                            val hasFront: Boolean = try {
                                frontSelector.filter(provider.availableCameraInfos)
                                true
                            } catch (e: IllegalArgumentException) {
                                false
                            }
                            if (hasFront) {
                                chosenCamera = 1
                            } else {
                                // The outer catch swallows this exception, so cameraId stays -1
                                // and restartPreview is still attempted.
                                throw IllegalStateException("Back and front camera are unavailable")
                            }
                        }
                        manager.cameraId = chosenCamera
                    }
                } catch (e: Exception) {
                }
                try {
                    manager.restartPreview()
                } catch (e: Exception) {
                }
            }
        }
    }
}
