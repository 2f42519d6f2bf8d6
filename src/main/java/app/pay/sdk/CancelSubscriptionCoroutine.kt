/*
 * Cancels the subscription with a loading indicator shown during the call, then shows one of three
 * tip dialogs based on the response status: success, still processing, or failure with a button to
 * open Alipay.
 */
package app.pay.sdk

import com.tools.pay.R
import com.tools.pay.ui.SubInfoActivity

suspend fun cancelSubscription(activity: SubInfoActivity) {
    PaySdk.showLoading(activity)
    val response = PaySdk.unsubscribe()
    PaySdk.hideLoading(activity)
    // A null response or null status makes both checks fail, so that case gets the failure dialog.
    val status = response?.status()
    val dialog = if (status?.isSuccess() == true) {
        TipDialog(activity).apply {
            setContent(activity.getString(R.string.pay_sdk_cancel_sub_suc))
            showSingleButton(activity.getString(R.string.ok))
            setOnDismissListener(CancelSuccessListener(activity))
        }
    } else {
        // "H4041" means the cancellation is still being processed
        if (status?.code() == "H4041") {
            // Still processing shares the success dialog's dismiss listener.
            TipDialog(activity).apply {
                setContent(activity.getString(R.string.pay_sdk_cancel_sub_doing))
                showSingleButton(activity.getString(R.string.ok))
                setOnDismissListener(CancelSuccessListener(activity))
            }
        } else {
            TipDialog(activity).apply {
                setContent(activity.getString(R.string.pay_sdk_cancel_sub_fail))
                showRightButton(
                    activity.getString(R.string.pay_sdk_open_alipay),
                    OpenAlipayClickListener()
                )
            }
        }
    }
    dialog.show()
}
