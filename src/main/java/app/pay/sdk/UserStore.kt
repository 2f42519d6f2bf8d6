/*
 * Stores SDK user flags and a push token in the private "pay_sdk" SharedPreferences file. Each
 * property goes through PrefDelegate, which reads or writes its key on every access with no
 * in-memory copy. Writes use apply, so they reach disk asynchronously but are visible to the next
 * read.
 */
package app.pay.sdk

import android.content.Context
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

object UserStore {

    var isFirstOpen by createPref("k_isfstop", true)
    var hasRegister by createPref("k_hasregis")
    var isExchangeVip by createPref("k_isexchvp")
    var isVip by createPref("k_isvpi")
    /**
     * A token that was never set reads as an empty string rather than null.
     */
    var pushDeviceToken by PrefDelegate<String?>(
        key = "k_pualdtk",
        decode = { k -> prefs.getString(k, "") },
        encode = { k, v -> prefs.edit().putString(k, v).apply() }
    )
    var notificationSwitch by createPref("k_notienble", true)

    /**
     * A missing key reads as def, or as false when def is null; for example, isFirstOpen is true
     * until it is written.
     */
    private fun createPref(key: String, def: Boolean? = null): PrefDelegate<Boolean> {
        return PrefDelegate(
            key = key,
            decode = { k -> prefs.getBoolean(k, def ?: false) },
            encode = { k, v -> prefs.edit().putBoolean(k, v).apply() }
        )
    }

    class PrefDelegate<V>(
        private val key: String? = null,
        private val decode: (String) -> V,
        private val encode: (String, V) -> Unit
    ) : ReadWriteProperty<Any, V> {
        override fun getValue(thisRef: Any, property: KProperty<*>): V {
            // Falls back to the property name only when key is null; every property here passes a
            // key.
            val realKey = key ?: property.name
            return decode(realKey)
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: V) {
            val realKey = key ?: property.name
            encode(realKey, value)
        }
    }


    private val prefs by lazy {
        PaySdk.getContext().getSharedPreferences("pay_sdk", Context.MODE_PRIVATE)
    }

    init {
        // loads the preferences as soon as the store is first used
        prefs.edit()
    }

}
