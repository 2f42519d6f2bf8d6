/*
 * Connects the LoaderManager to one MediaCursorLoader. onCreateLoader configures that loader and
 * hands it back. onLoadFinished turns the cursor into a list and passes it, or null, to the result
 * callback.
 */
package picker.media

import android.database.Cursor
import android.os.Bundle
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import picker.loader.CursorLoaderApi
import picker.loader.MediaCursorLoader

internal class MediaLoaderCallbacks(
    cursorLoader: MediaCursorLoader,
    resultCallback: PickerResultCallback
): LoaderManager.LoaderCallbacks<Cursor> {
    private val loader: CursorLoaderApi = cursorLoader
    private val callback: PickerResultCallback = resultCallback

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        // The list is built through the stored loader, not the loader passed in as a parameter.
        callback.onItemsLoaded(this.loader.buildList(data))
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        return loader.run {
            // Null args are replaced with an empty Bundle, because configure needs a non-null
            // value.
            configure(args ?: Bundle())
            getLoader()
        }
    }
}
