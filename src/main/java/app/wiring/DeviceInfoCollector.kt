package app.wiring

import java.util.Locale

/**
 * Region facts sent with payment events.
 */
object DeviceInfoCollector {

    /**
     * The payment currency option: 0 (CNY) on a device set to mainland China, otherwise
     * [default] (1 = USD).
     */
    @JvmStatic
    fun currencyOption(default: Int): Int {
        // Depends on the region setting, not the language; for example, zh_TW returns default.
        return if (Locale.getDefault().country == "CN") 0 else default
    }
}
