/*
 * Encodes bitmaps to base64 text of their JPEG bytes.
 */
package mediautil

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream

/**
 * 图片编码工具
 */
object BitmapUtils {
    /**
     * 将图片以 JPEG 编码后转为 base64（不换行），作为识别接口的 image 参数。
     */
    @JvmStatic
    fun encodeToBase64(bitmap: Bitmap): String {
        val out = ByteArrayOutputStream()
        // JPEG keeps no alpha channel, so transparency is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }
}
