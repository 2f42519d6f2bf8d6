package app.wiring

import android.content.Context
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.TotalCaptureResult
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.camera.core.SurfaceRequest
import cameraimpl.ResultSink
import com.telvotor.identify.main.module.classify.ClassifyActivity
import com.yalantis.ucrop.view.UCropView
import compat.CameraDeviceCompat
import compat.CaptureSessionCompat
import compat.TaskRunnable
import imagecapture.FinalResultHolder
import imagecapture.RequestCallback
import kotlin.jvm.internal.Ref
import preconditions.DelayUtils
import threading.ThreadChecks

class ThreadTaskRunnable(val id: Int, val obj1: Any, val obj2: Any) : Runnable {

    override fun run() {
        when (id) {
            0 -> {
                val consensusModuleAPIParam = obj1 as PayLoadingDialog.ResultBucket
                val checkGetConsistentBlocksFinishHandlerParams = obj2 as TotalCaptureResult
                // Finished watchers are collected and removed after the loop, so the set is not
                // modified while it is being iterated.
                val collection = HashSet<PayLoadingDialog.ResultWatcher>()
                val iter = consensusModuleAPIParam.listeners.iterator()
                while (iter.hasNext()) {
                    val it = iter.next()
                    if (it.onCaptureResult(checkGetConsistentBlocksFinishHandlerParams)) {
                        collection.add(it)
                    }
                }
                if (!collection.isEmpty()) {
                    consensusModuleAPIParam.listeners.removeAll(collection)
                }
            }
            1 -> {
                val consensusModuleAPIParam = obj1 as CaptureSessionCompat.StateCallbackWrapper
                val checkGetConsistentBlocksFinishHandlerParams = obj2 as CameraCaptureSession
                consensusModuleAPIParam.callback.onConfigureFailed(checkGetConsistentBlocksFinishHandlerParams)
            }
            2 -> {
                val consensusModuleAPIParam = obj1 as CameraDeviceCompat.DeviceHolder
                val checkGetConsistentBlocksFinishHandlerParams = obj2 as CameraDevice
                consensusModuleAPIParam.callback.onOpened(checkGetConsistentBlocksFinishHandlerParams)
            }
            3 -> {
                val consensusModuleAPIParam = obj1 as SurfaceRequest.TransformationInfoListener
                val checkGetConsistentBlocksFinishHandlerParams = obj2 as SurfaceRequest.TransformationInfo
                consensusModuleAPIParam.onTransformationInfoUpdate(checkGetConsistentBlocksFinishHandlerParams)
            }
            4 -> {
                val consensusModuleAPIParam = obj1 as FinalResultHolder
                val checkGetConsistentBlocksFinishHandlerParams = obj2 as androidx.camera.core.f_2.n_2
                val requestCallback = consensusModuleAPIParam.callback as RequestCallback
                // Must run on the main thread.
                ThreadChecks.checkMainThread()
                // Aborted requests are skipped. Otherwise onImageCaptured() must already have
                // completed captureFuture.
                if (!requestCallback.isAborted) {
                    DelayUtils.checkState(
                        "onImageCaptured() must be called before onFinalResult()",
                        requestCallback.captureFuture.isDone
                    )
                    // The request is marked complete before its callback is dispatched on the
                    // request's executor.
                    requestCallback.markComplete()
                    val request = requestCallback.request
                    request.callbackExecutor().execute(TaskRunnable(3, request, checkGetConsistentBlocksFinishHandlerParams))
                }
            }
            5 -> {
                val consensusModuleAPIParam = obj1 as ResultSink
                val checkGetConsistentBlocksFinishHandlerParams = obj2 as ResultSink.Callback
                consensusModuleAPIParam.observable.update(checkGetConsistentBlocksFinishHandlerParams)
            }
            else -> {
                val cropView = obj1 as UCropView
                // element must be a ClassifyActivity, or the casts below throw.
                val activity = obj2 as Ref.ObjectRef<*>

                // The top padding is half the toolbar height.
                cropView.overlayView.setPadding(0, (activity.element as ClassifyActivity).toolbar.height / 2, 0, 0)
                with(cropView.cropImageView) {
                    val context = cropView.context
                    val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
                    val size = DisplayMetrics()
                    display.getMetrics(size)
                    // For example, a view 2000 px tall with a 160 px toolbar gives 1840. Display
                    // width 1080 then gives an aspect ratio of about 0.587.
                    val height = cropView.height - (activity.element as ClassifyActivity).toolbar.height
                    val viewAspectRatio = size.widthPixels.toFloat() / height
                    this.targetAspectRatio = viewAspectRatio
                }
            }
        }

    }
}
