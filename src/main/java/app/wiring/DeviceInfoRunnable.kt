package app.wiring

import analytics.impl.XhAnalyticsProvider
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.camera2.CameraCaptureSession
import android.os.BatteryManager
import android.os.Build
import actions.ReportRequest
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest
import androidx.camera.view.TextureViewImplementation
import cameraimpl.CaptureCallback
import cameraimpl.SessionConfig
import compat.CaptureSessionCompat
import concurrent.FutureAdapter
import executors.CameraExecutors
import futures.TimerWeakTask
import imaging.ImageError
import interop.OptionsHolder
import java.util.HashMap
import java.util.Objects

/**
 * Runs one of several unrelated actions chosen by id. obj1 and obj2 must have the types that the
 * matching branch casts to, or run() throws ClassCastException. Any id not listed falls through to
 * the battery report.
 */
class DeviceInfoRunnable(val id: Int, val obj1: Any, val obj2: Any) : Runnable {

    override fun run() {
        when (id) {
            0 -> {
                val consensusModuleAPIParam = obj1 as PayLoadingDialog
                val checkGetConsistentBlocksFinishHandlerParams = obj2 as CaptureCallback
                // The callback is removed from both callbacks and callbackExecutors, so neither
                // collection keeps a reference to it.
                val callbackSet = consensusModuleAPIParam.captureCallbackSet
                callbackSet.callbacks.remove(
                    checkGetConsistentBlocksFinishHandlerParams
                )
                callbackSet.callbackExecutors.remove(
                    checkGetConsistentBlocksFinishHandlerParams
                )
            }
            1 -> {
                val consensusModuleAPIParam = obj1 as PayLoadingDialog
                val checkGetConsistentBlocksFinishHandlerParams = obj2 as FutureAdapter.Completer
                // The update id is taken before the wait starts, so the waiter tracks this
                // particular update.
                val sessionUpdateId = consensusModuleAPIParam.updateSessionConfig()
                TimerWeakTask.scheduled(
                    true,
                    FutureAdapter.getFuture(SessionUpdateWaiter(consensusModuleAPIParam, sessionUpdateId)),
                    checkGetConsistentBlocksFinishHandlerParams, CameraExecutors.directExecutor()
                )
            }
            2 -> {
                val consensusModuleAPIParam = obj1 as SessionConfig.XhLifecycleTransformer
                consensusModuleAPIParam.transform()
            }
            3 -> {
                val consensusModuleAPIParam = obj1 as SessionRecord
                val checkGetConsistentBlocksFinishHandlerParams = obj2 as SessionResult
                // Both removals happen under repository.lock, so another thread holding the lock
                // never sees the session in one collection but not the other.
                synchronized(consensusModuleAPIParam.repository.lock) {
                    consensusModuleAPIParam.repository.sessions.remove(consensusModuleAPIParam)
                    consensusModuleAPIParam.repository.closingSessions.remove(consensusModuleAPIParam)
                }
                // onClosed and onSessionFinished run after the lock is released, so these
                // callbacks never run while holding it.
                consensusModuleAPIParam.onClosed(checkGetConsistentBlocksFinishHandlerParams)
                // Throws NullPointerException if stateCallback is null, before onSessionFinished
                // is called.
                Objects.requireNonNull(consensusModuleAPIParam.stateCallback)
                consensusModuleAPIParam.stateCallback.onSessionFinished(checkGetConsistentBlocksFinishHandlerParams)
            }
            4 -> {
                val consensusModuleAPIParam = obj1 as CaptureSessionCompat.StateCallbackWrapper
                val checkGetConsistentBlocksFinishHandlerParams = obj2 as CameraCaptureSession
                consensusModuleAPIParam.callback.onConfigured(
                    checkGetConsistentBlocksFinishHandlerParams
                )
            }
            5 -> {
                val consensusModuleAPIParam = obj1 as OptionsHolder
                val checkGetConsistentBlocksFinishHandlerParams = obj2 as FutureAdapter.Completer
                consensusModuleAPIParam.clearOptions(checkGetConsistentBlocksFinishHandlerParams)
            }
            6 -> {
                val consensusModuleAPIParam = obj1 as androidx.camera.core.f_2
                val checkGetConsistentBlocksFinishHandlerParams = obj2 as androidx.camera.core.f_2.k_2
                checkGetConsistentBlocksFinishHandlerParams.b(
                    ImageError(
                        4,
                        "Not bound to a valid Camera [$consensusModuleAPIParam]", null
                    )
                )
            }
            7 -> {
                val consensusModuleAPIParam = obj1 as Preview.SurfaceProvider
                val checkGetConsistentBlocksFinishHandlerParams = obj2 as SurfaceRequest
                consensusModuleAPIParam.onSurfaceRequested(checkGetConsistentBlocksFinishHandlerParams)
            }
            8 -> {
                val consensusModuleAPIParam = obj1 as SurfaceRequest.TransformationInfoListener
                val checkGetConsistentBlocksFinishHandlerParams = obj2 as SurfaceRequest.TransformationInfo
                consensusModuleAPIParam.onTransformationInfoUpdate(checkGetConsistentBlocksFinishHandlerParams)
            }
            9 -> {
                val consensusModuleAPIParam = obj1 as TextureViewImplementation
                val checkGetConsistentBlocksFinishHandlerParams = obj2 as SurfaceRequest
                // The fields are cleared only if the finished request is still the current one. A
                // newer request that was installed in the meantime is left in place.
                if (consensusModuleAPIParam.mSurfaceRequest === checkGetConsistentBlocksFinishHandlerParams) {
                    consensusModuleAPIParam.mSurfaceRequest = null
                    consensusModuleAPIParam.mSurfaceReleaseFuture = null
                }
                // The listener is cleared after it is called, so it fires at most once.
                val listener = consensusModuleAPIParam.mOnSurfaceNotInUseListener
                if (listener != null) {
                    listener.onSurfaceNotInUse()
                    consensusModuleAPIParam.mOnSurfaceNotInUseListener = null
                }
            }
            10 -> {
                val consensusModuleAPIParam = obj1 as ReportRequest
                val checkGetConsistentBlocksFinishHandlerParams = obj2 as Exception
                // The message may be null and is passed on unchanged.
                val msg = checkGetConsistentBlocksFinishHandlerParams.message
                consensusModuleAPIParam.resultListener.onResult(0, msg)
            }
            else -> {
                val consensusModuleAPIParam = obj1 as Context
                val checkGetConsistentBlocksFinishHandlerParams = obj2 as XhAnalyticsProvider
                var params = HashMap<String, String>()
                var batteryLevel = 0
                val batteryManager: BatteryManager
                // API 23 and later look up the service by class. Older versions look it up by the
                // BATTERY_SERVICE name.
                batteryManager =
                    (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        consensusModuleAPIParam.getSystemService(BatteryManager::class.java)
                    } else {
                        consensusModuleAPIParam.getSystemService(Context.BATTERY_SERVICE)
                    }) as BatteryManager
                try {
                    batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                    // Zero or below counts as unavailable, so a real 0% reading also takes the
                    // fallback path.
                    if (batteryLevel <= 0) {
                        // No usable capacity property: read the level from the sticky battery broadcast
                        try {
                            val mFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
                            // With a null receiver, this only returns the current sticky
                            // ACTION_BATTERY_CHANGED intent, so nothing has to be unregistered. If
                            // anything in this block throws, batteryLevel keeps the value read
                            // above.
                            val batteryStatusIntent = consensusModuleAPIParam.applicationContext.registerReceiver(null, mFilter)
                            val level = batteryStatusIntent!!.getIntExtra("level", 0)
                            // scale defaults to 1 so that a missing extra does not cause a
                            // division by zero.
                            val scale = batteryStatusIntent.getIntExtra("scale", 1)
                            // Integer division truncates. For example, level 7 and scale 9 give
                            // 700 / 9 = 77.
                            val rate = level * 100 / scale
                            batteryLevel = rate
                        } catch (e: Exception) {
                        }
                    }
                } catch (e: Exception) {
                }
                // Gives a value such as "77%", or "0%" if every read failed.
                params.put("battery", batteryLevel.toString() + "%")
                checkGetConsistentBlocksFinishHandlerParams.reportEventWithParams(consensusModuleAPIParam, "battery_inf", params)
            }
        }
    }
}
