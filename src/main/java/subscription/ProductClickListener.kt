/*
 * Click listener tied to one product's container and its payment info. A click passes both to the
 * activity's selectItem, which handles the selection.
 */
package subscription

import android.view.View
import android.widget.FrameLayout
import app.pay.model.PayInfo
import com.pay.common.ui.SubVipActivity

/**
 * 商品点击监听器，处理用户点击商品的事件
 */
class ProductClickListener(
    private val activity: SubVipActivity,
    private val viewItemParent: FrameLayout,
    private val subProductItem: PayInfo
) : View.OnClickListener {
    
    override fun onClick(view: View?) {
        activity.selectItem(viewItemParent, subProductItem)
    }
}
