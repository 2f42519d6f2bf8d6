package app.wiring

import android.content.Context
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import cameraimpl.ImageReader
import concurrent.FutureAdapter
import imagecapture.CaptureNode
import imaging.ImageError
import interop.OptionsHolder
import listeners.SessionStateCallback
import oaid.OaidClient
import oaid.OaidFetchTask
import pages.CameraFragmentHost
import preconditions.DelayUtils
import java.util.concurrent.TimeUnit

/**
 * One object serves several callback interfaces. The type that obj must have depends on which
 * method is called and on id.
 */
class MultiCallbackHandler(
        val id: Int,
        val obj: Any
) : FutureAdapter.Resolver, OaidClient.OaidCallback, SessionStateCallback, ActivityResultCallback<ActivityResult?>, ImageReader.ImageAvailableListener {

    override fun attachCompleter(completer: FutureAdapter.Completer): Any {
        when (id) {
            0 -> {
                val consensusModuleAPIParam = obj as PayLoadingDialog
                // The completer is settled later by DeviceInfoRunnable id 1 on the dialog's
                // executor.
                consensusModuleAPIParam.executor.execute(DeviceInfoRunnable(1, consensusModuleAPIParam, completer))
                return "updateSessionConfigAsync"
            }
            1 -> {
                val consensusModuleAPIParam = obj as CapturePipeline.SessionHolder
                consensusModuleAPIParam.cameraControl.torchControl.enableTorch(completer, true)
                return "TorchOn"
            }
            2 -> {
                val consensusModuleAPIParam = obj as ReleaseSession
                // The null check and the assignment happen under the lock, so two concurrent
                // callers cannot both see null and both store a completer.
                synchronized(consensusModuleAPIParam.lock) {
                    DelayUtils.checkState(
                            "Release completer expected to be null",
                            consensusModuleAPIParam.releaseCompleter == null
                    )
                    consensusModuleAPIParam.releaseCompleter = completer
                    return "Release[session=$consensusModuleAPIParam]"
                }
            }
            else -> {
                val consensusModuleAPIParam = obj as OptionsHolder
                // The completer is handed to clearOptions by DeviceInfoRunnable id 5 on the
                // holder's executor.
                consensusModuleAPIParam.executor.execute(DeviceInfoRunnable(5, consensusModuleAPIParam, completer))
                return "clearCaptureRequestOptions"
            }
        }
    }

    override fun handleOaidResult(isGetOaiIdSuccess: Boolean, oaid: String?) {
        val consensusModuleAPIParam = obj as OaidFetchTask
        // A success with an empty id is retried. A failure is reported to the listener with oaid
        // as received.
        if (TextUtils.isEmpty(oaid) && isGetOaiIdSuccess) {
            val sleeptime: Int
            val sharedPreferences = consensusModuleAPIParam.context.getSharedPreferences(
                    "openid_sdk_oaid_spf",
                    Context.MODE_PRIVATE
            )
            // The count lives in shared preferences, so it persists beyond this object. Counts 0,
            // 1 and 2 wait 2, 4 and 6 seconds.
            val count = sharedPreferences.getInt("key_retry_count", 0)

            // Retry with a growing delay, at most three times
            when (count) {
                0 -> sleeptime = 2
                1 -> sleeptime = 4
                2 -> sleeptime = 6
                else -> sleeptime = 0
            }

            if (count < 3) {
                try {
                    // This blocks the calling thread for the whole delay.
                    TimeUnit.SECONDS.sleep(sleeptime.toLong())
                    // apply() updates the in-memory value at once, so a result from fetch() sees
                    // the incremented count.
                    consensusModuleAPIParam.context.getSharedPreferences(
                            "openid_sdk_oaid_spf",
                            Context.MODE_PRIVATE
                    ).edit().putInt("key_retry_count", count + 1).apply()
                    consensusModuleAPIParam.fetch()
                    return
                } catch (e: InterruptedException) {
                    // An interrupted wait ends the retries and reports null.
                    e.printStackTrace()
                    if (consensusModuleAPIParam.listener != null) {
                        consensusModuleAPIParam.listener!!.onGetOaid(null)
                    }
                }

            } else if (consensusModuleAPIParam.listener != null) {
                consensusModuleAPIParam.listener!!.onGetOaid(null)
            }

        } else if (consensusModuleAPIParam.listener != null) {
            consensusModuleAPIParam.listener!!.onGetOaid(oaid)
        }
    }

    override fun onActivityResult(result: ActivityResult?) {
        val consensusModuleAPIParam = obj as CameraFragmentHost
        consensusModuleAPIParam.runAction(CameraFragmentHost.ResultAction(consensusModuleAPIParam))
    }

    override fun onImageAvailable(imageReader: ImageReader) {
        when (id) {
            0 -> {
                val consensusModuleAPIParam = obj as FutureAdapter.Completer
                try {
                    val image = imageReader.acquireLatestImage()
                    if (image != null) {
                        // If the completer does not take the image, it is closed here because
                        // nothing else holds it.
                        if (!consensusModuleAPIParam.set(image)) {
                            image.close()
                        }
                    } else {
                        consensusModuleAPIParam.setException(IllegalStateException("Unable to acquire image"))
                    }
                } catch (e: IllegalStateException) {
                    consensusModuleAPIParam.setException(e)
                }
            }
            else -> {
                val consensusModuleAPIParam = obj as CaptureNode
                try {
                    val image = imageReader.acquireLatestImage()
                    if (image != null) {
                        consensusModuleAPIParam.onImage(image)
                    } else {
                        consensusModuleAPIParam.sendCaptureError(ImageError(2, "Failed to acquire latest image", null))
                    }
                } catch (e: IllegalStateException) {
                    // The failure is reported with the same error as a null image, keeping the
                    // exception as its cause.
                    consensusModuleAPIParam.sendCaptureError(ImageError(2, "Failed to acquire latest image", e))
                }
            }
        }
    }
}
