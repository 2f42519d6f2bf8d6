/*
 * Applies a fetched auto-renewal flag to the activity. On success, the flag and both checkboxes
 * follow the result. A failed result leaves all three unchanged.
 */
package subscription

import app.network.ResultState
import com.pay.common.ui.SubVipActivity

/**
 * VIP状态更新处理器，处理VIP开启状态的更新
 */
class VipStateUpdater(private val activity: SubVipActivity) : (ResultState<Boolean>) -> Unit {
    
    override fun invoke(result: ResultState<Boolean>) {
        if (result.isSuccess()) {
            // A null body counts as false.
            activity.autoRenewal = result.body == true
            activity.binding.agreementCheck.isSelected = activity.autoRenewal
            activity.binding.confirmCheck.isSelected = activity.autoRenewal
        }
    }
}
