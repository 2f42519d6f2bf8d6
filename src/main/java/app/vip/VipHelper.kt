package app.vip

import android.content.Context
import android.content.Intent
import app.notification.NotificationChecker
import app.pay.model.PayInfo
import app.pay.model.UserState
import app.pay.sdk.PayManager
import app.pay.sdk.PayNetwork
import app.pay.sdk.PaySdk
import app.pay.sdk.ResponseCallback
import app.pay.sdk.UserStore
import app.storage.IdentifyConfigStore
import basecomponents.BaseActivity
import com.google.gson.Gson
import com.telvotor.identify.App
import com.telvotor.identify.R
import com.pay.common.push.NotificationPermissionActivity
import com.pay.common.ui.SubVipActivity
import com.tools.pay.DataCallback
import kotlinx.coroutines.suspendCancellableCoroutine
import app.entry.b_2
import okhttp3.Request

object VipHelper {

    private val storeLazy = lazy { b_2.a(App.app, IdentifyConfigStore.StoreProvider::class.java).get() }

    fun PayInfo.formatPricePerPeriod(context: Context): String {
        // Monthly plans and periodType 4 return early; other types divide the total by days in the
        // period.
        val divisor = when {
            isMonthlyPlan() -> return formatYuan(price)
            periodType == 4 -> return "¥0.01"
            else -> when (periodType) {
                0 -> 365L
                1 -> 90L
                2 -> 30L
                5 -> 7L
                else -> 1L
            }
        }
        val total = price
        // Integer division in cents, e.g. 36500 over 365 days gives 100, shown as ￥1.
        return formatYuan(if (divisor == 1L) total else total / divisor)
    }

    fun PayInfo.formatPeriodPrice(context: Context): String {
        return if (isMonthlyPlan()) "${formatYuan(periodPrice)}/${getPeriodUnit(context)}" else ""
    }

    /**
     * Shows whole yuan when possible: 1200 gives ￥12, 1250 gives ￥12.5, 1234 gives ￥12.34.
     */
    fun formatYuan(valueInCents: Long): String {
        return when {
            valueInCents % 100 == 0L -> "￥${valueInCents / 100}"
            // String.format uses the default locale, so the decimal separator can differ by
            // device.
            valueInCents % 10 == 0L -> "￥${String.format("%.1f", valueInCents / 100f)}"
            else -> "￥${String.format("%.2f", valueInCents / 100f)}"
        }
    }

    fun PayInfo.getPeriodUnit(context: Context): String {
        return when (periodType) {
            0 -> context.getString(R.string.vip_sub_unit_year)
            1 -> context.getString(R.string.vip_sub_unit_months, "3")
            2 -> context.getString(R.string.vip_sub_unit_month)
            3 -> context.getString(R.string.vip_sub_unit_day)
            4 -> context.getString(R.string.vip_sub_unit_forever)
            5 -> context.getString(R.string.vip_sub_unit_week_one)
            else -> ""
        }
    }

    fun PayInfo.getPeriodUnitOne(context: Context): String {
        return when (periodType) {
            0 -> context.getString(R.string.vip_sub_unit_year_one)
            1 -> context.getString(R.string.vip_sub_unit_months, "3")
            2 -> context.getString(R.string.vip_sub_unit_month_one)
            3 -> context.getString(R.string.vip_sub_unit_day_one)
            4 -> context.getString(R.string.vip_sub_unit_forever_persion)
            5 -> context.getString(R.string.vip_sub_unit_week_one)
            else -> ""
        }
    }

    fun UserState.getVipStatusText(context: BaseActivity, isIntro: Boolean): String {
        return if (isVip) {
            // Expiry date is shown only for a non-permanent VIP outside intro mode.
            if (!isForever && !isIntro) {
                context.getString(2131820856, expireTime)
            } else {
                context.getString(R.string.vip_forever_vip)
            }
        } else {
            context.getString(R.string.vip_not_vip)
        }
    }

    fun PayInfo.isMonthlyPlan(): Boolean = payType == 2

    fun checkVipThen(context: Context, source: String, callback: ((Boolean) -> Unit)?) {
        if (isVip()) {
            callback?.invoke(true)
        } else {
            // Callback always reports the re-checked VIP state, not the paid flag from the
            // purchase screen.
            SubVipActivity.Launcher.launch(context, source, null) { paid: Boolean, enableNotify: Boolean ->
                if (paid && enableNotify) {
                    showNotificationPermissionIfNeeded(context)
                }
                callback?.invoke(isVip())
            }
        }
    }

    fun isVip(): Boolean {
        // 本地缓存优先，其次内存中的用户信息，最后回退到持久化状态
        return storeLazy.value.getSkuConfig()?.let { cfg ->
            cfg.isVip && (cfg.expireTimestamp - System.currentTimeMillis()) > 0
        } ?: (PayManager.userInfoState.value as UserState?)?.isVip
            ?: UserStore.isVip
    }

    fun showNotificationPermissionIfNeeded(context: Context) {
        if (!NotificationChecker(context).isEnabled()) {
            context.startActivity(Intent(context, NotificationPermissionActivity::class.java))
        }
    }

    suspend fun fetchSkuConfig(): Any? {
        val ctx = PaySdk.getApplicationContext()
        val url = "${PayNetwork.baseUrl()}/api/v1/sku/config"
        return suspendCancellableCoroutine { cont ->
            val request = Request.Builder().url(url).get().build()
            PayNetwork.httpClient().newCall(request).enqueue(DataCallback(cont))
        }
    }

    suspend fun fetchSkuList(): List<PayInfo>? {
        val ctx = PaySdk.getApplicationContext()
        val url = "${PayNetwork.baseUrl()}/api/v1/sku/skuAll"
        return suspendCancellableCoroutine<List<PayInfo>?> { cont ->
            val request = Request.Builder().url(url).get().build()
            PayNetwork.httpClient().newCall(request).enqueue(ResponseCallback(cont, 1))
        }?.filter { it.status == 0 }
    }

    suspend fun fetchUserConfig(): UserState? {
        val ctx = PaySdk.getApplicationContext()
        // A successful fetch overwrites the cached config; on failure the last cached config is
        // returned instead.
        val cfg = PayManager.fetchUserInfo() as UserState?
        if (cfg != null) {
            storeLazy.value.putString2(storeLazy.value.skuConfigKey, Gson().toJson(cfg))
            return cfg
        } else if (storeLazy.value.getSkuConfig() != null) {
            return storeLazy.value.getSkuConfig()
        }
        return null
    }

    /**
     * Set elsewhere; while null, renew events are silently dropped.
     */
    var renewCallback: ((key: String, params: String, value: String, channel: Int) -> Unit)? = null
}
