/*
 * Sends analytics events to a remote endpoint and watches the device for a first shake.
 * Parameterised reports run in a background coroutine. Each one is signed with an MD5 of the
 * device OAID, package name, channel string and timestamp, then uploaded through a Retrofit
 * service. onStart wires a ShakeDetector whose ShakeListener calls back into
 * reportEventWithParams. The listener then finds the detector through the shakeDetector field and
 * unregisters it.
 */
package analytics.impl

import analytics.Analytics
import analytics.api.EventReporter
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper
import app.network.NetworkModule
import app.util.CommonUtils
import app.wiring.DeviceInfoRunnable
import com.telvotor.identify.R
import config.AppConfig
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import repository.ClassifyRepository
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import sensor.ShakeDetector

class BigDataEventReporter: EventReporter {
    // 摇一摇检测器，首次摇动上报后由 ShakeListener 注销
    var shakeDetector: ShakeDetector? = null

    fun sendEvent(subTag: String, key: String, paramMap: Map<String, Any>?) {
        EventReporter.EventLogger.logEvent(subTag, key, paramMap)
    }

    override fun reportEvent(context: Context, key: String) {
        // Plain reports only reach the debug logger; nothing is uploaded here.
        sendEvent("Big", key, null)
    }

    override fun reportEventWithParams(context: Context, key: String, paramMap: Map<String, String>) {
        // The coroutine runs on GlobalScope, so the call returns at once. Any failure, including a
        // network error, is caught below and dropped.
        GlobalScope.launch {
            try {
                // 获取当前时间戳（毫秒）
                val timestamp = System.currentTimeMillis()
                // A null OAID is signed as an empty string.
                val oaid = CommonUtils.getOaid(context)
                val packageName = context.packageName
                val channel = context.getString(R.string.sensorAppKey)

                // 计算签名
                val signature = computeSignature(oaid ?: "", packageName, channel, timestamp) ?: return@launch

                // 将必要的参数添加到订阅映射
                val eventParams = HashMap<String, Any>(paramMap).toMutableMap().apply {
                    // 添加事件标识
                    put("key", key)
                    // The same timestamp goes into the signature, the upload argument and this
                    // param, so all three agree. Example: key shake_inf with params
                    // {shake=has_shake} sends {shake=has_shake, key=shake_inf, ts=<timestamp>}. A
                    // caller param named key or ts is overwritten.
                    put("ts", timestamp)      // 添加时间戳
                }
                // 调用API服务
                NetworkModule.createRetrofit(context).create(ClassifyRepository::class.java).uploadEvent(timestamp, signature, eventParams)

                logJsonEvent(key, eventParams)
            } catch (e: Exception) {
                // 上报失败时忽略异常
            }
        }
    }
    private fun logJsonEvent(key: String, paramMap: Map<String, Any>?) {
        val jsonObject = JSONObject(paramMap)
        if (AppConfig.DEBUG_LOG) {
            val msg =
                if (paramMap.isNullOrEmpty()) {
                    "key:${key}"
                } else {
                    "key:${key},json:$jsonObject"
                }
        }
    }

    companion object {
        private const val salt = "YOUR_SIGN_SALT"

        /**
         * Joins the fields with no separators, appends the salt, and hashes the UTF-8 bytes with
         * MD5. %02x prints each byte, negatives included, as two lowercase hex digits with a
         * leading zero (0x0a becomes 0a). The 16 digest bytes therefore always give 32 characters.
         */
        @JvmStatic
        @Throws(IOException::class, NoSuchAlgorithmException::class)
        fun computeSignature(oaid: String, packageName: String, channel: String, ts: Long): String {
            val signString = "$oaid$packageName$channel$ts$salt"
            val md = MessageDigest.getInstance("MD5")
            val digest = md.digest(signString.toByteArray())
            return digest.joinToString("") { "%02x".format(it) }
        }
    }

    override fun onCreate(context: Context) {
    }

    /**
     * Starts the device signals: the shake detector (shake_inf on the first shake) and one
     * battery_inf report.
     */
    override fun onStart(context: Context) {
        val detector = ShakeDetector(context)
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        detector.sensorManager = sensorManager
        detector.sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        detector.listener = ShakeListener(context, this)
        // Stored before registering so that ShakeListener can find this detector and unregister it
        // after the first shake.
        shakeDetector = detector
        sensorManager.registerListener(detector, detector.sensor, SensorManager.SENSOR_DELAY_NORMAL)
        // Posting to the main looper makes DeviceInfoRunnable run after onStart returns, not
        // inside it.
        Handler(Looper.getMainLooper()).post(DeviceInfoRunnable(11, context, this))
    }

    override fun onStop(context: Context) {
    }

    override fun isEnabled(flag: Int): Boolean {
        // Infix and binds tighter than !=, so this tests (flag and BIGDATA.flag) != 0. The result
        // is true whenever the channel's bit is set in flag.
        return flag and Analytics.Channel.BIGDATA.flag != 0
    }

}
