/*
 * Closes the TipDialog for kind 2; any other kind starts cancelling the subscription from
 * SubInfoActivity.
 */
package action

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.pay.sdk.TipDialog
import app.pay.sdk.cancelSubscription
import com.tools.pay.ui.SubInfoActivity
import kotlinx.coroutines.launch

/**
 * 弹窗按钮: kind 2 -> [TipDialog] 左按钮, 关闭弹窗; kind 3 -> [SubInfoActivity] 确认取消订阅.
 */
class DialogActionListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            2 -> (target as TipDialog).dismiss()
            else -> {
                // Unchecked cast: target must match its kind.
                val activity = target as SubInfoActivity
                // lifecycleScope cancels this coroutine when the activity is destroyed.
                activity.lifecycleScope.launch { cancelSubscription(activity) }
            }
        }
    }
}
