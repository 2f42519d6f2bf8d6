package mediautil

import android.content.Context
import android.os.Build
import java.io.File

/**
 * 缓存文件夹
 */
object CacheDirs {

    var cachedUseFileUri: Boolean? = null

    /**
     * Before Android Q (legacy storage) pictures are read through their file path; from Q on
     * through the media provider uri. Computed once and kept in cachedUseFileUri.
     */
    val needToUseFileUri: Boolean
        get() = cachedUseFileUri ?: (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q).also { cachedUseFileUri = it }

    /**
     * Falls back to internal filesDir when external cache storage is unavailable.
     */
    fun getCacheFolder(context: Context, folderName: String): File {
        val root = context.externalCacheDir ?: context.filesDir

        val f = File(root, folderName)
        // A regular file with the folder's name is deleted first, so mkdirs can make the
        // directory.
        if (!f.exists() || f.isFile) {
            f.deleteOnExit()
            f.delete()
            f.mkdirs()
        }
        return f
    }

}
