/*
 * Small helpers shared across the SDK: a dp-to-pixel conversion, JSON request bodies built from
 * maps, and a two-decimal number formatter.
 */
package app.pay.sdk

import android.content.res.Resources
import android.util.TypedValue
import com.google.gson.Gson
import java.math.RoundingMode
import java.text.DecimalFormat
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Uses the system display metrics, so no Context is needed; for example, 10 dp at density 2.0
 * gives 20f.
 */
fun dpToPx(dp: Int): Float {
    val metrics = Resources.getSystem().displayMetrics
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), metrics)
}

private const val ZERO = 0

// 将 Map 转成 JSON 格式的 RequestBody
fun <K, V> Map<K, V>.toJsonBody(): RequestBody {
    val gson = Gson()
    val json = gson.toJson(this)
    return json.toRequestBody("application/json; charset=utf-8".toMediaType())
}

/**
 * Keeps at most two decimals, so 1.239 formats as "1.23".
 */
val decimalFormat = DecimalFormat("#.##").apply {
    roundingMode = RoundingMode.DOWN   // 直接截断，不四舍五入
}
