/*
 * Implements the suspend function type, so an instance can serve as a coroutine block such as
 * launch's; invoke forwards the stored photo details to pictureCropLauncher.
 */
package app.classify

import android.net.Uri
import com.telvotor.identify.main.module.classify.PictureTakeFragment
import kotlinx.coroutines.CoroutineScope
import java.io.File

/** Hands a taken photo on to the crop page. */
class PhotoResultCoroutine(
    val fragment: PictureTakeFragment,
    val file: File?,
    val uri: Uri?,
    val photoFrom: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        pictureCropLauncher(fragment, file, uri, photoFrom)
    }
}
