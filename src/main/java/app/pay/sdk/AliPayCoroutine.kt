/*
 * Pays an Alipay order through PayTask on the IO dispatcher and builds an analytics event from the
 * returned status and response JSON. It then switches to the Main dispatcher to turn the same
 * status into a numeric code on PayManager.payResultFlow.
 */
package app.pay.sdk

import actions.AnalyticsHolder
import actions.ReportScheduler
import actions.ReportUtils
import app.wiring.DeviceInfoCollector
import androidx.fragment.app.FragmentActivity
import com.alipay.sdk.app.PayTask
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the Alipay payment off the main thread, then reports its status on the main thread;
 * resultStatus carries the status between the two steps.
 */
internal class AliPayCoroutine(
    private val activity: FragmentActivity,
    private val orderInfo: String,
) {

    /**
     * Stays empty if payV2 throws before the status is read, so the reporter then emits -1.
     */
    private var resultStatus: String = ""

    suspend fun run() {
        withContext(Dispatchers.IO) {
            AliPayTaskRunner().run()
        }
        // Runs only after the IO block has returned, so resultStatus is already set here.
        withContext(Dispatchers.Main) {
            AliPayResultReporter().run()
        }
    }

    private inner class AliPayTaskRunner() {
        fun run() {
            try {
                // If this or any later step throws, the outer catch skips all analytics, but run()
                // still calls the reporter afterwards.
                val map = PayTask(activity).payV2(orderInfo, true)
                PayLog.log("aliPay result $map")
                resultStatus = map["resultStatus"] ?: ""
                var code = ""
                var extras: HashMap<String, Any>? = null
                // For example, status "4000" with response code "40004" gives
                // "pay_ali_fail_40004". With no parsable code it gives "pay_ali_fail_4000".
                val event = when (resultStatus) {
                    "9000" -> "pay_ali_suc"
                    "6001" -> "pay_ali_cancel"
                    else -> {
                        try {
                            // Any exception on this path, such as a missing response object, is
                            // swallowed at the catch below. code and extras keep whatever was set
                            // before it.
                            map["result"]?.let { resultJson ->
                                val body = GsonHolder.gson
                                    .fromJson(resultJson, JsonObject::class.java)
                                val response = body.get("alipay_trade_app_pay_response").asJsonObject

                                // a missing "code" or "msg" entry aborts the parsing
                                val codeElement = response.get("code")!!
                                // A code that cannot be read as a string leaves code empty, so the
                                // event name falls back to resultStatus.
                                try {
                                    code = codeElement.asString
                                } catch (ignore: Exception) {}
                                val msgElement = response.get("msg")!!
                                var msg = ""
                                try {
                                    msg = msgElement.asString
                                } catch (ignore: Exception) {}

                                // Extras are set only when both the "code" and "msg" elements
                                // exist.
                                extras = hashMapOf("msg" to msg)
                            }
                        } catch(ignore: Throwable) {}

                        "pay_ali_fail_" + code.ifEmpty { resultStatus }
                    }
                }
                val state = AnalyticsHolder.state
                // The event is queued only in the main process; other processes send nothing.
                if (ReportUtils.isMainProcess(state.context, null)) {
                    // Starts empty when parsing produced no extras. The paymentAmount is 0.0 for
                    // every outcome.
                    val finalExtras = extras ?: HashMap<String, Any>()
                    finalExtras["paymentAmount"] = 0.0
                    // Only results 0 and 1 add a paymentCurrency; any other value leaves it out.
                    when(DeviceInfoCollector.currencyOption(1)) {
                        0 -> finalExtras["paymentCurrency"] = "CNY"
                        1 -> finalExtras["paymentCurrency"] = "USD"
                    }
                    ReportScheduler.enqueueEvent(event, System.currentTimeMillis(), finalExtras)
                    // Recorded for success, cancel and failure alike.
                    AnalyticsHolder.recordEvent("xh_paid", null)
                }
            } catch (ignore: Throwable) {
            }
        }
    }

    private inner class AliPayResultReporter() {
        fun run() {
            // With no flow set, nothing is emitted.
            val value = PayManager.payResultFlow ?: return
            // An empty or unknown status, including one left empty by a thrown payV2, maps to -1.
            val code = when (resultStatus) {
                "9000" -> 0
                "6001" -> -2
                else -> -1
            }
            value.tryEmit(code)
        }
    }

}
