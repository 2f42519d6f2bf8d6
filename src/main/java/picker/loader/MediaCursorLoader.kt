/*
 * Queries MediaStore for JPEG and PNG images, newest first, and turns the result rows into
 * PickerInfo entries. configure must run before the load starts, because it sets the uri,
 * projection, selection and sort order that the query uses. buildList then reads the finished
 * cursor row by row. getLoader returns the same instance, so the LoaderManager loads with exactly
 * the object that configure prepared.
 */
package picker.loader

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import androidx.loader.content.CursorLoader
import mediautil.CacheDirs
import picker.media.PickerInfo
import util.getColumn
import java.io.File

internal class MediaCursorLoader(context: Context) :
    CursorLoader(context), CursorLoaderApi {

    private val PROJECTION = arrayOf(
        MediaStore.Files.FileColumns._ID,
        MediaStore.MediaColumns.DATA,
        MediaStore.MediaColumns.SIZE,
        MediaStore.MediaColumns.TITLE,
        MediaStore.MediaColumns.DATE_ADDED,
        MediaStore.MediaColumns.MIME_TYPE,
        MediaStore.MediaColumns.WIDTH,
        MediaStore.MediaColumns.HEIGHT
    )

    private val MIME_TYPES = arrayOf(
        "image/jpeg",
        "image/jpg",
        "image/png",
    )

    private val EXCLUDED_PATHS = emptyArray<String>()

    override fun configure(args: Bundle) {
        args.getInt("bundle_type", 1)
        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        projection = PROJECTION

        // Each placeholder takes one MIME_TYPES entry, in order. Adding a MIME type therefore
        // needs another "or mime_type=?" clause as well.
        selection = "mime_type=? or mime_type=? or mime_type=?"
        selectionArgs = MIME_TYPES
        // DATE_ADDED holds seconds since the epoch, and DESC puts the most recent images first.
        sortOrder = "${MediaStore.MediaColumns.DATE_ADDED} DESC"
    }

    /**
     * A null cursor gives null, while a cursor with no rows gives an empty list.
     */
    override fun buildList(cursor: Cursor?): ArrayList<PickerInfo>? {
        if (cursor != null) {
            val items = ArrayList<PickerInfo>()

            while (cursor.moveToNext()) {
                val itemId = getColumn(cursor, MediaStore.Files.FileColumns._ID, 0L) as Long
                val contentPath = getColumn(cursor, MediaStore.MediaColumns.DATA, "").toString()

                // before Android Q an entry without a file path is skipped
                var keepEntry = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || !TextUtils.isEmpty(contentPath)
                for (path in EXCLUDED_PATHS) {
                    if (contentPath.contains(path)) {
                        keepEntry = false
                        break
                    }
                }
                if (!keepEntry) {
                    continue
                }

                val entryUri = if (CacheDirs.needToUseFileUri) {
                    // legacy storage: load picture file through a file uri
                    Uri.parse("file://$contentPath")
                } else {
                    // scoped storage: load picture file through the media provider uri
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, itemId)
                }
                val title = getColumn(cursor, MediaStore.MediaColumns.TITLE, "") as String
                val size = getColumn(cursor, MediaStore.MediaColumns.SIZE, 0L) as Long
                val mimeType = getColumn(cursor, MediaStore.MediaColumns.MIME_TYPE, "") as String
                val createTime = getColumn(cursor, MediaStore.MediaColumns.DATE_ADDED, 0L) as Long
                val width = getColumn(cursor, MediaStore.MediaColumns.WIDTH, 0) as Int
                val height = getColumn(cursor, MediaStore.MediaColumns.HEIGHT, 0) as Int
                val entry = PickerInfo(itemId, contentPath, title, size, mimeType, createTime, width, height, entryUri)
                val entryFile = File(contentPath)
                // The folder name is the parent directory's name, so /sdcard/DCIM/a.jpg gives
                // DCIM. An empty path has no parent and gives "".
                entry.folderName = entryFile.parentFile?.name ?: ""
                items.add(entry)
            }
            return items
        }
        return null
    }

    override fun getLoader(): MediaCursorLoader {
        return this
    }
}
