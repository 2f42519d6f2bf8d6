/*
 * Supplies the directory for camera output: the manager's named cache folder, or the app's
 * internal files directory when that folder does not exist.
 */
package camera

import com.telvotor.identify.camera.CameraManager
import mediautil.CacheDirs
import java.io.File

class CameraCacheDirProvider(private val manager: CameraManager) : () -> File {

    override fun invoke(): File {
        val ctx = manager.context
        val appContext = ctx.applicationContext
        var file = CacheDirs.getCacheFolder(ctx, manager.cacheName)
        if (!file.exists()) {
            file = appContext.filesDir
        }
        return file
    }
}
