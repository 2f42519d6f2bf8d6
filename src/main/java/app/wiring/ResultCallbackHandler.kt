/*
 * Adapts three callback interfaces onto the object given as obj, and each method casts obj to its
 * own type. Committed IME content is passed to a View. An OAID is stored in an IdentifyManager's
 * settings. A permission result updates a PictureTakeFragment. An instance therefore works only
 * for the callback matching what it was built with.
 */
package app.wiring

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputContentInfo
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import com.telvotor.identify.IdentifyManager
import com.telvotor.identify.main.module.classify.PictureTakeFragment
import oaid.OaidCallbackHandler

class ResultCallbackHandler(val id: Int, val obj: Any) : InputConnectionCompat.OnCommitContentListener, OaidCallbackHandler, ActivityResultCallback<Any?> {

    override fun onCommitContent(inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        val receiver = obj as View
        var extras = opts
        // On API 25 and above, when the IME grants read permission, permission is requested first.
        // If that request fails, the commit is rejected with false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && flags and InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION != 0) {
            try {
                inputContentInfo.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }

            val o = inputContentInfo.unwrap() as InputContentInfo
            // Copies the bundle so the caller's opts is left unchanged. It then attaches the
            // framework InputContentInfo under the androidx extra key.
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", o)
        }
        val impl = inputContentInfo
        val clipData = ClipData(impl.getDescription(), ClipData.Item(impl.getContentUri()))
        val contentBuilder = ContentInfoCompat.Builder(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD)
        contentBuilder.setLinkUri(impl.getLinkUri())
        contentBuilder.setExtras(extras)
        // performReceiveContent returns whatever the view did not consume, so true means the view
        // took all of it.
        return ViewCompat.performReceiveContent(receiver, contentBuilder.build()) == null
    }

    override fun onGetOaid(oaid: String?) {
        val receiver = obj as IdentifyManager
        val settings = receiver.getSettings()
        // Writes oaid even when it is null, under the key the settings object supplies.
        settings.putString(settings.oaidKey, oaid)
    }

    override fun onActivityResult(result: Any?) {
        when (id) {
            else -> {
                // id is ignored, so every instance takes this branch.
                val receiver = obj as PictureTakeFragment
                val identifyConfig = receiver.identifyConfig
                // The flag is cleared before refreshState() so the refresh sees it. The camera
                // starts only when result is true.
                identifyConfig.putBoolean(identifyConfig.permissionKey, false)
                receiver.refreshState()
                if (result as Boolean) {
                    receiver.cameraManager?.start()
                }
            }
        }


    }
}
