/*
 * Formats subscription prices and period labels, runs the payment flow, decides VIP status and
 * fetches SKU and user data from the server. isVip depends on the user state that fetchUserConfig
 * caches as JSON in IdentifyConfigStore. Network fetches suspend the coroutine until the enqueued
 * OkHttp callback resumes it. renewCallback is a settable hook through which the push and renewal
 * code report analytics.
 */
package app.vip

import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.pay.model.PayInfo
import app.pay.model.UserState
import app.pay.sdk.AuthApi
import app.pay.sdk.PayManager
import app.pay.sdk.PayOrderLambda
import app.pay.sdk.PaySdk
import app.pay.sdk.ResponseCallback
import app.pay.sdk.UserStore
import app.storage.IdentifyConfigStore
import basecomponents.BaseActivity
import com.google.gson.Gson
import kotlinx.coroutines.launch
import model.CheckInfo
import com.telvotor.identify.App
import com.telvotor.identify.R
import com.pay.common.push.NotificationPermissionActivity
import com.pay.common.ui.SubVipActivity
import com.tools.pay.DataCallback
import kotlinx.coroutines.suspendCancellableCoroutine
import app.entry.EntryPoints
import okhttp3.Request

object VipHelper {

    /**
     * The store is resolved through the application entry point on first access and then reused.
     */
    private val storeLazy = lazy { EntryPoints.getEntryPoint(App.instance, IdentifyConfigStore.StoreProvider::class.java).get() }

    fun formatPricePerPeriod(info: PayInfo, context: Context): String {
        // Monthly plans and periodType 4 return early. Other plans divide the total by the days in
        // their period; for example, periodType 0 with price 36500 cents gives 36500 / 365 = 100
        // cents, shown as "￥1". Integer division drops remainders.
        val divisor = when {
            isMonthlyPlan(info) -> return formatYuan(info.price)
            info.periodType == 4 -> return "¥0.01"
            else -> when (info.periodType) {
                0 -> 365L
                1 -> 90L
                2 -> 30L
                5 -> 7L
                else -> 1L
            }
        }
        val total = info.price
        return formatYuan(if (divisor == 1L) total else total / divisor)
    }

    fun formatPeriodPrice(info: PayInfo, context: Context): String {
        return if (isMonthlyPlan(info)) "${formatYuan(info.periodPrice)}/${getPeriodUnit(info, context)}" else ""
    }

    fun formatYuan(valueInCents: Long): String {
        return when {
            // Trailing zeros are dropped: 1200 becomes "￥12", 1250 becomes "￥12.5" and 1299
            // becomes "￥12.99".
            valueInCents % 100 == 0L -> "￥${valueInCents / 100}"
            valueInCents % 10 == 0L -> "￥${String.format("%.1f", valueInCents / 100f)}"
            else -> "￥${String.format("%.2f", valueInCents / 100f)}"
        }
    }

    fun getPeriodUnit(info: PayInfo, context: Context): String {
        return when (info.periodType) {
            0 -> context.getString(R.string.vip_sub_unit_year)
            1 -> context.getString(R.string.vip_sub_unit_months, "3")
            2 -> context.getString(R.string.vip_sub_unit_month)
            3 -> context.getString(R.string.vip_sub_unit_day)
            4 -> context.getString(R.string.vip_sub_unit_forever)
            5 -> context.getString(R.string.vip_sub_unit_week_one)
            else -> ""
        }
    }

    /**
     * Matches getPeriodUnit except for periodType 0, 2, 3 and 4, which use the "one" string
     * variants.
     */
    fun getPeriodUnitOne(info: PayInfo, context: Context): String {
        return when (info.periodType) {
            0 -> context.getString(R.string.vip_sub_unit_year_one)
            1 -> context.getString(R.string.vip_sub_unit_months, "3")
            2 -> context.getString(R.string.vip_sub_unit_month_one)
            3 -> context.getString(R.string.vip_sub_unit_day_one)
            4 -> context.getString(R.string.vip_sub_unit_forever_persion)
            5 -> context.getString(R.string.vip_sub_unit_week_one)
            else -> ""
        }
    }

    fun getVipStatusText(state: UserState, context: BaseActivity, isIntro: Boolean): String {
        return if (state.isVip) {
            // The expiry date is shown only for a non-forever VIP outside the intro view; any
            // other VIP sees the forever text.
            if (!state.isForever && !isIntro) {
                context.getString(R.string.vip_finish_time, state.expireTime)
            } else {
                context.getString(R.string.vip_forever_vip)
            }
        } else {
            context.getString(R.string.vip_not_vip)
        }
    }

    /**
     * The "monthly" check tests paymentType, not periodType.
     */
    fun isMonthlyPlan(info: PayInfo): Boolean = info.paymentType == 2

    /**
     * Manager page price line: the VIP state text while the subscription is active, otherwise the
     * canceled notice.
     */
    fun priceText(state: UserState, activity: BaseActivity, isActive: Boolean): String {
        return if (isActive) getVipStatusText(state, activity, false)
        else activity.getString(R.string.vip_automatic_renewal_canceled)
    }

    fun pay(
        activity: FragmentActivity,
        sku: PayInfo,
        onFailure: ((PayInfo?, Int, String) -> Unit)?,
        onSuccess: ((PayInfo) -> Unit)?
    ) {
        // The order runs in the activity's lifecycleScope, so it is cancelled if the activity is
        // destroyed.
        activity.lifecycleScope.launch { PayOrderLambda(activity, sku, onFailure, onSuccess).invoke() }
    }

    fun checkVipThen(context: Context, source: String, callback: ((Boolean) -> Unit)?) {
        if (isVip()) {
            callback?.invoke(true)
        } else {
            // The subscription screen reports whether payment succeeded and whether notifications
            // were requested.
            SubVipActivity.Launcher.launch(context, source, null) { paid: Boolean, enableNotify: Boolean ->
                if (paid && enableNotify) {
                    showNotificationPermissionIfNeeded(context)
                }
                // The callback receives the re-checked VIP status rather than the paid flag, so it
                // reflects whatever state was stored during the flow.
                callback?.invoke(isVip())
            }
        }
    }

    /**
     * When a cached config exists but has expired, this returns false without consulting the
     * in-memory or persisted state, because the elvis fallbacks apply only when no config is
     * cached.
     */
    fun isVip(): Boolean {
        // 本地缓存优先，其次内存中的用户信息，最后回退到持久化状态
        return storeLazy.value.getSkuConfig()?.let { cfg ->
            cfg.isVip && (cfg.expireTimestamp - System.currentTimeMillis()) > 0
        } ?: (PayManager.userInfoState.value as UserState?)?.isVip
            ?: UserStore.isVip
    }

    fun showNotificationPermissionIfNeeded(context: Context) {
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            context.startActivity(Intent(context, NotificationPermissionActivity::class.java))
        }
    }

    suspend fun fetchSkuConfig(): CheckInfo? {
        val ctx = PaySdk.getContext()
        val url = "${AuthApi.baseUrl()}/api/v1/sku/config"
        // Suspends until DataCallback resumes the continuation with the parsed response.
        return suspendCancellableCoroutine { cont ->
            val request = Request.Builder().url(url).get().build()
            AuthApi.httpClient().newCall(request).enqueue(DataCallback(cont))
        }
    }

    suspend fun fetchSkuList(): List<PayInfo>? {
        val ctx = PaySdk.getContext()
        val url = "${AuthApi.baseUrl()}/api/v1/sku/skuAll"
        // Only SKUs with status 0 are kept, and a null response stays null.
        return suspendCancellableCoroutine<List<PayInfo>?> { cont ->
            val request = Request.Builder().url(url).get().build()
            AuthApi.httpClient().newCall(request).enqueue(ResponseCallback(cont, 1))
        }?.filter { it.status == 0 }
    }

    suspend fun fetchUserConfig(): UserState? {
        val ctx = PaySdk.getContext()
        val cfg = PayManager.fetchUserInfo() as UserState?
        if (cfg != null) {
            // Caching the fetched state as JSON lets isVip and getSkuConfig use it later without a
            // network call.
            storeLazy.value.putString(storeLazy.value.skuConfigKey, Gson().toJson(cfg))
            return cfg
        } else if (storeLazy.value.getSkuConfig() != null) {
            // When the fetch returns nothing, the previously cached state is returned instead.
            return storeLazy.value.getSkuConfig()
        }
        return null
    }

    /**
     * Has the same parameter shape as RenewEventLogger, so that object can be assigned here. Calls
     * made while this is null are skipped.
     */
    var renewCallback: ((key: String, params: String, value: String, channel: Int) -> Unit)? = null
}
