/*
 * Handles the product-list result. On success it fills up to two product slots, enables the pay
 * button and restarts a pulsing scale animation on that button. On failure it shows a short toast.
 * The animator set is kept on the activity, so it is built on the first list and reused for later
 * ones.
 */
package subscription

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.widget.Toast
import androidx.lifecycle.Observer
import app.pay.model.PayInfo
import app.network.ResultState
import com.pay.common.R
import com.pay.common.ui.SubVipActivity

/**
 * 商品列表观察者，处理获取商品信息的结果
 */
class ProductListObserver(private val activity: SubVipActivity) : Observer<ResultState<List<PayInfo>>> {
    
    override fun onChanged(resultState: ResultState<List<PayInfo>>) {
        if (resultState.isSuccess()) {
            // A successful result with a null body changes nothing.
            val list = resultState.body ?: return
            activity.run {
                when {
                    // Only the first two entries are shown and any others are ignored.
                    list.size >= 2 -> {
                        addSkuItem(binding.product1, list[0])
                        addSkuItem(binding.product2, list[1])
                        binding.payButton.isEnabled = true
                    }
                    list.size == 1 -> {
                        addSkuItem(binding.product1, list[0])
                        binding.payButton.isEnabled = true
                    }
                    else -> return
                }

                // 创建按钮动画，让支付按钮有脉冲动效
                if (animatorSet == null) {
                    animatorSet = AnimatorSet()
                    // X轴和Y轴的缩放动画关键帧设置
                    val scaleXAnimator = ObjectAnimator.ofFloat(binding.payButton, "scaleX", 1f, 1.05f, 1f, 1.04f)
                    val scaleYAnimator = ObjectAnimator.ofFloat(binding.payButton, "scaleY", 1f, 1.05f, 1f, 1.03f)
                    // The duration is set on the set, so it applies to both child animators: each
                    // pass through the four keyframes takes 1500 ms.
                    animatorSet!!.duration = 1500
                    scaleXAnimator.repeatCount = ObjectAnimator.INFINITE
                    scaleYAnimator.repeatCount = ObjectAnimator.INFINITE
                    scaleXAnimator.repeatMode = ObjectAnimator.REVERSE
                    scaleYAnimator.repeatMode = ObjectAnimator.REVERSE
                    animatorSet!!.playTogether(scaleXAnimator, scaleYAnimator)
                    animatorSet!!.start()
                }

                // Cancelling first means a new list restarts the pulse from its first keyframe
                // instead of continuing the old run.
                if (animatorSet!!.isRunning) {
                    animatorSet!!.cancel()
                }
                animatorSet!!.start()
            }
        } else {
            Toast.makeText(activity, R.string.getProdList_fail, Toast.LENGTH_SHORT).show()
        }
    }
}
