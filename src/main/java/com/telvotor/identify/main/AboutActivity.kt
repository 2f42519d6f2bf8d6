/*
 * Shows the about screen: the toolbar title, the installed version name read from PackageManager,
 * a logo long-press that runs AboutTestModeToggle in the activity's coroutine scope, and a button
 * that opens DebugActivity.
 */
package com.telvotor.identify.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.settings.listeners.AboutTestModeToggle
import basecomponents.BaseActivity
import com.mimelio.measure.R
import com.telvotor.identify.base.ui.AIToolBar
import com.telvotor.identify.main.debug.DebugActivity
import kotlinx.coroutines.launch

/**
 * 关于我们：应用名与版本；长按图标开启测试用户模式，调试入口打开调试页
 */
class AboutActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ai_activity_about)
        with(findViewById<AIToolBar>(R.id.toolbar)) {
            updateStatusBarHeight()
            setTitle(R.string.ai_about_us)
        }
        // A null versionName leaves the text empty.
        findViewById<TextView>(R.id.app_version).text =
            packageManager.getPackageInfo(packageName, 0).versionName
        findViewById<View>(R.id.logo).setOnLongClickListener {
            lifecycleScope.launch { AboutTestModeToggle(this@AboutActivity).invoke() }
            // Returning true consumes the long press, so no click follows it.
            true
        }
        findViewById<View>(R.id.ai_debug_page).setOnClickListener {
            startActivity(Intent(this, DebugActivity::class.java))
        }
    }
}
