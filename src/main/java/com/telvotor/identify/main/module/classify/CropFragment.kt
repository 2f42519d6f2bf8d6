/*
 * Runs the crop step of the classify flow: it reads the image path, URI, menu code and photo
 * source from the arguments, decodes the picture into a crop view, and passes the cropped result
 * on. onCreate runs before onCreateView in the fragment lifecycle, so imageUri and source are
 * filled in, or the activity is told to finish, before the view builds a temp output file and
 * starts the background decode. CropCallback receives the crop outcome: failures get a toast and
 * an analytics event, and successes go to CropNavigator.
 */
package com.telvotor.identify.main.module.classify

import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import analytics.Analytics
import app.classify.CropBaseFragment
import app.wiring.ThreadTaskRunnable
import com.telvotor.identify.R
import com.yalantis.ucrop.callback.BitmapCropCallback
import com.yalantis.ucrop.task.BitmapLoadTask
import com.yalantis.ucrop.view.GestureCropImageView
import databinding.CropBinding
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import listeners.CropClickListener
import loadingui.LoadingDialog
import mediautil.CacheDirs
import java.io.File

open class CropFragment : CropBaseFragment() {
    var croppedBitmap: Bitmap? = null
    lateinit var binding: CropBinding
    var imageUri: Uri? = null
    var source: Int = 0
    var photoFrom = "photo"
    var imagePath: String? = null

    //裁剪文件真实路径
    var croppedFilePath: String? = null
    /**
     * The dialog is created on the first read of value, which needs an attached activity;
     * CropCallback dismisses it through value, so that read creates it if it was never shown.
     */
    val cropDialog =
        lazy {
            LoadingDialog(requireActivity()).apply { setCanceledOnTouchOutside(false) }
        }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CropBinding.inflate(inflater)
        // Names use whole seconds since the epoch, so two crops started in the same second share
        // one file name.
        val name = "Crop-${System.currentTimeMillis() / 1000}"
        val file =
            context?.let { CacheDirs.getCacheFolder(it, "crop") }
                ?.let { File(it, "$name.tmp") }
        file?.let { croppedFilePath = it.absolutePath }
        // A context and a cache folder are required here: without them file is null and the !!
        // throws.
        val destUri: Uri = file?.let { Uri.fromFile(it) }!!
        val cropView = binding.cropView
        // The host activity is handed to ThreadTaskRunnable in a mutable reference holder, and the
        // runnable is posted to the toolbar's queue, so it runs on the main thread after the
        // current work.
        val activityRef = Ref.ObjectRef<FragmentActivity?>()
        val hostActivity = activity
        activityRef.element = hostActivity
        if (hostActivity is ClassifyActivity) {
            hostActivity.toolbar.post(ThreadTaskRunnable(6, cropView, activityRef))
        }
        if (file != null && imageUri != null) {
            val cropImageView = cropView.cropImageView
            // The same cap is used for width and height, which bounds the decoded bitmap by the
            // crop view's maximum size in both directions.
            val maxBitmapSize = cropImageView.maxBitmapSize
            // decode the source image in the background into the crop view
            BitmapLoadTask(
                cropImageView.context,
                imageUri!!,
                destUri,
                maxBitmapSize,
                maxBitmapSize,
                GestureCropImageView.LoadCallback(cropImageView)
            ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        }
        binding.actionView.setOnClickListener(CropClickListener(this, 2))
        return binding.root
    }

    final override fun onResume() {
        super.onResume()
        // Logged on every resume, not only the first show, and tagged with the menu code from the
        // arguments.
        Analytics.logEvent(
            "show",
            "sw_crop", source.toString()
        )
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            imagePath = getString(IMAGE_PATH)
            // From API 33 the typed getParcelable overload is used, and older releases use the
            // untyped one.
            imageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable(IMAGE_URI, Uri::class.java)
            } else {
                getParcelable<Uri>(IMAGE_URI)
            }
            source = getInt(MENU_KEY)
            photoFrom = getString(PHOTO_FROM, "photo")
        }
        // An empty path or a missing URI only asks the host activity to finish; onCreate still
        // returns normally.
        if (TextUtils.isEmpty(imagePath) || imageUri == null || imageUri == Uri.EMPTY) {
            activity?.finish()
        }
    }

    class CropCallback(val cropFragment: CropFragment) : BitmapCropCallback {
        override fun onCropFailure(t: Throwable) {
            // Logs the throwable's message, or "cropFailure" when it has none.
            Analytics.logEvent(
                "fail",
                "qry_data_fl_" + cropFragment.source.toString(), t.message ?: "cropFailure"
            )
            Toast.makeText(
                cropFragment.requireContext(),
                cropFragment.getString(R.string.ai_classify_failure, "CropFailure"),
                Toast.LENGTH_SHORT
            )
                .show()
            cropFragment.cropDialog.value.dismiss()
        }

        override fun onBitmapCropped(resultUri: Uri, offsetX: Int, offsetY: Int, imageWidth: Int, imageHeight: Int) {
            // The offsets and sizes are ignored and only the URI goes on; launching in the
            // fragment's lifecycle scope cancels the navigation if that lifecycle ends.
            cropFragment.lifecycleScope.launch {
                cropFragment.handleCropSuc(resultUri)
            }
        }
    }

    /** 裁剪成功：压缩后进入对应的识别结果页 */
    suspend fun handleCropSuc(resultUri: Uri) = CropNavigator(this, resultUri).navigate()

    companion object {
        const val NO_CODE = 0
        private const val MENU_KEY = "menu"
        private const val IMAGE_PATH = "image_path"
        private const val IMAGE_URI = "image_uri"
        private const val PHOTO_FROM = "photo_from"
    }
}
