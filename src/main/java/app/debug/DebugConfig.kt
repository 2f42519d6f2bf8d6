/*
 * Stores global debug settings in SharedPreferences opened from the given context, and exposes the
 * key the debug switch writes.
 */
package app.debug

import android.content.Context
import android.content.SharedPreferences
import app.storage.PrefsBase

/**
 * 用于改变全局调试配置的类
 */
class DebugConfig(
    private val context: Context

) : PrefsBase() {
    override fun createPreferences(): SharedPreferences =
        openPrefs(context)

    val prefKey = "k_i_d_v"
}
