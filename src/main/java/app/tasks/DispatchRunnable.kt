package app.tasks

import adapters.CompleterFutures
import android.util.Log
import android.view.Surface
import androidx.camera.view.PreviewView
import cameracore.CameraHandle
import cameracore.ImageSource
import cameracore.StateObservable
import capture.CaptureRequest
import com.telvotor.identify.camera.CameraManager
import concurrent.ObservableFuture
import consumers.ResultConsumer
import futures.ChainedFuture
import futures.FutureTransforms
import java.util.Objects
import mapping.FlowResultMapper
import org.json.JSONObject
import previewflow.FlowCallback
import previewflow.FlowStarter
import previewflow.FlowStep
import results.ResultRelay
import selection.LensSelector
import support.ViewHelpers
import violations.PolicyViolation

// Runs one of several small tasks, chosen by [type], on [target] with [argument].
class DispatchRunnable(
    val type: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    /**
     * Builds a type 6 task, so run() logs this violation against the fragment name and rethrows
     * it.
     */
    constructor(fragmentName: String, violation: PolicyViolation) : this(6, violation, fragmentName)

    override fun run() {
        // The type fixes how target and argument are cast, so a mismatched pair fails with
        // ClassCastException at run time.
        when (type) {
            0 -> {
                val callback = target as CameraAvailability.CallbackWrapper
                val s = argument as String
                val cameraCallback = callback.callback
                cameraCallback.onCameraUnavailable(s)
            }
            1 -> {
                val frame = target as androidx.camera.core.j_2
                val callback = argument as ImageSource.Listener
                callback.onAvailable(frame)
            }
            2 -> {
                val consumer = target as ResultConsumer<Any>
                val surface = argument as Surface
                consumer.accept(androidx.camera.core.b_2(3, surface))
            }
            3 -> {
                val request = target as CaptureRequest
                val results = argument as androidx.camera.core.f_2.n_2
                val savedCallback = request.savedCallback()
                Objects.requireNonNull(savedCallback)
                Objects.requireNonNull(results)
                savedCallback.a(results)
            }
            4 -> {
                val wrapper = target as StateObservable.ObserverWrapper<*>
                val result = argument as StateObservable.Result<*>
                // Results for an observer that is no longer active are dropped.
                if (wrapper.active.get()) {
                    val error = result.error
                    val hasValue = error == null
                    var viewMode = PreviewView.StreamState.IDLE
                    val output = wrapper.observer
                    if (error == null) {
                        if (!hasValue) {
                            throw IllegalStateException("Result contains an error. Does not contain a value.")
                        }
                        val previewView = output as androidx.camera.view.a_2
                        val camState = result.value as CameraHandle.State
                        // Closing or released states reset the view to IDLE and cancel any pending
                        // start flow. Opening states start one flow at most.
                        when (camState) {
                            CameraHandle.State.CLOSING,
                            CameraHandle.State.CLOSED,
                            CameraHandle.State.RELEASING,
                            CameraHandle.State.RELEASED -> {
                                previewView.a(viewMode)
                                // The f flag marks a start flow as in progress. Clearing it here
                                // lets the next opening state start a new one.
                                if (previewView.f) {
                                    previewView.f = false
                                    val oldFuture = previewView.e
                                    if (oldFuture != null) {
                                        // cancel(false) stops the pending flow without
                                        // interrupting work already running.
                                        oldFuture.cancel(false)
                                        previewView.e = null
                                    }
                                }
                            }
                            CameraHandle.State.OPENING,
                            CameraHandle.State.OPEN,
                            CameraHandle.State.PENDING_OPEN -> {
                                // A flow is already running, so repeated OPENING, PENDING_OPEN or
                                // OPEN updates do not start another one.
                                if (previewView.f) {
                                    return
                                }
                                previewView.a(viewMode)
                                // The same list goes to both the starter and the final callback,
                                // so both work with one shared state.
                                val token = ArrayList<Any>()
                                val cameraInfo = previewView.a
                                val future = FutureTransforms.transform(
                                    ChainedFuture.of(
                                        CompleterFutures.create(
                                            FlowStarter(cameraInfo, previewView, token)
                                        )
                                    )
                                        .chainAsync(FlowStep(previewView), ViewHelpers.mainExecutor()),
                                    FlowResultMapper(previewView), ViewHelpers.mainExecutor()
                                )
                                // Kept so that a later close or error can cancel this flow.
                                previewView.e = future
                                val completer = FlowCallback(cameraInfo, previewView, token)
                                val executor = ViewHelpers.mainExecutor()
                                // The callback runs on the main executor, like the transform
                                // steps, so it may touch the view.
                                future.addListener(
                                    FutureTransforms.CallbackListener(future, completer), executor
                                )
                                previewView.f = true
                                return
                            }
                            else -> return
                        }
                    } else {
                        // An error result cancels any pending flow and resets the view to IDLE,
                        // whatever its f flag.
                        val previewView = output as androidx.camera.view.a_2
                        val oldFuture = previewView.e
                        if (oldFuture != null) {
                            oldFuture.cancel(false)
                            previewView.e = null
                        }
                        previewView.a(viewMode)
                    }
                }
            }
            5 -> {
                androidx.activity.e_2.m(target)
                throw NullPointerException()
            }
            6 -> {
                val context = argument as String
                val policyViolation = target as PolicyViolation
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $context", policyViolation)
                // Rethrowing after logging ends the process with this penalty, and the log keeps
                // the fragment name.
                throw policyViolation
            }
            7 -> {
                val network = target as ResultRelay
                val data = argument as JSONObject
                network.listener.onResult(data)
            }
            else -> {
                val manager = target as CameraManager
                val providerFuture = argument as ObservableFuture<*>
                try {
                    val cameraProvider = providerFuture.get()
                    manager.cameraProvider = cameraProvider as androidx.camera.lifecycle.d_2
                    val selectedCamera = manager.cameraIndex
                    // -1 means no camera chosen yet. A preset index is kept and goes straight to
                    // binding.
                    if (selectedCamera == -1) {
                        val cameraUtil = LensSelector.back
                        val context: androidx.camera.lifecycle.d_2 = cameraProvider
                        // filter throws IllegalArgumentException when no camera matches. That
                        // exception counts as no back camera.
                        val hasBack: Boolean = try {
                            cameraUtil.filter(context.e.a.a())
                            true
                        } catch (e: IllegalArgumentException) {
                            false
                        }

                        val chosenCamera: Int
                        if (hasBack) {
                            // The back camera is preferred: index 0. Index 1 is used only when
                            // just a front camera exists.
                            chosenCamera = 0
                        } else {
                            val cameraUtil2 = LensSelector.front
                            val context2: androidx.camera.lifecycle.d_2 = manager.cameraProvider
                            val hasFront: Boolean = try {
                                cameraUtil2.filter(context2.e.a.a())
                                true
                            } catch (e: IllegalArgumentException) {
                                false
                            }
                            if (hasFront) {
                                chosenCamera = 1
                            } else {
                                // This is caught by the enclosing catch, so the index stays -1 and
                                // binding is still attempted.
                                throw IllegalStateException("Back and front camera are unavailable")
                            }
                        }
                        manager.cameraIndex = chosenCamera
                    }
                } catch (e: Exception) {
                }
                // Binding runs whether or not the provider lookup and camera selection above
                // succeeded.
                try {
                    manager.bindCamera()
                } catch (e: Exception) {
                }
            }
        }
    }
}
