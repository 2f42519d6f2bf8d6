/*
 * Marks the message with this id as read and publishes the call's result, wrapped in a
 * ResultState, to the view model's flagData.
 */
package app.message

import app.network.ResultState
import com.tools.pay.PayPush
import kotlinx.coroutines.CoroutineScope
import message.MessageViewModel

/*
    标记消息已读，结果写入 flagData
 */
class MarkAsReadTask(private val id: String, private val viewModel: MessageViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.flagData.value = ResultState(PayPush.markAsRead(id))
    }
}
