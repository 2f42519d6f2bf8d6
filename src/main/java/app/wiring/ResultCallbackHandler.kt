package app.wiring

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputContentInfo
import androidx.activity.result.ActivityResultCallback
import cameraimpl.SessionProcessorSurface
import cameraimpl.SurfaceItem
import com.telvotor.identify.IdentifyManager
import com.telvotor.identify.main.module.classify.PictureTakeFragment
import concurrent.FutureAdapter
import functions.Mapper
import inputcompat.ContentCallback
import inputcompat.InputContentHolder
import oaid.OaidCallbackHandler
import pages.CameraFragmentHost
import preconditions.DelayUtils
import states.ProcessorStates
import viewcompat.ContentInsertHelper
import viewcompat.ContentPayload

class ResultCallbackHandler(val id: Int, val obj: Any) : FutureAdapter.Resolver, Mapper, ContentCallback, OaidCallbackHandler, ActivityResultCallback<Any?> {

    override fun attachCompleter(completer: FutureAdapter.Completer): Any {
        // The completer is stored so the holder can settle it when the result arrives.
        val consensusModuleAPIParam = obj as CapturePipeline.WaitHolder
        consensusModuleAPIParam.completer = completer
        return "waitFor3AResult"
    }

    override fun apply(r: Any?): Any? {
        val consensusModuleAPIParam = obj as SessionBuilder
        val captureSession = consensusModuleAPIParam.captureSession
        val state = consensusModuleAPIParam.state
        // The session may start only from state 2, and it moves to state 3 below.
        DelayUtils.checkCondition("Invalid state state:" + ProcessorStates.nameOf(state), state == 2)
        val list = consensusModuleAPIParam.sessionConfig.getSurfaces()
        val surfaceList = ArrayList<SurfaceItem>()

        for (surface in list) {
            // Every surface must be a SessionProcessorSurface, and the cast on the next line
            // relies on this.
            DelayUtils.checkCondition("Surface must be SessionProcessorSurface", surface is SessionProcessorSurface)
            val mySurface = surface as SessionProcessorSurface
            surfaceList.add(mySurface)
        }

        val createStrategy = SessionResultHolder(captureSession, surfaceList)
        consensusModuleAPIParam.sessionProcessor.onCaptureSessionStart()
        consensusModuleAPIParam.state = 3
        val pendingSessionConfig = consensusModuleAPIParam.pendingSessionConfig
        if (pendingSessionConfig != null) {
            consensusModuleAPIParam.applySessionConfig(pendingSessionConfig)
        }

        // Pending captures are cleared after they are issued, so each batch is sent once.
        if (consensusModuleAPIParam.pendingCaptureConfigs != null) {
            consensusModuleAPIParam.issueCaptureRequests(consensusModuleAPIParam.pendingCaptureConfigs!!)
            consensusModuleAPIParam.pendingCaptureConfigs = null
        }

        return null
    }

    override fun performContentInsert(inputContentLocalUri: InputContentHolder, flags: Int, opts: Bundle?): Boolean {
        val consensusModuleAPIParam = obj as View
        var extras = opts
        // On API 25 and later, a read-URI grant is requested first. If the request fails, the
        // insert is abandoned and false is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && flags and InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION != 0) {
            try {
                inputContentLocalUri.impl.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }

            val o = inputContentLocalUri.impl.getInputContentInfo() as InputContentInfo
            // The bundle is copied so the caller's opts is never modified.
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", o)
        }
        val impl = inputContentLocalUri.impl
        val clipData = ClipData(impl.getDescription(), ClipData.Item(impl.getContentUri()))
        val des: ContentPayload.Builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ContentPayload.BuilderV31(clipData, 2)
        } else {
            ContentPayload.BuilderCompat(clipData, 2)
        }
        des.setLinkUri(impl.getLinkUri())
        des.setExtras(extras)
        // Success only when the helper returns null. Any returned payload means the insert is
        // reported as not handled.
        return ContentInsertHelper.performReceiveContent(consensusModuleAPIParam, des.build()) == null
    }

    override fun onGetOaid(oaid: String?) {
        val consensusModuleAPIParam = obj as IdentifyManager
        val settings = consensusModuleAPIParam.getSettings()
        // A null oaid is stored as is.
        settings.putString(settings.oaidKey, oaid)
    }

    override fun onActivityResult(result: Any?) {
        when (id) {
            4 -> {
                val consensusModuleAPIParam = obj as CameraFragmentHost
                consensusModuleAPIParam.runAction(CameraFragmentHost.SecondaryResultAction(consensusModuleAPIParam))
            }
            else -> {
                val consensusModuleAPIParam = obj as PictureTakeFragment
                val identifyConfig = consensusModuleAPIParam.identifyConfig
                // The flag is cleared before refreshState() so the refresh sees it.
                identifyConfig.putBoolean(identifyConfig.permissionKey, false)
                consensusModuleAPIParam.refreshState()
                // result must be a non-null Boolean, and the camera starts only when it is true.
                if (result as Boolean) {
                    consensusModuleAPIParam.cameraManager?.start()
                }
            }
        }


    }
}
