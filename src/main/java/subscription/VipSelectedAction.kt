/*
 * Runs after a VIP choice. It turns auto-renewal on, shows that in the agreement checkbox's
 * selected state, then starts payment.
 */
package subscription

import com.pay.common.ui.SubVipActivity

/**
 * VIP已选择操作处理器，处理用户VIP选择后的操作
 */
class VipSelectedAction(private val activity: SubVipActivity) : () -> Unit {
    
    override fun invoke() {
        activity.autoRenewal = true
        activity.binding.agreementCheck.isSelected = activity.autoRenewal
        activity.pay()
    }
}
