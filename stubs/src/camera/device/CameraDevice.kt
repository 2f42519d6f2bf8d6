// Stand-in for the phone's camera device (hardware). Robolectric has no camera, so CameraX binds
// nothing; the app's CameraManager then asks this stand-in for the captured picture at the
// shutter. It writes, as a JPEG into the capture file, the picture a run or test handed over in
// nextPicture (used once), else a plain grey picture. Everything after the shutter is the app's.
package camera.device

import android.graphics.Bitmap
import android.graphics.Color
import java.io.File
import java.io.FileOutputStream

object CameraDevice {
    @JvmStatic
    var nextPicture: Bitmap? = null

    @JvmStatic
    fun capture(file: File): Boolean {
        val picture = nextPicture ?: Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        nextPicture = null
        return try {
            FileOutputStream(file).use { picture.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        } catch (e: Exception) {
            false
        }
    }
}
