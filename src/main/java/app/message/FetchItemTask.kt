/*
 * Fetches the detail of the message with this id and publishes it, wrapped in a ResultState, to
 * the view model's itemData.
 */
package app.message

import app.network.ResultState
import com.tools.pay.PayPush
import kotlinx.coroutines.CoroutineScope
import message.MessageViewModel

/*
    拉取消息详情，结果写入 itemData
 */
class FetchItemTask(private val id: String, private val viewModel: MessageViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.itemData.value = ResultState(PayPush.getNotice(id))
    }
}
