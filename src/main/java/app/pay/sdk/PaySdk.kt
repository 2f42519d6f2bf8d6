/*
 * Holds the process-wide app context and config, which must both be assigned before any other
 * member here is used, since lateinit throws if read unset. Loading and failure UI use the
 * config.uiBridge hooks when those are set and fall back to built-in dialogs otherwise. The two
 * network calls suspend until their enqueued OkHttp callbacks resume them.
 */
package app.pay.sdk

import android.annotation.SuppressLint
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.pay.model.ApiResponse
import app.pay.model.PayInfo
import app.pay.model.SubscriptionInfo
import com.tools.pay.R
import com.tools.pay.ResultCallback
import loadingui.LoadingDialog
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Request

@SuppressLint("StaticFieldLeak")
object PaySdk {

    lateinit var appContext: Context

    lateinit var config: PayConfig

    /**
     * Refers to the same state object as PayManager.userInfoState.
     */
    val userState = PayManager.userInfoState

    fun getPayConfig(): PayConfig {
        return config
    }

    fun getContext(): Context {
        return appContext
    }

    /**
     * Pay type 0 and 1 map to app names. Any other type gives an empty string, so the
     * not-installed message then shows no app name.
     */
    fun getPayAppName(payType: Int): String {
        return when (payType) {
            0 -> getContext().getString(R.string.pay_sdk_wx_app)
            1 -> getContext().getString(R.string.pay_sdk_alipay_app)
            else -> ""
        }
    }

    fun onPayFailed(
        activity: FragmentActivity,
        payInfo: PayInfo?,
        info: String,
        code: Int,
        onFailure: ((PayInfo?, Int, String) -> Unit)?
    ) {
        PayLog.log("pay onPayFailed $code")
        hideLoading(activity)
        // Loading is already hidden at this point. A given onFailure replaces the default tip
        // dialog entirely.
        if (onFailure != null) {
            onFailure.invoke(payInfo, code, info)
        } else {
            val dialog = TipDialog(activity)
            dialog.setContent(info)
            val ok = activity.getString(R.string.ok)
            dialog.showSingleButton(ok)
            dialog.show()
        }
    }

    /**
     * A single built-in dialog is shared. showLoading reuses it while it exists, even for a
     * different activity, and hideLoading dismisses it and clears it, so the next show builds a
     * new one.
     */
    private var dialog: LoadingDialog? = null

    fun hideLoading(activity: FragmentActivity) {
        // Whether the bridge hook or the built-in dialog is used is decided on each call.
        if (config.uiBridge?.hideLoading != null) {
            config.uiBridge?.hideLoading?.invoke(activity)
        } else {
            dialog?.dismiss()
            dialog = null
        }
    }

    fun showLoading(activity: FragmentActivity) {
        if (config.uiBridge?.showLoading != null) {
            config.uiBridge?.showLoading?.invoke(activity)
        } else {
            if (dialog == null) {
                dialog = LoadingDialog(activity)
            }
            dialog?.show()
        }
    }

    suspend fun fetchSubscribeInfo(): SubscriptionInfo? {
        val url = AuthApi.baseUrl() + "/api/v1/user/subscribe/info"
        val request = Request.Builder()
            .url(url)
            .get()
            .build()
        // The resumed value is cast to SubscriptionInfo?, so null passes through but a non-null
        // value of another type throws ClassCastException.
        return suspendCancellableCoroutine<Any?> { cont ->
            AuthApi.httpClient().newCall(request).enqueue(ResultCallback(cont))
        } as SubscriptionInfo?
    }

    suspend fun unsubscribe(): ApiResponse<Any>? {
        val url = AuthApi.baseUrl() + "/api/v1/sku/payment/unsubscribe"
        val request = Request.Builder()
            .url(url)
            .post(emptyMap<String, Any?>().toJsonBody())
            .build()

        return suspendCancellableCoroutine { cont ->
            AuthApi.httpClient().newCall(request).enqueue(ResponseCallback(cont, 0))
        }
    }
}
