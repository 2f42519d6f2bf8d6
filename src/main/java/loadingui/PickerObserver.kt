/*
 * Observer whose kind, fixed at construction, chooses which screen a new value updates. Kind 0
 * expects a MediaPickerActivity and a list of PickerInfo; it refills the grid and toggles the
 * empty view. Any other kind expects a SubVipActivity and a ResultState carrying user state and
 * purchase, and updates the subscription screen. A mismatched target makes its cast throw
 * ClassCastException.
 */
package loadingui

import android.view.View
import androidx.lifecycle.Observer
import app.network.ResultState
import app.pay.model.SubscriptionInfo
import app.pay.model.UserState
import app.vip.VipHelper
import basecomponents.BaseActivity
import com.telvotor.identify.picker.MediaPickerActivity
import com.pay.common.ui.SubVipActivity
import picker.media.PickerInfo

// kind 为 0 时刷新媒体列表，否则刷新会员状态
class PickerObserver(private val target: BaseActivity, private val kind: Int) : Observer<Any?> {

    override fun onChanged(it: Any?) {
        when (kind) {
            0 -> {
                val activity = (target as MediaPickerActivity)
                // A null value is treated as an empty list: the grid is cleared and nothing is
                // added.
                val list = it as List<PickerInfo>?

                activity.gridAdapter.run {
                    dataList.clear()
                    if (list != null) {
                        dataList.addAll(list)
                    }
                    notifyDataSetChanged()
                    // The loading dialog is closed once any value arrives, even null.
                    activity.loadingDialog.dismiss()
                    // The error view shows only for an empty list while the permission hint is
                    // not visible.
                    if (itemCount == 0 && activity.viewBinding.hintGroup.visibility != View.VISIBLE) {
                        activity.viewBinding.errorView.visibility = View.VISIBLE
                    } else {
                        activity.viewBinding.errorView.visibility = View.GONE
                    }
                }
            }

            else -> {
                val activity = (target as SubVipActivity)
                val it = it as ResultState<Pair<UserState, SubscriptionInfo?>>

                // A failed result changes nothing on screen.
                if (it.isSuccess()) {
                    val pair = it.body
                    val userState = pair?.first
                    val currentPurchase = pair?.second
                    activity.binding.usernameText.text = userState?.nickname
                    activity.binding.statusText.text =
                        userState?.let {
                            VipHelper.getVipStatusText(it, activity, currentPurchase != null && currentPurchase.period == 1);
                        }
                    // Example: a VIP whose purchase has both discountPrice and originalPrice set
                    // sees the current price, while a missing purchase or either price being null
                    // hides it.
                    activity.binding.currentPrice.visibility =
                        if (userState != null &&
                            userState.isVip &&
                            currentPurchase?.discountPrice != null &&
                            currentPurchase.originalPrice != null
                        ) View.VISIBLE else View.GONE

                    // True for a VIP who is trialing or whose current purchase has period 1. When
                    // false, the monthly and weekly buttons keep whatever visibility they had.
                    val notToSubscribe = userState != null &&
                            userState.isVip &&
                            (userState.isTrialing || (currentPurchase != null && currentPurchase.period == 1))
                    activity.binding.viewToSubscribe.visibility = if (notToSubscribe) View.GONE else View.VISIBLE
                    if (notToSubscribe) {
                        activity.binding.monthlyButton.visibility = View.GONE
                        activity.binding.weeklyButton.visibility = View.GONE
                    }
                    // A null purchase compares as null == 1, so the flag is false.
                    activity.purchaseFlag = currentPurchase?.period == 1
                }

            }
        }
    }
}
