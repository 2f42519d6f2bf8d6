package app.message

import model.MessageItem
import com.pay.common.push.MessageListActivity
import app.network.ResultState
import app.vip.VipHelper

/*
    消息列表回调
    功能：处理消息列表回调结果
 */
class MessageListCallback(
    val activity: MessageListActivity
) : Function1<ResultState<List<MessageItem>>, Unit> {
    override fun invoke(result: ResultState<List<MessageItem>>) {
        if (result.isSuccess()) {
            // hasMoreData false means the first load; it turns true only after a non-empty list,
            // so an empty first page leaves the next result on this path.
            if (!activity.hasMoreData) {
                VipHelper.renewCallback?.invoke(
                    "show_noti_list_page",
                    "noti_list_page",
                    "noti_list_page",
                    2
                )
                val list = result.body
                if (!list.isNullOrEmpty()) {
                    // 首次加载：用新数据替换适配器中的全部数据
                    val adapter = activity.binding.recyclerView.adapter as MessageAdapter
                    adapter.getItems().clear()
                    adapter.getItems().addAll(list)
                    adapter.notifyDataSetChanged()
                    activity.hasMoreData = true
                }
            } else {
                // This logic handles loading more items
                val list = result.body
                if (list != null) {
                    val adapter = activity.binding.recyclerView.adapter as MessageAdapter
                    // count is read before addAll, so it is the index in items where the new
                    // entries start; the header row shifts adapter positions by one.
                    val count = adapter.getItems().size
                    adapter.getItems().addAll(list)
                    // We also need to notify the adapter that items were inserted
                    adapter.notifyItemRangeInserted(count + 1, list.size)
                }
            }
            // The loading flag is reset only on success; a failed result leaves isLoadingMore
            // unchanged.
            activity.isLoadingMore = false // Reset loading flag
        }
    }
}
