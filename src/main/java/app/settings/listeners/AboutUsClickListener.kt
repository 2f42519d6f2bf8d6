/*
 * Click handler for a settings row that logs an about_us click event and then opens AboutActivity,
 * ignoring the row position and item it receives.
 */
package app.settings.listeners

import android.content.Intent
import analytics.Analytics
import com.telvotor.identify.main.AboutActivity
import com.telvotor.identify.main.SettingsActivity
import settings.SettingItem

class AboutUsClickListener(private val activity: SettingsActivity) : (Int, SettingItem) -> Unit {
     override fun invoke(position: Int, value: SettingItem) {
        Analytics.logEvent("click", "about_us", "about_us")
        activity.startActivity(Intent(activity, AboutActivity::class.java))
    }
}
