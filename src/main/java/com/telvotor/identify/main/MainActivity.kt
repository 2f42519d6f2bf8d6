/*
 * Sets up the home toolbar with message and settings buttons, records in isRunning whether this
 * screen exists, and ties the unread red dot to MessageUnReadManager. onCreate installs
 * unReadCallback on the shared manager and onResume asks it to refresh, so the count is fetched
 * again each time the screen returns to the foreground.
 */
package com.telvotor.identify.main

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.classify.MultiClickListener
import basecomponents.BaseActivity
import com.mimelio.measure.R
import com.pay.common.push.MessageUnReadManager
import com.telvotor.identify.base.ui.AIToolBar

/**
 * 主页：工具栏（消息中心、设置）与承载主菜单的导航宿主
 */
class MainActivity : BaseActivity() {

    companion object {
        /**
         * Read by the message detail page, which opens this screen when it is not running.
         */
        var isRunning = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ai_activity_main)
        // Stays true from creation to destruction, including while the screen is in the
        // background.
        isRunning = true
        val toolbar = findViewById<AIToolBar>(R.id.toolbar)
        toolbar.updateStatusBarHeight()
        toolbar.setBackBtnVisible(false)
        toolbar.setTitle(R.string.app_name)
        // Inflated without a parent, so the root layout attributes of the buttons layout are not
        // applied at inflation.
        val buttons = layoutInflater.inflate(R.layout.ai_main_toolbar_right_buttons, null) as ConstraintLayout
        toolbar.addContent(buttons)
        val unreadFlag = buttons.findViewById<View>(R.id.unread_flag)
        buttons.findViewById<View>(R.id.title_bar_btn_msg).setOnClickListener(MultiClickListener(3, toolbar))
        // The red dot gets the same kind of listener as the message button, so tapping the dot
        // acts like tapping the button.
        unreadFlag.setOnClickListener(MultiClickListener(3, toolbar))
        buttons.findViewById<View>(R.id.title_bar_btn_more)
            .setOnClickListener(app.listener.MultiClickListener(app.listener.MultiClickListener.CLICK_SETTING, toolbar))
        // 有未读消息时显示红点
        MessageUnReadManager.unReadCallback = { count ->
            unreadFlag.visibility = if ((count as Int) > 0) View.VISIBLE else View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        MessageUnReadManager.refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        isRunning = false
    }
}
