package core

import app.vip.VipHelper
import kotlinx.coroutines.CoroutineScope

/**
 * Start-up data step of the splash: loads the user's config (VIP state), then moves on. A failed
 * load keeps the cached config and still moves on.
 */
class InitDataAction(private val action: () -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any Exception from the fetch is caught, so the next step always runs.
        try {
            VipHelper.fetchUserConfig()
        } catch (e: Exception) {
            // 加载失败时沿用缓存
        }
        // Runs after the fetch, whether it returned or failed.
        action()
    }
}
