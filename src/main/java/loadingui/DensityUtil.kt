/*
 * Converts dp to whole pixels, reading the display density from the first context passed and
 * reusing it for every later call.
 */
package loadingui

import android.content.Context
import kotlin.jvm.JvmStatic

/**
 * dp转换为px的转换类（float）
 */
object DensityUtil {

    private var cachedDensity: Float = 0F

    /**
     * 根据手机的屏幕密度将dp的单位转换成px，密度只读取一次并缓存
     */
    @JvmStatic
    fun dp2px(context: Context, dpValue: Float): Int {
        if (dpValue <= 0) return 0
        if (cachedDensity == 0F) {
            val resources = context.resources
            val dm = resources.displayMetrics
            cachedDensity = dm.density
        }

        // Adding 0.5 rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
        return (dpValue * cachedDensity + 0.5f).toInt()
    }
}
