/*
 * Reacts to a mark-as-read result. When the result is successful and its body is true, it lowers
 * the shared unread counter by one and posts a NotifyEvent with changed set, so EventBus
 * subscribers can refresh.
 */
package app.message

import com.pay.common.push.MessageUnReadManager
import app.network.ResultState
import org.greenrobot.eventbus.EventBus

/*
    未读消息数量减一功能类
    功能：当标记单条消息为已读成功后，将未读消息数量减一
 */
object UnreadCountDecrementer : (ResultState<Boolean>) -> Unit {
    /*
        函数说明：
        1. 检查标记已读操作是否成功
        2. 如果成功且返回true，则将未读消息数量减一
     */
    override fun invoke(result: ResultState<Boolean>) {
        // 检查操作是否成功
        if (result.isSuccess()) {
            // 获取标记已读操作的结果
            val isMarkedAsRead = result.body!!
            // 如果成功标记为已读，则将未读消息数量减一
            if (isMarkedAsRead) {
                MessageUnReadManager.unreadCount--
                // 发送变更事件
                val event = NotifyEvent().apply {
                    changed = true
                }
                EventBus.getDefault().post(event)
                
            }
        }
    }
}
