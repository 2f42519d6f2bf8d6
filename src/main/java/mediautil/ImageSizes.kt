package mediautil

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Size
import com.telvotor.identify.App
import java.io.FileDescriptor
import java.io.IOException

object ImageSizes {
    fun getImageSize(absPath: String): Size {
        if (absPath.startsWith("content://")) {
            val uri = Uri.parse(absPath)
            var descriptor: ParcelFileDescriptor? = null
            // Any failure opening or decoding the uri gives Size(0, 0), and finally closes the
            // descriptor while ignoring close errors.
            return try {
                descriptor = App.instance.contentResolver.openFileDescriptor(uri, "r")
                readSizeFromDescriptor(descriptor?.fileDescriptor)
            } catch (e: Exception) {
                return Size(0, 0)
            } finally {
                try {
                    descriptor?.close()
                } catch (ex: IOException) {
                }
            }
        }

        val file = absPath
            .takeIf { it.startsWith("file://") && !it.contains("/android_asset/") }
            ?.substring(7) ?: absPath

        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.ALPHA_8
        // Bounds-only decoding fills outWidth and outHeight without allocating a bitmap. If
        // decoding fails, BitmapFactory leaves them at -1.
        options.inJustDecodeBounds = true

        BitmapFactory.decodeFile(file, options)
        return Size(options.outWidth, options.outHeight)
    }

    fun readSizeFromDescriptor(fd: FileDescriptor?): Size {
        // A null descriptor, as when openFileDescriptor returns null, yields Size(0, 0).
        if (fd == null) return Size(0, 0)
        return try {
            val options = BitmapFactory.Options()
            options.inPreferredConfig = Bitmap.Config.ALPHA_8
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFileDescriptor(fd, null, options)
            Size(options.outWidth, options.outHeight)
        } catch (e: Exception) {
            Size(0, 0)
        }
    }
}
