// Stand-in for the Alipay SDK's PayTask (not served by Maven Central). There is no Alipay here to
// take the payment, so every payment answers "6001" (the user left without paying): unpaid.
package com.alipay.sdk.app

import android.app.Activity

class PayTask(private val activity: Activity) {

    /**
     * Returns at once and ignores orderInfo and showLoading, unlike Alipay's payV2, which opens
     * Alipay's payment screen.
     */
    fun payV2(orderInfo: String, showLoading: Boolean): Map<String, String> {
        return mapOf("resultStatus" to "6001", "result" to "", "memo" to "")
    }
}
