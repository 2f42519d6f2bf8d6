/*
 * Shows one message's title, time and content, taking the message either as a parcelled item or as
 * a bare id to fetch. The "from" extra picks the path: with the default source the parcelled item
 * is bound at once and a mark-as-read task is launched in the view model's scope, while other
 * sources launch a fetch task by id. Results come back through the observers placed on itemData
 * and flagData. On finish, a source 1 launch restarts MainActivity if it is not running.
 */
package com.pay.common.push

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import basecomponents.BaseActivity
import app.classify.SwitchingObserver
import com.telvotor.identify.App
import com.telvotor.identify.R
import com.telvotor.identify.main.MainActivity
import app.binding.MessageDetailBinding
import kotlinx.coroutines.launch
import listener.BackClickListener
import loadingui.StatusBarUtil
import app.message.MarkAsReadTask
import app.message.FetchItemTask
import app.message.LifecycleCallbackWrapper
import app.message.MessageDetailCallback
import message.MessageViewModel
import app.message.UnreadCountDecrementer
import model.MessageItem
import app.vip.VipHelper

class MessageDetailActivity : BaseActivity() {
    companion object {
        const val DEFAULT_SOURCE = 0
    }

    private var source = DEFAULT_SOURCE
    var messageId: String? = null
    private var message: MessageItem? = null

    val viewModel: MessageViewModel by viewModels()

    lateinit var binding: MessageDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MessageDetailBinding.inflate(layoutInflater).also { setContentView(it.root) }
        binding.statusBarSpacer.layoutParams.height = StatusBarUtil.getStatusBarHeight(this)
        binding.backButton.setOnClickListener(BackClickListener(this, 6))
        binding.toolbarTitle.setText(R.string.str_message_detail_message)
        source = intent.getIntExtra("from", DEFAULT_SOURCE)
        // Only source 1 reads a bare id; any other value reads the parcelled item and takes its
        // id, so messageId stays null when that extra is missing.
        messageId = if (source == 1) {
            intent.getStringExtra("id")
        } else {
            message = intent.getParcelableExtra("message")
            message?.id
        }
        viewModel.itemData.observe(this, LifecycleCallbackWrapper(0, MessageDetailCallback(this) as (Any?) -> Unit))
        viewModel.flagData.observe(
            this,
            SwitchingObserver(3, UnreadCountDecrementer as (Any?) -> Unit)
        )
        // Every source other than DEFAULT_SOURCE fetches by id; for example, source 2 parcels a
        // message but skips bindMessage and loads it again by its id.
        if (source == DEFAULT_SOURCE) {
            message?.let { item ->
                bindMessage(item)
                // Mark-as-read runs only when both the item and its id are present.
                messageId?.let { viewModel.viewModelScope.launch(block = MarkAsReadTask(it, viewModel)) }
            }
        } else {
            messageId?.let { viewModel.viewModelScope.launch(block = FetchItemTask(it, viewModel)) }
        }
        VipHelper.renewCallback?.invoke("show_noti_detail_page", "noti_detail_page", "noti_detail_page", 2)
    }

    override fun finish() {
        super.finish()
        // FLAG_ACTIVITY_NEW_TASK is needed because the start goes through the application context,
        // not an activity.
        if (source == 1 && !MainActivity.isRunning) {
            App.instance.startActivity(
                Intent(App.instance, MainActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    /**
     * Needs binding set by onCreate first, otherwise the lateinit access throws.
     */
    fun bindMessage(item: MessageItem) {
        binding.titleView.text = item.title
        binding.timeView.text = item.time
        binding.contentView.text = item.content
    }
}
