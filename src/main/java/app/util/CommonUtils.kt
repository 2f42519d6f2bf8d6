/*
 * Static helpers shared across the app: color blending and theme-color lookup, coroutine scope
 * factories, hashing and IV building, reflective checks of hidden platform APIs, animation timing,
 * and cached device identifier lookups. Most members are stateless. The identifier getters share
 * cached fields on DeviceInfo and only query the system while their field is still null. The
 * coroutine helpers read DispatcherHolder.defaultScheduler before building or returning a scope.
 * Payment reporting does nothing until AnalyticsHolder reports started.
 */
package app.util

import actions.AnalyticsHolder
import actions.ReportScheduler
import app.wiring.DeviceInfoCollector
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.PointF
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import coroutines.DispatcherHolder
import com.airbnb.lottie.parser.moshi.JsonReader
import com.google.android.material.resources.MaterialAttributes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import oaid.OaidCallbackHandler
import oaid.OaidFetchTask
import oaid.OaidHelper
import java.io.IOException
import java.lang.reflect.Method
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.HashMap
import javax.crypto.Cipher

object CommonUtils {
    @JvmField
    var enabled: Boolean = false

    @JvmField
    var stringValue: String? = null

    /**
     * The array is shared, so any caller can overwrite its elements even though the reference is a
     * val.
     */
    @JvmField
    val interpolatorNames = arrayOf("standard", "accelerate", "decelerate", "linear")


    /**
     * Scales the foreground's own alpha by the factor before compositing over the background. For
     * example, a foreground alpha of 200 with alpha 0.5 becomes 100.
     */
    @JvmStatic
    fun overlayAlpha(alpha: Float, bgColor: Int, fgColor: Int): Int {
        return ColorUtils.compositeColors(
            ColorUtils.setAlphaComponent(fgColor, Math.round(Color.alpha(fgColor) * alpha)),
            bgColor
        )
    }

    /**
     * Each call builds a new scope that the caller must cancel. With SupervisorJob, one failing
     * child does not cancel its siblings. The discarded property read is there to force the
     * dispatcher holder to initialize.
     */
    @JvmStatic
    fun createMainScope(): CoroutineScope {
        // 确保调度器已初始化
        DispatcherHolder.defaultScheduler
        val context = SupervisorJob(null) + Dispatchers.Main
        return CoroutineScope(context)
    }

    /**
     * Process-wide scope for work that outlives any screen.
     */
    private val appScope = CoroutineScope(SupervisorJob() + DispatcherHolder.defaultScheduler)

    /**
     * Always returns the same instance, and nothing here cancels it.
     */
    @JvmStatic
    fun appScope(): CoroutineScope = appScope

    /**
     * A null argument is appended as the text "null". For example, (9000, null, "ok") gives
     * resultStatus={9000};memo={null};result={ok}.
     */
    @JvmStatic
    fun formatResult(status: Int, memo: String?, result: String?): String {
        return StringBuilder("resultStatus={").append(status).append("};memo={").append(memo)
            .append("};result={").append(result).append("}").toString()
    }

    /**
     * The amount is always sent as 0.0. The currency comes from currencyOption(1): 0 maps to CNY,
     * 1 maps to USD, and any other value leaves the currency key out. The event is queued with the
     * current time, and a separate "xh_paid" event is then recorded.
     */
    @JvmStatic
    fun reportPaymentEvent(eventKey: String) {
        // Only once the report SDK has started.
        if (AnalyticsHolder.started) {
            val params: HashMap<String, Any> = HashMap()
            params["paymentAmount"] = 0.0
            when (DeviceInfoCollector.currencyOption(1)) {
                0 -> {
                    params["paymentCurrency"] = "CNY"
                }

                1 -> {
                    params["paymentCurrency"] = "USD"
                }
            }
            ReportScheduler.enqueueEvent(eventKey, System.currentTimeMillis(), params)
            AnalyticsHolder.recordEvent("xh_paid", null)
        }
    }

    /**
     * A non-zero resourceId means the attribute points to a color resource, which is loaded
     * through ContextCompat. Otherwise the attribute holds an inline color in data. The default is
     * used only when the attribute does not resolve at all.
     */
    @ColorInt
    @JvmStatic
    fun resolveColor(context: Context, @AttrRes attrRes: Int, @ColorInt defaultValue: Int): Int {
        val value = MaterialAttributes.resolve(context, attrRes)
        if (value != null) {
            return if (value.resourceId != 0) {
                ContextCompat.getColor(
                    context,
                    value.resourceId
                )
            } else {
                value.data
            }
        }
        return defaultValue
    }

    @ColorInt
    @JvmStatic
    fun resolveViewAttr(view: View, @AttrRes attrRes: Int): Int {
        // Unlike resolveColor, there is no fallback. A missing attribute throws, and the view's
        // class name goes into the error.
        val value = MaterialAttributes.resolveTypedValueOrThrow(view.context, attrRes, view.javaClass.canonicalName)
        return if (value.resourceId != 0) {
            ContextCompat.getColor(
                view.context,
                value.resourceId
            )
        } else {
            value.data
        }
    }

    /**
     * Returns an empty string if MD5 is unavailable. Kotlin's toByteArray() encodes the text as
     * UTF-8.
     */
    @JvmStatic
    fun md5(string: String): String {
        val hash: ByteArray
        try {
            val digest = MessageDigest.getInstance("MD5")
            digest.update(string.toByteArray())
            hash = digest.digest()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            return ""
        }

        val hex = StringBuilder()
        for (aHash in hash) {
            // OR-ing with 0xffffff00 always gives eight hex digits, and substring(6) keeps the
            // last two, so a leading zero survives. For example, byte 0x0a becomes ffffff0a, which
            // yields "0a".
            hex.append(Integer.toHexString(aHash.toInt() and 0xff or -0x100).substring(6))
        }
        return hex.toString()
    }

    /**
     * ViewModel中处理协程
     */
    @JvmStatic
    fun getViewModelScope(model: ViewModel): CoroutineScope {
        // 确保调度器已初始化
        DispatcherHolder.defaultScheduler
        // The lifecycle library's own viewModelScope: one scope per ViewModel, closed with it.
        return model.viewModelScope
    }

    /**
     * 按 cipher 的 blockSize 由随机字节与给定字符串生成 iv
     */
    @JvmStatic
    fun generateIv(cipher: Cipher, oaid: String?): ByteArray {
        // The result has the cipher's block length, so a cipher with blockSize 0 gets an empty
        // array. An empty or null code is replaced by the text of a random double.
        val random = SecureRandom()
        var code = oaid

        val blockSize = cipher.blockSize
        if (TextUtils.isEmpty(code)) {
            code = random.nextDouble().toString()
        }
        val init = ByteArray(2 * blockSize)
        val iv = ByteArray(blockSize)
        random.nextBytes(iv)
        for (i in 1 until 2 * blockSize) {
            // 取oaid.length之余作为索引防止越界
            init[i] = (code!!.codePointAt(i % code.length) and 0x7f).toByte()
            if (i >= blockSize) {
                init[i] = (init[0].toInt() and init[i].toInt()).toByte()
            }
        }
        // Each IV byte is XORed with the matching byte from the second half of init.
        for (i in 0 until blockSize) {
            iv[i] = (iv[i].toInt() xor init[blockSize + i].toInt()).toByte()
        }
        return iv


    }

    //是否是亮色
    @JvmStatic
    fun isColorLight(color: Int): Boolean {
        // A color value of 0 is reported as not light without any computation. Alpha is ignored
        // for every color.
        if (color != 0) {
            val xyz = DoubleArray(3)

            val r = Color.red(color)
            val g = Color.green(color)
            val b = Color.blue(color)

            if (xyz.size != 3) {
                throw IllegalArgumentException("outXyz must have a length of 3.")
            }
            // Each sRGB channel is linearized, and then Y, the relative luminance, is taken. Mid
            // gray (128) linearizes to about 0.216, so it is not light. White gives Y = 1.0, so it
            // is light.
            var sr = r / 255.0
            sr = if (sr < 0.04045) sr / 12.92 else Math.pow((sr + 0.055) / 1.055, 2.4)
            var sg = g / 255.0
            sg = if (sg < 0.04045) sg / 12.92 else Math.pow((sg + 0.055) / 1.055, 2.4)
            var sb = b / 255.0
            sb = if (sb < 0.04045) sb / 12.92 else Math.pow((sb + 0.055) / 1.055, 2.4)

            val x = 0.1805 * sb + (0.3576 * sg + 0.4124 * sr)

            val y = 0.0722 * sb + (0.7152 * sg + 0.2126 * sr)

            val z = sb * 0.9505 + (sg * 0.1192 + sr * 0.0193)

            xyz[0] = x * 100

            val l = y * 100
            xyz[1] = l
            xyz[2] = z * 100

            if (l / 100.0 > 0.5) {
                return true
            }
        }
        return false
    }

    /**
     * Android 判断activity是否具有透明属性
     */
    @JvmStatic
    fun isActivityTranslucent(activity: Activity): Boolean {
        var result = false
        try {
            // The hidden Window styleable array and the static
            // ActivityInfo.isTranslucentOrFloating are both reached by reflection. Any failure,
            // such as a missing class or method or blocked access, is caught and the result stays
            // false.
            @SuppressLint("PrivateApi") val styleable =
                Class.forName("com.android.internal.R\$styleable")
            val windowField = styleable.getField("Window")
            val intArray = windowField[null] as IntArray
            val ta = activity.obtainStyledAttributes(intArray)
            try {
                val function =
                    ActivityInfo::class.java.getMethod("isTranslucentOrFloating", TypedArray::class.java)
                function.isAccessible = true
                // The receiver is null because the target method is static.
                result = function.invoke(null, ta) as Boolean
                function.isAccessible = false
            } finally {
                // The TypedArray is recycled even when invoke throws.
                ta.recycle()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * 动画序列的集合
     */
    @JvmStatic
    fun playAnimatorsTogether(
        animatorSet: AnimatorSet,
        animators: ArrayList<Animator>
    ) {
        // Finds the latest end time (startDelay + duration) across the animators. For example,
        // (100 delay, 300 duration) and (0, 250) give 400.
        var maxDuration = 0L
        for (i in animators.indices) {
            val animator = animators[i]
            maxDuration = Math.max(maxDuration, animator.startDelay + animator.duration)
        }
        val animator = ValueAnimator.ofInt(0, 0)
        animator.duration = maxDuration
        // A value animator from 0 to 0 with that duration is inserted at the front of the caller's
        // list, which is modified in place before everything is played together.
        animators.add(0, animator)
        animatorSet.playTogether(animators)
    }

    /**
     * 获取系统属性
     */
    @JvmStatic
    fun getSystemProperty(key: String): String? {
        // Calls the hidden SystemProperties.get(key, "") by reflection. The class object is passed
        // as the receiver, which a static method ignores. Any exception is swallowed and the empty
        // string is returned.
        var value: String? = ""
        try {
            val c = Class.forName("android.os.SystemProperties")
            val get = c.getMethod("get", String::class.java, String::class.java)
            value = get.invoke(c, key, "") as String?
        } catch (e: Exception) {
        }

        return value
    }


    @JvmStatic
    fun isPrimitiveOrWrapper(targetType: Class<*>): Boolean {
        // javaObjectType yields the boxed classes such as java.lang.Integer. String and
        // java.lang.Void also count as true.
        return when {
            targetType.isPrimitive -> true
            targetType == String::class.java -> true
            targetType == Int::class.javaObjectType -> true
            targetType == Long::class.javaObjectType -> true
            targetType == Double::class.javaObjectType -> true
            targetType == Float::class.javaObjectType -> true
            targetType == Boolean::class.javaObjectType -> true
            targetType == Short::class.javaObjectType -> true
            targetType == Char::class.javaObjectType -> true
            targetType == Byte::class.javaObjectType -> true
            targetType == Void::class.java -> true
            else -> false
        }
    }

    /**
     * Returns null for null or empty input and for any exception. Otherwise it returns 40
     * lowercase hex characters.
     */
    @JvmStatic
    fun sha1(s: String?): String? {
        try {
            if (TextUtils.isEmpty(s)) {
                return null
            }
            val digest = MessageDigest.getInstance("SHA-1")
            digest.update(s!!.toByteArray(charset("UTF-8")))
            val hash = digest.digest()
            val builder = StringBuilder()
            for (i in hash.indices) {
                // The formatter prints a Byte as unsigned, so byte -1 becomes "ff".
                builder.append(String.format("%02x", hash[i]))
            }
            return builder.toString()
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * 取 key=value 中的 value，并去掉引号
     */
    @JvmStatic
    fun extractValue(s: String): String? {
        // Splits on every '=' and drops trailing empty parts, so "a=b=c" gives "b". Both "key="
        // and input with no '=' give null. For example, k="v" gives v.
        val parts = s.split("=").dropLastWhile { it.isEmpty() }
        var value: String?
        if (parts.size > 1) {
            value = parts[1]
            if (value.contains("\"")) {
                value = value.replace("\"", "")
            }
        } else {
            value = null
        }
        return value
    }

    /**
     * Appends the class name, a '{' and the identity hash in hex, with no closing brace. For
     * example, an ArrayList with identity hash 1b6d3586 gives ArrayList{1b6d3586. Null input
     * appends just "null".
     */
    @JvmStatic
    fun buildShortClassTag(builder: StringBuilder, obj: Any?) {
        val s: String
        if (obj == null) {
            s = "null"
        } else {
            var simpleName = obj.javaClass.simpleName
            // Anonymous classes have an empty simple name, so the text after the last dot of the
            // full name is used. For example, com.x.Foo$1 becomes Foo$1.
            if (simpleName.length <= 0) {
                simpleName = obj.javaClass.name
                val lastIndexOf = simpleName.lastIndexOf('.')
                if (lastIndexOf > 0) {
                    simpleName = simpleName.substring(lastIndexOf + 1)
                }
            }
            builder.append(simpleName)
            builder.append('{')
            s = Integer.toHexString(System.identityHashCode(obj))
        }
        builder.append(s)
    }

    @JvmStatic
    fun checkState(message: String, args: Array<Any?>, expression: Boolean) {
        // The message is formatted only on failure, so args cost nothing when the check passes.
        if (!expression) {
            throw IllegalStateException(String.format(message, *args))
        }
    }

    @JvmStatic
    fun easeInOutCubic(time: Float, change: Float, duration: Float): Float {
        // Time is measured in half-durations. With change 100 and duration 1, time 0.25 gives
        // 6.25, time 0.75 gives 93.75 and time 1 gives 100. The start value is fixed at 0.
        var t = time / (duration / 2f)
        val halfChange = change / 2f
        return if (t < 1f) halfChange * t * t * t + 0F
        else {
            t -= 2f
            halfChange * (t * t * t + 2f) + 0f
        }
    }

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getAndroidId(context: Context?): String? {
        // The first call caches the result. If the context is null or the lookup fails, "" is
        // stored, so later calls never retry, even with a valid context.
        if (DeviceInfo.androidId == null) {
            try {
                if (context != null) {
                    DeviceInfo.androidId = Settings.Secure.getString(
                        context.contentResolver,
                        Settings.Secure.ANDROID_ID
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (DeviceInfo.androidId == null) {
                DeviceInfo.androidId = ""
            }
        }
        return DeviceInfo.androidId
    }

    @JvmStatic
    fun getDeviceId(context: Context?): String? {
        // Unlike the Android ID, a failure leaves the field null, so the next call queries again.
        // A value is read only when the phone permission check passes.
        if (DeviceInfo.deviceId == null) {
            if (context != null) {
                try {
                    val telephonyManager = context
                        .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                    if (telephonyManager != null && DeviceInfo.hasPhonePermission(context)) {
                        DeviceInfo.deviceId = telephonyManager.deviceId
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return DeviceInfo.deviceId
    }

    /**
     * 判断不同Android 版本 上获取imei
     *
     * @param context context
     * @return imei
     */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getImei(context: Context?): String? {
        // On API 26 and above, getImei is called by reflection first and returned early if it is
        // non-empty. Otherwise the code falls back to deviceId. Once the field is non-null, later
        // calls return it without querying.
        if (DeviceInfo.imei == null) {
            if (context != null) {
                try {

                    val telephonyManager = context
                        .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                    if (telephonyManager != null && DeviceInfo.hasPhonePermission(context)) {

                        if (Build.VERSION.SDK_INT >= 26) {
                            try {
                                val telephonyClass: Class<*> = telephonyManager.javaClass
                                try {
                                    val getImei: Method = telephonyClass.getMethod("getImei")
                                    getImei.isAccessible = true
                                    DeviceInfo.imei = getImei.invoke(telephonyManager) as String?
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            try {
                                if (!TextUtils.isEmpty(DeviceInfo.imei)) {
                                    return DeviceInfo.imei
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        try {
                            DeviceInfo.imei = telephonyManager.deviceId
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }


                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
        return DeviceInfo.imei
    }

    @Synchronized
    @JvmStatic
    fun submitTask(context: Context?, callback: OaidCallbackHandler?) {
        if (context == null) return
        // The lock is held only while the task is posted, not while it runs. A null context
        // returns silently, and the callback is never called.
        MainThreadPoster.executor.execute(
            OaidFetchTask(context, callback)
        )
    }

    @JvmStatic
    fun getOaid(context: Context?): String? {
        // Callers are serialized on the OaidHelper class object.
        synchronized(OaidHelper::class.java) {
            return OaidHelper.getOaid(
                context, false
            )
        }
    }

    @Throws(IOException::class)
    fun parse(reader: JsonReader, scale: Float): Any {
        // Values are percentages scaled by scale. For example, [50, 20] with scale 2 gives (1.0,
        // 0.4). Extra array elements are skipped. Without an enclosing array, the skip loop
        // consumes whatever values follow in the current container.
        val isArray = reader.peek() == JsonReader.Token.BEGIN_ARRAY
        if (isArray) {
            reader.beginArray()
        }
        val x = reader.nextDouble().toFloat()
        val y = reader.nextDouble().toFloat()
        while (reader.hasNext()) {
            reader.skipValue()
        }
        if (isArray) {
            reader.endArray()
        }
        return PointF(x / 100.0f * scale, y / 100.0f * scale)
    }

    /**
     * Returns a new empty list on each call.
     */
    fun construct(): Any {
        return ArrayList<Any?>()
    }


}
