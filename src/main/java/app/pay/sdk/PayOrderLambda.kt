/*
 * Runs one purchase from start to finish. It shows loading, posts the sku and pay type to create a
 * payment order, and hands that order to PayManager.callPay. The result is then reported through
 * the caller's callbacks, or through default UI when no callback is given. The loading indicator
 * is hidden on every path: when the request throws, through onPayFailed on failure, and before the
 * user refresh on success.
 */
package app.pay.sdk

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import analytics.Analytics
import app.pay.model.PayInfo
import app.pay.model.PayResult
import com.tools.pay.ContinuationCallback
import com.tools.pay.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Request

class PayOrderLambda(
    private val activity: FragmentActivity,
    private val product: PayInfo,
    private val onFailure: ((PayInfo?, Int, String) -> Unit)?,
    private val onSuccess: ((PayInfo) -> Unit)?
) {

    suspend operator fun invoke() {
        PaySdk.showLoading(activity)
        val skuId = product.skuId
        val url = AuthApi.baseUrl() + "/api/v1/sku/payment/pay"
        val request = Request.Builder()
            .url(url)
            .post(mapOf("skuId" to skuId, "payType" to product.payType).toJsonBody())
            .build()

        // Suspends until ContinuationCallback resumes the continuation. A null result means no
        // order came back and is reported with code -3.
        val result = try {
            suspendCancellableCoroutine<PayResult?> { cont ->
                AuthApi.httpClient().newCall(request).enqueue(ContinuationCallback(cont))
            }
        } catch (e: Throwable) {
            // Cancellation or a failed request ends the wait here, so the loading dialog goes too.
            PaySdk.hideLoading(activity)
            throw e
        }

        if (result != null) {
            val code = PayManager.callPay(activity, result, product.payType)
            // A code of 0 means paid. For any other code, -2 selects the user-cancelled message
            // and -10 selects the not-installed message with the pay app's name. Every other value
            // gets the generic failure text, and the raw code is still passed to onFailure.
            if (code == 0) {
                Analytics.track("pay_suc", null, Analytics.Channel.ALL)
                // Sets the user state to a copy of its current value before the refetch below.
                val userState = PayManager.userInfoState
                userState.value = userState.value?.copy()
                PaySdk.hideLoading(activity)
                // The user info is refetched on IO after loading is hidden, so onSuccess or the
                // success toast only runs once this fetch has returned.
                withContext(Dispatchers.IO) {
                    PayManager.fetchUserInfo()
                }
            } else {
                PaySdk.onPayFailed(
                    activity, product, when (code) {
                        -2 -> PaySdk.getContext()
                            .getString(R.string.pay_sdk_failed_to_pay_user_cancel)

                        -10 -> PaySdk.getContext()
                            .getString(
                                R.string.pay_sdk_failed_not_install,
                                PaySdk.getPayAppName(product.payType)
                            )

                        else -> PaySdk.getContext().getString(R.string.pay_sdk_failed_to_pay)
                    },
                    code, onFailure
                )
                return
            }
        } else {
            PaySdk.onPayFailed(
                activity,
                product,
                activity.getString(R.string.pay_sdk_failed_to_pay_no_order),
                -3,
                onFailure
            )
            return
        }
        // A given onSuccess takes over completely, and then no success toast is shown.
        if (onSuccess != null) {
            onSuccess.invoke(product)
        } else {
            val message = PaySdk.getContext().getString(R.string.pay_sdk_pay_success)
            // Show the tip directly on the main thread, otherwise post it there
            if (Thread.currentThread() == Looper.getMainLooper().thread) {
                PayToast.show(message)
            } else {
                MainThreadPoster.handler.post { PayToast.show(message) }
            }
        }
    }
}
