/*
 * Opens the crop screen on the fragment. A missing URI becomes Uri.EMPTY and a missing file
 * becomes an empty path.
 */
package app.classify

import android.net.Uri
import com.telvotor.identify.main.module.classify.PictureTakeFragment
import java.io.File

suspend fun pictureCropLauncher(
    fragment: PictureTakeFragment,
    localFile: File?,
    imageUri: Uri?,
    photoFrom: String
) {
    val path = localFile?.absolutePath ?: ""
    fragment.openCrop(imageUri ?: Uri.EMPTY, path, photoFrom)
}
