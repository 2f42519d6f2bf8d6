/*
 * Loads the crop file named by the fragment, rewrites it as a smaller JPEG when the decoded bitmap
 * is large, then opens one of three classify screens. The file work runs inside withContext on the
 * IO dispatcher and yields a success flag with a short error key. That work also replaces the
 * fragment's croppedBitmap. On failure a toast built from the key is shown instead of navigating.
 * The crop dialog is dismissed last on every path that returns normally.
 */
package com.telvotor.identify.main.module.classify

import analytics.Analytics
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import android.util.Size
import android.widget.Toast
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import app.classify.CropToCommonClassifyArgs
import app.classify.CropToMultiClassifyArgs
import app.classify.CropToObjectClassifyArgs
import app.error.ConfigException
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.telvotor.identify.R
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mediautil.ImageSizes
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class CropNavigator(
    private val fragment: CropFragment,
    private val resultUri: Uri,
) {
    suspend fun navigate() {
        // The second value is only read when building the failure toast; it is null on success.
        val (success, msg) = withContext<Pair<Boolean, String?>>(Dispatchers.IO) {
            // TextUtils.isEmpty is true for both a null and an empty path, so either ends the work
            // here.
            if (TextUtils.isEmpty(fragment.croppedFilePath)) {
                false to "NullPath"
            } else {
                try {
                    val path = fragment.croppedFilePath!!
                    fragment.croppedBitmap = BitmapFactory.decodeFile(path)
                    val bitmap = fragment.croppedBitmap
                    // Large crops are rescaled to a width of 1080 px and written back as JPEG
                    if (bitmap != null && bitmap.allocationByteCount > 4096) {
                        val outputSize = ImageSizes.getImageSize(path)
                        val width = 1080f
                        // Keeps the aspect ratio, e.g. an image of 2000 by 1500 gives 1500 / 2000
                        // * 1080 = 810, so the target is 1080 by 810; if no size is known, Glide
                        // loads at original size.
                        val height = outputSize?.run { this.height.toFloat() / this.width * width }
                        val targetSize = if (height == null) Size(
                            Target.SIZE_ORIGINAL,
                            Target.SIZE_ORIGINAL
                        )
                        else Size(width.toInt(), height.toInt())
                        // get() blocks until Glide finishes, which is why this runs on the IO
                        // dispatcher; its exceptions reach the outer catch.
                        fragment.croppedBitmap = Glide.with(fragment).asBitmap().load(path)
                            .submit(targetSize.width, targetSize.height).get()
                        val file = File(path)
                        val croppedBitmap = fragment.croppedBitmap
                        var outputFile: String? = null
                        if (croppedBitmap != null) {
                            // The JPEG is written back to the same path, so the path later passed
                            // to the classify screen points at the rewritten image.
                            if (file.exists()) {
                                file.delete()
                            }
                            var fos: FileOutputStream? = null
                            try {
                                fos = FileOutputStream(file)
                                val ret = croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
                                fos.flush()
                                // A false result from compress leaves outputFile null, which leads
                                // to the save-failure return below.
                                if (ret) {
                                    outputFile = file.absolutePath
                                }
                            } catch (e: IOException) {
                                // A partly written file is removed and outputFile stays null.
                                file.delete()
                            } finally {
                                try {
                                    fos?.close()
                                } catch (e: Exception) {
                                    // close failure is ignored
                                }
                            }
                        } else {
                            // With no bitmap from Glide the crop file is removed and the save is
                            // reported as failed.
                            file.delete()
                        }
                        if (null == outputFile) {
                            Analytics.dataFail(fragment.source.toString(), "saveCropFail")
                            // Returns from the withContext block only, so the toast and dialog
                            // dismissal below still run.
                            return@withContext false to "CropSaveFailure"
                        }
                    }
                    // Bitmaps of at most 4096 bytes skip the rewrite, and so does a null decode;
                    // both count as success.
                    true to null
                } catch (e: Exception) {
                    // Any exception in the block, including one from Glide, is logged with its
                    // message or a fallback key.
                    Analytics.dataFail(fragment.source.toString(), e.message ?: "cropException")
                    false to "CropException"
                }
            }
        }
        if (success) {
            try {
                // Source 1 goes to the multi classifier, 2 through 5 to the common one, and every
                // other value (0) to the object classifier.
                val navArgs: NavDirections = when (fragment.source) {
                    1 -> CropToMultiClassifyArgs(
                        fragment.source,
                        fragment.croppedFilePath ?: "", resultUri,
                        fragment.photoFrom
                    )

                    2, 3, 4, 5 -> CropToCommonClassifyArgs(
                        fragment.source,
                        fragment.croppedFilePath ?: "", resultUri,
                        fragment.photoFrom
                    )

                    else -> CropToObjectClassifyArgs(
                        fragment.source,
                        fragment.croppedFilePath ?: "", resultUri,
                        fragment.photoFrom
                    )
                }
                fragment.findNavController().navigate(navArgs)
            } catch (e: Exception) {
                Analytics.dataFail(fragment.source.toString(), "nav_fail")
                CrashReport.postCatchedException(
                    ConfigException("nav_to_classify_${fragment.source}", e))
            }
        } else {
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.file_crop_error, msg),
                Toast.LENGTH_SHORT
            ).show()
        }
        // Runs after both the success and the failure branch.
        fragment.cropDialog.value.dismiss()
    }

}
