/*
 * Opens the VIP purchase screen and tags the launch with the source sub_manager.
 */
package app.vip

import android.view.View
import com.pay.common.ui.SubVipActivity

/**
 * 订阅管理页的提示：未在订阅中时点击去开通会员。
 */
class VipClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        SubVipActivity.launch(v.context, "sub_manager", null, null)
    }
}
