/*
 * Fetches the current subscription and fills the info screen's views. Any field whose value is
 * null or not positive shows the no-info string.
 */
package app.pay.sdk

import app.pay.model.SubscriptionInfo
import com.tools.pay.R
import com.tools.pay.ui.SubInfoActivity
import java.text.SimpleDateFormat
import java.util.Locale

class SubInfoLoader(private val activity: SubInfoActivity) {

    suspend fun load() {
        val subInfo: SubscriptionInfo? = PaySdk.fetchSubscribeInfo()
        activity.viewBinding.apply {
            tvSubTime.text = subInfo?.subTime?.let {
                if (it > 0) {
                    var subTimeText = ""
                    try {
                        val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
                        // format on a Number treats it as epoch milliseconds; if formatting
                        // throws, the text is left empty.
                        subTimeText = sdf.format(it)
                    } catch (e: Exception) {
                    }
                    subTimeText
                } else {
                    activity.getString(R.string.pay_sdk_no_sub_info)
                }
            } ?: activity.getString(R.string.pay_sdk_no_sub_info)

            tvSubAmount.text = subInfo?.amount?.let {
                if (it > 0) {
                    // 金额单位为分
                    (it / 100.00f).toString() + "元"
                } else {
                    activity.getString(R.string.pay_sdk_no_sub_info)
                }
            } ?: activity.getString(R.string.pay_sdk_no_sub_info)

            tvPayType.text = subInfo?.payType?.let {
                PaySdk.getPayAppName(it)
            } ?: activity.getString(R.string.pay_sdk_no_sub_info)
            // Enabled only for status 1; a null result or a null status disables the button.
            btnAction.isEnabled = subInfo?.status == 1
        }
    }

}
