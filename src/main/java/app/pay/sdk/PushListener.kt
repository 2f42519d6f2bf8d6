/*
 * Callbacks for push message events; each one receives the message item involved.
 */
package app.pay.sdk

import model.MessageItem

/**
 * 推送回调：通知被点击、消息到达
 */
interface PushListener {
    fun onClick(pushMessage: MessageItem)
    fun onShow(pushMessage: MessageItem)
}
