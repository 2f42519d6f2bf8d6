/*
 * Runs after a renewal flow, offering the notification permission screen only when renewal
 * succeeded and notifications were requested, and then passing the result to the optional
 * callback.
 */
package app.vip

import android.content.Context

class RenewCallback(
    private val context: Context,
    private val callback: ((Boolean) -> Unit)?
) : (Boolean, Boolean) -> Unit {
    override fun invoke(renewed: Boolean, hasNotification: Boolean) {
        if (renewed && hasNotification) {
            VipHelper.showNotificationPermissionIfNeeded(context)
        }
        callback?.invoke(renewed)
    }
}
