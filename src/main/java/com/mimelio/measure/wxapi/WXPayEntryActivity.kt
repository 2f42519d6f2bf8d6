/*
 * Turns the WeChat SDK's payment callback into an integer result and emits it on
 * PayManager.payResultFlow, then closes itself. The SDK object held in PayManager.wxApi parses the
 * launching intent and calls back onResp on this activity.
 */
package com.mimelio.measure.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.pay.sdk.PayManager
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * WeChat returns the payment result here; it is handed to the payment that PayManager.callPay awaits
 * (0 paid, -2 cancelled, -1 failed).
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Comparing with true also covers a null wxApi, so the activity finishes at once when no
        // handler is set or the intent is not handled.
        if (PayManager.wxApi?.handleIntent(intent, this) != true) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later reads of getIntent see this newer callback.
        setIntent(intent)
        PayManager.wxApi?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // The safe call skips the emit when no result flow is set.
            PayManager.payResultFlow?.tryEmit(
                when (resp.errCode) {
                    BaseResp.ErrCode.ERR_OK -> 0
                    BaseResp.ErrCode.ERR_USER_CANCEL -> -2
                    else -> -1
                }
            )
        }
        finish()
    }
}
