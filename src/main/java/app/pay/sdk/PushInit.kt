/*
 * Sets up Umeng push by initializing the SDK and registering the device. It also installs click
 * and message handlers that forward messages to an optional PushListener as PayPush objects.
 * PushInit is a suspending function value, so it can run as a coroutine block; invoke ignores its
 * scope and calls start directly. On successful registration the device token is saved and bound
 * to the payment server chosen by the environment.
 */
package app.pay.sdk

import android.content.Context
import com.tools.pay.PayPush
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import com.umeng.message.UmengMessageHandler
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.api.UPushRegisterCallback
import com.umeng.message.entity.UMessage
import app.net.CloseResponseCallback
import config.AppConfig
import kotlinx.coroutines.CoroutineScope

internal class PushInit(
    private val context: Context,
    private val appKey: String,
    private val channel: String,
    private val messageSecret: String,
    private val pushListener: PushListener?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = start()

    fun start() {
        UMConfigure.init(
            context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, messageSecret
        )
        val pushAgent = PushAgent.getInstance(context)
        pushAgent.register(PushRegisterCallback())
        // 点击事件监听
        pushAgent.notificationClickHandler = PushClickHandler(pushListener)
        // 消息事件监听
        pushAgent.messageHandler = PushMessageHandler(pushListener)
    }
}

private class PushRegisterCallback : UPushRegisterCallback {
    override fun onSuccess(deviceToken: String?) {
        PayLog.log("Push register onSuccess, deviceToken=$deviceToken")
        // Stored as an empty string when the token is null, while the bind request below is sent
        // only for a non-null token.
        UserStore.pushDeviceToken = deviceToken ?: ""
        deviceToken?.let {
            //已获取到deviceToken
            val url = (if (PaySdk.getPayConfig().environment == PayEnvironment.TEST) AppConfig.serverUrl("http://203.0.113.16:8080")
                    else AppConfig.serverUrl("https://api.pay.example")) +
                    "/api/notice/umeng/bind?" + PayPush.commonParams
            val request = okhttp3.Request.Builder().url(url).post(
                    mapOf(
                        "deviceToken" to deviceToken as Any,
                        "os" to "android",
                        "debug" to if (PaySdk.getPayConfig().environment == PayEnvironment.TEST) "1" else "0",
                        "openId" to ""
                    ).toJsonBody()
            ).build()
            // Fire-and-forget: the response goes to CloseResponseCallback, and nothing here reads
            // it.
            PayPush.client.newCall(request).enqueue(CloseResponseCallback())
        }
    }

    override fun onFailure(errorCode: String?, errorDescription: String?) {
        PayLog.log("Push register fail, errCode=$errorCode errDesc=$errorDescription")
    }
}

private class PushClickHandler(private val callback: PushListener?) : UmengNotificationClickHandler() {
    override fun dealWithCustomAction(context: Context?, msg: UMessage?) {
        super.dealWithCustomAction(context, msg)
        PayLog.log("Push dealWithCustomAction $msg")
        msg?.let {
            callback?.onClick(PayPush.fromUMessage(msg))
        }
    }

    /**
     * Unlike dealWithCustomAction, super is not called here, so only the listener reacts to this
     * click.
     */
    override fun openActivity(context: Context?, msg: UMessage?) {
        PayLog.log("Push openActivity $msg")
        msg?.let {
            callback?.onClick(PayPush.fromUMessage(msg))
        }
    }
}

private class PushMessageHandler(private val callback: PushListener?) : UmengMessageHandler() {
    override fun dealWithNotificationMessage(context: Context?, msg: UMessage?) {
        // When the user has switched notifications off, the base display step is skipped for this
        // message.
        if (UserStore.notificationSwitch) {
            super.dealWithNotificationMessage(context, msg)
        }
    }

    override fun handleMessage(context: Context?, msg: UMessage?) {
        msg?.let {
            // The listener sees the message before the base handler processes it.
            callback?.onShow(PayPush.fromUMessage(it))
        }
        super.handleMessage(context, msg)
    }
}
