/*
 * Suspends for two seconds, then finishes the given subscription activity, so it must be called
 * from a coroutine.
 */
package subscription

import kotlinx.coroutines.delay
import com.pay.common.ui.SubVipActivity

/**
 * 延迟执行任务处理器，处理延迟一段时间后结束活动
 */
class FinishAfterDelay(
    private val activity: SubVipActivity
) {
    
    suspend fun run() {
        // 延迟
        delay(2000L)
        activity.finish()
    }
}
