package app.classify

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.telvotor.identify.main.module.classify.PictureTakeFragment
import kotlinx.coroutines.launch
import java.io.File

/** Launches the handling of a taken photo in the fragment's lifecycle scope. */
class PhotoSavedHandler(
    val fragment: PictureTakeFragment,
) : (File?, Uri?) -> Unit {
    override fun invoke(
        file: File?,
        uri: Uri?,
    ) {
        // Runs the photo handling in the fragment's scope with the "photo" tag, passing the file
        // and uri as received, either possibly null.
        fragment.lifecycleScope.launch(block = PhotoResultCoroutine(fragment, file, uri, "photo"))
    }
}
