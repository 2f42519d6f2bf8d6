package app.wiring

import androidx.activity.result.ActivityResultCallback
import com.telvotor.identify.AppInitializer
import com.telvotor.identify.main.module.classify.PictureTakeFragment
import oaid.OaidCallbackHandler

class ResultCallbackHandler(val id: Int, val obj: Any) : OaidCallbackHandler, ActivityResultCallback<Any?> {

    override fun onGetOaid(oaid: String?) {
        val consensusModuleAPIParam = obj as AppInitializer
        val settings = consensusModuleAPIParam.getSettings()
        // A null oaid is stored as is.
        settings.putString2(settings.koidKey, oaid)
    }

    override fun onActivityResult(result: Any?) {
        when (id) {
            else -> {
                val consensusModuleAPIParam = obj as PictureTakeFragment
                val identifyConfig = consensusModuleAPIParam.identifyConfig
                // The flag is cleared before refreshState() so the refresh sees it.
                identifyConfig.putBoolean2(identifyConfig.ipRegionKey, false)
                consensusModuleAPIParam.refreshState()
                // result must be a non-null Boolean, and the camera starts only when it is true.
                if (result as Boolean) {
                    consensusModuleAPIParam.cameraManager?.start()
                }
            }
        }


    }
}
