/*
 * Handles a single-message result for MessageDetailActivity. On success with a non-null body, it
 * shows the message through bindMessage and then asks the viewModel to mark activity.messageId as
 * read. Failures do nothing.
 */
package app.message

import model.MessageItem
import com.pay.common.push.MessageDetailActivity
import app.network.ResultState

/*
    消息详情回调
    功能：处理消息详情回调结果
 */
class MessageDetailCallback(
    val activity: MessageDetailActivity
) : Function1<ResultState<MessageItem>, Unit> {
    override fun invoke(result: ResultState<MessageItem>) {
        if (result.isSuccess()) {
            val msgItem = result.body
            // 只有当 msgItem 非空时才进行绑定和标记已读
            if (msgItem != null) {
                activity.bindMessage(msgItem) // 绑定消息
                activity.viewModel.markAsRead(activity.messageId)
            }
        }
    }
}
