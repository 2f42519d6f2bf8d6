/*
 * Responds only when kind is 2; with any other kind a click does nothing.
 */
package listeners

import android.graphics.Bitmap
import android.view.View
import com.telvotor.identify.main.module.classify.CropFragment

/**
 * 裁剪页的点击：kind 2 为“完成”，显示等待框并裁剪保存（JPEG，质量 90），结果交给 CropCallback。
 */
class CropClickListener(private val fragment: CropFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 2) {
            fragment.cropDialog.value.show()
            // UCrop crops and writes the image asynchronously and reports success or failure to
            // CropCallback.
            fragment.binding.cropView.cropImageView.cropAndSaveImage(
                Bitmap.CompressFormat.JPEG, 90, CropFragment.CropCallback(fragment)
            )
        }
    }
}
