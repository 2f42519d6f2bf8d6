/*
 * Keeps three LiveData streams for the message screens; work starts in viewModelScope, so it stops
 * when the view model is cleared.
 */
package message

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.message.MarkAsReadTask
import app.network.ResultState
import com.tools.pay.PayPush
import kotlinx.coroutines.launch
import model.MessageItem

/**
 * 消息列表与详情的数据
 */
class MessageViewModel : ViewModel() {
    val itemData = MutableLiveData<ResultState<MessageItem>>()
    val flagData = MutableLiveData<ResultState<Boolean>>()
    val listData = MutableLiveData<ResultState<List<MessageItem>>>()

    fun markAsRead(id: String?) {
        // A null id starts nothing.
        id?.let { viewModelScope.launch(block = MarkAsReadTask(it, this)) }
    }

    fun loadNotices(curPage: Int, pageSize: Int) {
        // viewModelScope runs on the main dispatcher, which setting value needs.
        viewModelScope.launch { listData.value = ResultState(PayPush.listNotices(curPage, pageSize)) }
    }
}
