/*
 * Opens a feedback dialog from a settings row click by inflating the feedback layout, wiring its
 * confirm text to a DialogClickListener bound to the dialog, and adding that layout to the
 * dialog's content area before showing it.
 */
package app.settings.listeners

import app.binding.FeedbackDialogBinding
import app.menu.ContentDialog
import com.telvotor.identify.main.SettingsActivity
import dialog.DialogClickListener
import settings.SettingItem

class FeedbackClickListener(private val activity: SettingsActivity) : (Int, SettingItem) -> Unit {
    override fun invoke(position: Int, value: SettingItem) {
        val dialog = ContentDialog(activity)
        val binding = FeedbackDialogBinding.inflate(activity.layoutInflater)

        // the first argument selects which click action the listener runs
        binding.confirmText.setOnClickListener(DialogClickListener(1, activity, dialog))
        val root = binding.layout
        // Without a layout root the dialog still opens, just with empty content; contentLayout is
        // asserted non-null and throws if absent.
        if (root != null) {
            dialog.contentLayout!!.addView(root)
        }
        dialog.show()
    }
}
