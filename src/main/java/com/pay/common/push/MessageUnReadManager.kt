/*
 * Holds a process-wide unread notice count. refresh fetches it in a main-thread coroutine, stores
 * it in unreadCount and posts it to unreadData, whose forever observer passes it on. The object
 * registers with EventBus when it is first initialised, so NotifyEvent handling starts only after
 * some member is touched.
 */
package com.pay.common.push

import androidx.lifecycle.MutableLiveData
import app.classify.LiveDataObserver
import app.message.NotifyEvent
import app.network.ResultState
import com.tools.pay.PayPush
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 未读消息数：从服务端获取，已读一条时减一；变化时回调 unReadCallback（如主页工具栏的红点）
 */
object MessageUnReadManager {
    var unreadCount = 0
    var unReadCallback: ((Any) -> Unit)? = null

    private val unreadData = MutableLiveData<ResultState<Int>>()
    private val scope = MainScope()

    init {
        // observeForever has no lifecycle, so this observer stays attached for the life of the
        // process.
        unreadData.observeForever(LiveDataObserver(2, this))
        EventBus.getDefault().register(this)
    }

    fun refresh() {
        scope.launch {
            unreadCount = PayPush.getUnreadCount()
            unreadData.value = ResultState(unreadCount)
        }
    }

    /** 新推送到达时重新获取；本地已读后直接发布当前数 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotifyEvent(event: NotifyEvent) {
        // With enabled false no fetch happens. The current unreadCount is simply re-posted.
        if (event.enabled) refresh() else unreadData.value = ResultState(unreadCount)
    }
}
