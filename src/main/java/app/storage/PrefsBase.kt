/*
 * Gives subclasses one lazily opened key-value store plus small get and put helpers. openPrefs
 * prefers MMKV and falls back to the platform SharedPreferences file when MMKV cannot start. The
 * first time MMKV is used, it copies in that same file so earlier values remain readable.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.tencent.mmkv.MMKV

abstract class PrefsBase {
    private var prefs: SharedPreferences? = null

    /**
     * Opens the store on first use and caches it, so createPreferences runs once for each
     * instance.
     */
    fun getPreferences(): SharedPreferences {
        val p = prefs
        if (p == null) {
            val np = createPreferences()
            prefs = np
            return np
        }
        return p
    }

    fun getString(key: String, defaultValue: String?): String? =
        getPreferences().getString(key, defaultValue)

    fun putString(key: String, value: String?) {
        getPreferences().edit().putString(key, value)?.apply()
    }

    fun putBoolean(key: String, value: Boolean) {
        getPreferences().edit().putBoolean(key, value).apply()
    }

    abstract fun createPreferences(): SharedPreferences

    companion object {
        /**
         * MMKV implements SharedPreferences, so both branches return the same interface and
         * callers don't need to know which backend is active.
         */
        fun openPrefs(context: Context): SharedPreferences {
            var rootDir = MMKV.getRootDir()
            // An empty root directory means MMKV has not been initialized in this process, so
            // initialization is tried here.
            if (TextUtils.isEmpty(rootDir)) {
                try {
                    rootDir = MMKV.initialize(context)
                } catch (e: UnsatisfiedLinkError) {
                    // MMKV 原生库不可用时回退到 SharedPreferences
                }
            }
            // The root directory stays empty only when initialization failed, and in that case the
            // plain preferences file is used.
            return if (TextUtils.isEmpty(rootDir)) {
                context.getSharedPreferences("identify_config", Context.MODE_PRIVATE)
            } else {
                val mmkv = MMKV.defaultMMKV()
                // The boolean flag stored in MMKV itself records that the import is done, so the
                // old file is copied only once and later MMKV writes are not overwritten by stale
                // values.
                if (!mmkv.getBoolean("identify_config", false)) {
                    mmkv.importFromSharedPreferences(context.getSharedPreferences("identify_config", Context.MODE_PRIVATE))
                    mmkv.putBoolean("identify_config", true)
                }
                mmkv
            }
        }
    }
}
