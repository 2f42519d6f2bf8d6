package app.message

/**
 * 消息事件（EventBus）：enabled 表示收到新推送，changed 表示本地未读数已变
 */
class NotifyEvent {
    /**
     * Both flags start false. The sender sets the ones that apply.
     */
    var enabled = false
    var changed = false
}
