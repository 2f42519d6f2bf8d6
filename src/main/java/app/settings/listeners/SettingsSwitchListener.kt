/*
 * Handles the notifications switch in the settings list. Turning it on when system notifications
 * are disabled raises an action sheet whose button runs OpenSettingsAction; the new value is then
 * stored and the row redrawn either way.
 */
package app.settings.listeners

import app.menu.ActionSheetDialog
import app.message.OpenSettingsAction
import app.pay.sdk.Prefs
import androidx.recyclerview.widget.RecyclerView
import com.telvotor.identify.R
import com.telvotor.identify.main.SettingsActivity
import notification.NotificationStatus
import settings.RadioItem

class SettingsSwitchListener(private val activity: SettingsActivity) : (Int, Boolean) -> Unit {
    override fun invoke(position: Int, value: Boolean) {

        // Only an off-to-on change is checked, so turning the switch off never shows the prompt.
        if (!activity.notificationsOn && value) {
            if (!NotificationStatus(activity).areEnabled()) {
                val actionSheetDialog = ActionSheetDialog(activity)
                    .setMessageRes(R.string.keep_the_notifications_open_on_the_settings_view)
                    .setTitleRes(R.string.turn_on_notifications)
                    .setButtonRes(R.string.keep_the_notifications_open_on_the_settings_view_turn_on_notifications)
                actionSheetDialog.setOnClickListener(OpenSettingsAction(activity))
                actionSheetDialog.show()
            }
        }
        // Applied even while the prompt is showing, so the switch reads on before the user enables
        // system notifications.
        activity.notificationsOn = value
        (activity.settingItems.value[position] as RadioItem).checked = value
        // Persisted both to the activity config and to Prefs, then only the changed row is redrawn
        // so its RadioItem shows the new state.
        activity.config.putBoolean(activity.config.notificationsKey, value)
        Prefs.notificationSwitch = value
        (activity.binding.secondView as RecyclerView).adapter?.notifyItemChanged(position)
    }
}
