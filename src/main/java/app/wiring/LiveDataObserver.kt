/*
 * Turns LiveData emissions into work for one of three targets, chosen by an int type. Type 0
 * forwards the value unchanged to a wrapped Observer. Type 1 fills a plant detail screen with an
 * article page or shows its error view. Any other type fills a subscription manager screen from a
 * result state. Every branch casts both target and value without checks, so the type, target and
 * emitted value must agree.
 */
package app.wiring

import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.lifecycle.Observer
import app.vip.VipHelper
import app.network.ResultState
import app.pay.model.SubscriptionInfo
import app.pay.model.UserState
import app.plant.ui.ArticleAdapter
import app.state.ClassifyStatus
import app.vip.VipClickListener
import com.telvotor.identify.main.module.plant.PlantDetailFragment
import com.telvotor.identify.main.network.api.response.ArticalPage
import com.telvotor.identify.main.network.api.response.ArticleItem
import com.mimelio.measure.R
import com.pay.common.ui.SubManagerActivity
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 封装多个数据回调。
 */
class LiveDataObserver(
    private val type: Int,
    private val target: Any
) : Observer<Any?> {
    /**
     * The suppression covers the unchecked cast of the target to Observer<Any?>.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (type) {
            // 将数据原样转交给目标
            CALLBACK_ON_RESULT_RECEIVED -> (target as Observer<Any?>).onChanged(value)
            // 回调加载等数据
            DATA_LOAD -> updateData(value)
            // SubManagerActivity 订阅信息的回调
            else -> updateUi(value)
        }
    }

    // DATA_LOAD
    private fun updateData(value: Any?) {
        val fragment = target as PlantDetailFragment
        // The value must be a Pair whose first item is a ClassifyStatus and whose second item is a
        // nullable ArticalPage.
        val pageAndStatus = value as Pair<*, *>
        // The loading dialog closes whatever the status is, and before any other branch runs.
        fragment.loadingDialog.dismiss()
        val ordinal = (pageAndStatus.first as ClassifyStatus).ordinal
        // Ordinal 0 fills the list; ordinals 1 and 2 show the error view; any other ordinal only
        // closes the dialog.
        if (ordinal != 0) {
            if (ordinal == 1 || ordinal == 2) {
                if (fragment.errorView == null) {
                    // The stub is inflated once and the result cached, because a ViewStub cannot
                    // be inflated a second time.
                    fragment.errorView = (fragment.viewBinding.errorStub as ViewStub).inflate()
                }
                val errorView = fragment.errorView
                if (errorView != null) {
                    errorView.visibility = View.VISIBLE
                    val textView = errorView.findViewById<TextView>(R.id.ai_empty_txt)
                    textView?.setText(R.string.ai_no_data)
                }
            }
        } else {
            val adapter: ArticleAdapter = fragment.articleAdapter
            val list: List<ArticleItem>? = (pageAndStatus.second as ArticalPage?)?.getDataList()
            // The old items are always cleared, so a null page or list leaves the adapter empty
            // rather than stale.
            adapter.items.clear()
            if (list != null) {
                adapter.items.addAll(list)
            }
            adapter.notifyDataSetChanged()
        }
    }

    // SUB_INFO
    private fun updateUi(value: Any?) {
        val activity = target as SubManagerActivity
        val state = value as ResultState<*>
        // When the state fails, only the error view is shown and the bindings are not touched.
        if (state.isSuccess()) {
            activity.showError(false)
            val data = state.body as Pair<*, *>?
            val product = data?.first as UserState?
            val info = data?.second as SubscriptionInfo?
            activity.binding.nameText.text = product?.productName
            activity.binding.priceText.text = if (product != null) {
                // The price counts as active only when the subscription info is present and its
                // status equals 1.
                val isActive = info != null && info.status == 1
                VipHelper.priceText(product, activity, isActive)
            } else {
                null
            }
            activity.binding.nextTimeText.text = if (info != null) {
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                // A missing nextTime gives an empty string; otherwise the epoch milliseconds are
                // formatted as a date.
                if (info.nextTime == null) "" else sdf.format(Date(info.nextTime!!))
            } else {
                ""
            }
            // 金额以分为单位，转换为元显示
            var amount = ""
            if (info != null) {
                val cents = info.amount
                if (cents != null) {
                    val longValue = cents.toLong()
                    // The amount in cents becomes the shortest form: 2000 gives "20", 1990 gives
                    // "19.9" and 1999 gives "19.99"; a null info or amount leaves it empty.
                    amount = if (longValue % 100 == 0L) {
                        (longValue / 100).toString()
                    } else {
                        val price = longValue / 100.0f
                        if (longValue % 10 == 0L) {
                            String.format("%.1f", price)
                        } else {
                            String.format("%.2f", price)
                        }
                    }
                }
            }
            activity.binding.amountText.text = activity.getString(R.string.vip_sub_price, amount)
            activity.binding.actionButton.isEnabled = true
            val tipView = activity.binding.tipView
            // The tip is hidden under the same status == 1 test used for the price.
            tipView.visibility = if (info != null && info.status == 1) View.GONE else View.VISIBLE
            // Each success emission attaches a new click listener, replacing the previous one.
            tipView.setOnClickListener(VipClickListener())
        } else {
            activity.showError(true)
        }
    }

    private companion object {
        const val CALLBACK_ON_RESULT_RECEIVED = 0

        const val DATA_LOAD = 1
    }
}
