/*
 * Keeps the app's persisted settings, device identifiers and a cached user state in a single
 * preferences store opened through PrefsBase. One instance is shared process-wide: the companion
 * functions and Provider all return the object that Provider creates on first request. The getters
 * read keys through PrefsBase, and the token pair must be written with saveAccessToken so that the
 * value and its expiry stay together.
 */
package app.storage

import app.pay.model.UserState
import com.google.gson.Gson

/**
 * 应用内配置存储与读取。
 */
class IdentifyConfigStore(private val context: android.content.Context) : PrefsBase() {
    override fun createPreferences() = openPrefs(context)

    /**
     * Lets callers obtain the store through an entry point instead of the companion functions;
     * VipHelper resolves it this way.
     */
    interface StoreProvider {
        fun get(): IdentifyConfigStore
    }

    companion object {
        val PROVIDER = Provider()
        private var instance: IdentifyConfigStore? = null

        // The names callers use for PROVIDER.getInstance.
        fun getInstance(context: android.content.Context): IdentifyConfigStore? = PROVIDER.getInstance(context)
        fun get(context: android.content.Context): IdentifyConfigStore? = PROVIDER.getInstance(context)
    }

    /**
     * Double-checked creation: the unsynchronized read is the fast path, and the second check
     * inside the lock stops two threads from each building an instance.
     */
    class Provider {
        fun getInstance(context: android.content.Context): IdentifyConfigStore {
            return instance ?: synchronized(this) {
                instance ?: IdentifyConfigStore(context).also { instance = it }
            }
        }
    }

    // --- prefs 键 ---
    val privacyKey = "k_i_p_c"
    /**
     * Exposes the lazily opened store from PrefsBase to callers outside the class.
     */
    val preferences @JvmName("preferences") get() = getPreferences()
    val oaidKey = "koid"
    val permissionKey = "k_i_r_c_p"
    val authTypeKey = "k_a_t"
    val authTypeEtKey = "k_a_t_e_t"
    val userHeightKey = "k_r_u_h"
    val imeiKey = "i_m_e_i_m_d"
    val imeiNoMdKey = "i_m_e_i_n_m_d"
    val androidIdKey = "a_i"
    val skuConfigKey = "k_u_if"
    val notificationsKey = "n_s"

    val androidIdCode: String? get() = getString(androidIdKey, null)
    val imeiCode: String? get() = getString(imeiKey, null)
    val imeiNoMdCode: String? get() = getString(imeiNoMdKey, null)
    val koid: String? get() = getString(oaidKey, null)
    /**
     * Whether the privacy consent has been stored.
     */
    val privacyAccepted: Boolean get() = getPreferences().getBoolean(privacyKey, false)
    /**
     * When no height has been stored, 165 is returned.
     */
    val userHeight: Int get() = getPreferences().getInt(userHeightKey, 165)

    /**
     * Parses the cached user state that VipHelper.fetchUserConfig writes as JSON, and returns null
     * when parsing throws or yields nothing.
     */
    fun getSkuConfig(): UserState? {
        return try {
            Gson().fromJson(getString(skuConfigKey, ""), UserState::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The stored access token, or null when none is stored or it has expired.
     */
    fun getAccessToken(): String? {
        // Defaulting the expiry to 0 means a token that was never saved counts as already expired,
        // so null is returned.
        val expireAt = getPreferences().getLong(authTypeEtKey, 0)
        return if (System.currentTimeMillis() < expireAt) getString(authTypeKey, null) else null
    }

    /**
     * Stores the token with its expiry time; expiresIn is in seconds from now.
     */
    fun saveAccessToken(token: String?, expiresIn: Long) {
        // The token and its absolute expiry go into one edit; for example, expiresIn 3600 sets the
        // expiry one hour after the current time.
        getPreferences().edit().putString(authTypeKey, token)
            .putLong(authTypeEtKey, System.currentTimeMillis() + expiresIn * 1000).apply()
    }
}
