/*
 * Starts a WeChat or Alipay payment from a server-issued order and suspends until a result code
 * arrives. callPay creates or reuses the shared WeChat API handle and installs a fresh one-slot
 * payResultFlow. It then hands the order to the payment app and waits for the first value that
 * other code emits into that flow. fetchUserInfo loads the current user and publishes it to
 * userInfoState and the VIP flag.
 */
package app.pay.sdk

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.util.CommonUtils
import app.pay.model.PayResult
import app.pay.model.UserState
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tools.pay.ParseCallback
import com.tools.pay.openAliCyclePaySignPage
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Request

object PayManager {

    val scope = CommonUtils.createMainScope()

    /**
     * Holds the user from the latest fetchUserInfo call; null before the first fetch or when the
     * fetch yields null.
     */
    internal val userInfoState = MutableStateFlow<UserState?>(null)

    /**
     * Created on the first WeChat payment with that order's appId, then reused by later calls.
     */
    internal var wxApi: IWXAPI? = null

    /**
     * Non-null from the start of a payment until its first result is collected, which clears it.
     */
    internal var payResultFlow: MutableSharedFlow<Int>? = null

    /**
     * Returns the first code emitted into payResultFlow, -10 when the chosen payment app is
     * missing, or -1 for an unknown channel or when the wait ends without a value.
     */
    suspend fun callPay(activity: FragmentActivity, payReq: PayResult, payChannel: Int): Int {
        PayLog.log("callPay payChannel $payChannel")
        var payResult: Int = -1
        when (payChannel) {
            // 微信支付
            0 -> {
                if (wxApi == null) {
                    wxApi =
                        WXAPIFactory.createWXAPI(PaySdk.getContext(), payReq.appId, false)
                    wxApi?.registerApp(payReq.appId)
                }
                val wxApi = wxApi
                // A null handle also fails this check, so both a missing handle and a missing app
                // return -10.
                if (wxApi?.isWXAppInstalled != true) {
                    return -10
                }

                PayLog.log("callPay payByWx")
                // Replay of one with DROP_OLDEST means a result emitted before collection starts
                // is still delivered, and tryEmit never fails.
                payResultFlow = MutableSharedFlow<Int>(
                    1,
                    1,
                    BufferOverflow.DROP_OLDEST
                )
                val req = PayReq()
                req.appId = payReq.appId
                req.partnerId = payReq.partnerId
                req.prepayId = payReq.prepayId
                req.packageValue = payReq.packageValue
                req.nonceStr = payReq.nonceStr
                req.timeStamp = payReq.timeStamp
                req.sign = payReq.sign
                this@PayManager.wxApi?.sendReq(req)
            }

            // 支付宝支付
            1 -> {
                // Uses orderInfo and falls back to sign when orderInfo is null or empty.
                var payInfo = if (TextUtils.isEmpty(payReq.orderInfo)) payReq.sign else payReq.orderInfo
                // A gateway URL is turned into a deep link into the Alipay app instead of going
                // through AliPayCoroutine, so the app must be installed.
                if (payInfo.startsWith("https://openapi.alipay.com/gateway.do?")) {
                    val context = PaySdk.getContext()
                    val packageInfo = try {
                        context.packageManager.getPackageInfo(
                            "com.eg.android.AlipayGphone",
                            0
                        )
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                        null
                    }
                    if (packageInfo == null) {
                        return -10
                    }
                    val orderSn = payReq.payOrderId
                    payResultFlow = MutableSharedFlow<Int>(
                        1,
                        1,
                        BufferOverflow.DROP_OLDEST
                    )
                    try {
                        // The query string after the gateway prefix is appended unchanged as
                        // sign_params.
                        val uri = Uri.parse(
                            "alipays://platformapi/startapp?appId=60000157" +
                                    "&appClearTop=false&startMultApp=YES&sign_params=" +
                                    payInfo.removePrefix("https://openapi.alipay.com/gateway.do?")
                        )
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        activity.startActivity(intent)
                        // Launched in the activity's scope, so it stops when the activity is
                        // destroyed.
                        activity.lifecycleScope.launch {
                            openAliCyclePaySignPage(activity, orderSn)
                        }
                    } catch (e: Exception) {
                        // If the deep link cannot be launched, the wait below still ends, with -1.
                        payResultFlow?.tryEmit(-1)
                    }
                } else {
                    payInfo = if (TextUtils.isEmpty(payReq.orderInfo)) payReq.sign else payReq.orderInfo
                    PayLog.log("callPay payByAli")
                    payResultFlow = MutableSharedFlow<Int>(
                        1,
                        1,
                        BufferOverflow.DROP_OLDEST
                    )
                    activity.lifecycleScope.launch {
                        AliPayCoroutine(activity, payInfo).run()
                    }
                }
            }

            else -> {
                PayLog.log("callPay payChannel not found")
                return -1
            }
        }

        PayLog.log("callPay payResultFlow $payResultFlow")

        // Both payment branches assign the flow or return early, so this is non-null here for
        // channels 0 and 1.
        if (payResultFlow != null) {
            PayLog.log("callPay waiting")
            // 收到第一个支付结果后取消收集
            val job = activity.lifecycleScope.launch {
                payResultFlow?.collect { value ->
                    PayLog.log("callPay payResult collect $value")
                    payResult = value
                    payResultFlow = null
                    this.cancel()
                }
            }
            // join suspends callPay until that collector has finished.
            job.join()
        } else {
            PayLog.log("callPay return payResult")
        }
        return payResult
    }

    /**
     * Turns the callback-based OkHttp call into a suspend call by passing the continuation to
     * ParseCallback; the also block then caches the result and sets UserStore.isVip, which is
     * false when the user is null.
     */
    suspend fun fetchUserInfo(): UserState? = suspendCancellableCoroutine { cont ->
        val url: String = AuthApi.baseUrl() + "/api/v1/user/info"
        val request = Request.Builder().url(url).get().build()
        AuthApi.httpClient().newCall(request).enqueue(ParseCallback(cont))
    }.also { userInfo ->
        userInfoState.value = userInfo
        UserStore.isVip = userInfo?.isVip ?: false
    }
}
