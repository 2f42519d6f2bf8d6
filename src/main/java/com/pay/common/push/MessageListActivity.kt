/*
 * Shows a paged notice list. The view model loads page 1 on create and the next page each time the
 * list is scrolled to its bottom, and results reach MessageListCallback through listData. Tapping
 * a row opens MessageDetailActivity and marks the item read locally. The adapter's link action
 * opens a dialog with a customer-service entry. isLoadingMore is only set true here, so another
 * page loads only after something resets it to false.
 */
package com.pay.common.push

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import actions.ActionClickListener
import app.binding.MessageListBinding
import app.classify.MessageObserver
import app.classify.ViewClickDispatcher
import app.menu.MenuDialog
import app.message.MessageAdapter
import app.message.MessageListCallback
import basecomponents.BaseActivity
import com.mimelio.measure.R
import loadingui.StatusBarUtil
import message.MessageViewModel

/**
 * 消息中心：分页加载通知，点击进入详情；顶部横幅联系客服
 */
class MessageListActivity : BaseActivity() {
    companion object {
        const val SOURCE_LIST = 0
        private const val PAGE_SIZE = 20
    }

    lateinit var binding: MessageListBinding

    /** 首页有数据后为 true，之后的结果按加载更多追加 */
    var hasMoreData = false
    /**
     * Set true before each next-page request. While it is true, further scroll events request
     * nothing.
     */
    var isLoadingMore = false
    /**
     * Page numbers start at 1 and are pre-incremented per request, so the first scroll to the
     * bottom asks for page 2, then 3.
     */
    private var curPage = 1

    private val viewModel: MessageViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MessageListBinding.inflate(layoutInflater).also { setContentView(it.root) }
        binding.statusBarSpacer.layoutParams.height = StatusBarUtil.getStatusBarHeight(this)
        binding.backButton.setOnClickListener(ViewClickDispatcher(this, 4))
        binding.toolbarTitle.setText(R.string.ai_message_center)
        // The "from" extra 0 equals SOURCE_LIST. The read flag is set and the row redrawn after
        // the detail screen is started.
        val adapter = MessageAdapter(toLink = { showCustomerService() }) { position, item ->
            startActivity(Intent(this, MessageDetailActivity::class.java).putExtra("from", 0).putExtra("message", item))
            item.isRead = true
            binding.recyclerView.adapter?.notifyItemChanged(position)
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // canScrollVertically(1) is false once nothing more lies below. A list shorter than
            // the screen also reports false, so any scroll event can trigger a load once
            // hasMoreData is true.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // 滑到底部时加载下一页
                if (hasMoreData && !isLoadingMore && !recyclerView.canScrollVertically(1)) {
                    isLoadingMore = true
                    viewModel.loadNotices(++curPage, PAGE_SIZE)
                }
            }
        })
        // MessageListCallback is cast to the function type MessageObserver takes, and the
        // suppression silences the unchecked-cast warning.
        @Suppress("UNCHECKED_CAST")
        viewModel.listData.observe(this, MessageObserver(1, MessageListCallback(this) as (Any?) -> Unit))
        // Only the first page is requested here. Later pages come from the scroll listener.
        viewModel.loadNotices(curPage, PAGE_SIZE)
    }

    private fun showCustomerService() {
        val dialog = MenuDialog(this)
        dialog.setContentView(TextView(this).apply {
            setText(R.string.contact_customer_service)
            // These padding values are raw pixels, not dp.
            setPadding(48, 48, 48, 48)
            setOnClickListener(ActionClickListener(1, this@MessageListActivity, dialog))
        })
        dialog.show()
    }
}
