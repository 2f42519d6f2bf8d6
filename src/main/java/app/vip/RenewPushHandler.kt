/*
 * Handles renewal push messages. A click logs through VipHelper.renewCallback and opens the
 * message detail screen for the message id. A shown message is logged and a NotifyEvent is posted,
 * but only when the user's notification switch is on.
 */
package app.vip

import android.content.Context
import android.content.Intent
import app.message.NotifyEvent
import model.MessageItem
import app.pay.sdk.PushListener
import app.pay.sdk.UserStore
import com.pay.common.push.MessageDetailActivity
import com.tools.pay.PayPush
import org.greenrobot.eventbus.EventBus

class RenewPushHandler(private val context: Context) : PushListener {

    override fun onClick(pushMessage: MessageItem) {
        // Nothing is logged when no renewCallback has been set.
        VipHelper.renewCallback?.invoke("click_renew_noti", "renew_noti_click", "renew_noti_click", 2)
        val id = pushMessage.id
        val intent = Intent(context, MessageDetailActivity::class.java).apply {
            // The context may not be an Activity, and Android requires a new task flag to start an
            // activity from such a context.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("from", 1)
            // A missing id is sent as an empty string, so the extra is always present.
            putExtra("id", id ?: "")
        }
        context.startActivity(intent)
    }

    override fun onShow(pushMessage: MessageItem) {
        val queryParams = PayPush.commonParams
        if (UserStore.notificationSwitch) {
            VipHelper.renewCallback?.invoke("show_renew_noti", "renew_noti_show", "renew_noti_show", 2)
            // Subscribers on the default EventBus are told that notifications are enabled.
            EventBus.getDefault().post(NotifyEvent().apply { enabled = true })
        }
    }
}
