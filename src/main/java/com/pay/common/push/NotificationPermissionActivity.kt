/*
 * Shows a prompt with a close button and a button that opens the system notification settings for
 * this app's package. Either choice finishes the activity.
 */
package com.pay.common.push

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import basecomponents.BaseActivity
import com.mimelio.measure.R

/**
 * 购买后通知未开启时的提示：去开启（系统通知设置）或关闭
 */
class NotificationPermissionActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_noti_permission)
        findViewById<android.view.View>(R.id.iv_close).setOnClickListener { finish() }
        findViewById<android.view.View>(R.id.btn_go_on).setOnClickListener {
            startActivity(
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            )
            // Finishing right after starting settings means that returning from settings lands on
            // the screen below, not on this prompt.
            finish()
        }
    }
}
