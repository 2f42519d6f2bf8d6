/*
 * Handles a dialog button by opening the system notification settings page for this app.
 */
package app.message

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.provider.Settings

/*
    打开本应用的系统通知设置；返回 false，弹窗随后关闭
 */
class OpenSettingsAction(private val activity: Activity) : (Dialog) -> Boolean {
    override fun invoke(dialog: Dialog): Boolean {
        // The package extra picks this app's page rather than the list of all apps' notification
        // settings.
        activity.startActivity(
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        )
        return false
    }
}
