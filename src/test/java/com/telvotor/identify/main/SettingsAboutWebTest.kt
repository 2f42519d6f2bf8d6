/*
 * Covers the settings list, the about and debug pages, and the web page activity. Each test starts
 * from a consented fresh install with its own stub server. Settings rows are found by adapter
 * position after a forced layout: row 0 holds the notification switch, row 1 feedback and row 2
 * about. The notification test drives the switch both ways and checks that the stored preference
 * and UserStore's flag follow it. The web test checks the loaded URL and title, then checks that
 * back first walks the WebView history and only then finishes the activity.
 */
package com.telvotor.identify.main

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.debug.DebugConfig
import app.pay.sdk.UserStore
import com.telvotor.identify.Installs
import stubserver.StubServer
import org.junit.After
import com.mimelio.measure.R
import com.telvotor.identify.base.ui.WebViewActivity
import com.telvotor.identify.main.debug.DebugActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * J3/J4: settings (notification switch, feedback, about), about -> debug page, web pages.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsAboutWebTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val store get() = Installs.store
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = Installs.startServer()
        Installs.fresh(consented = true)
    }

    @After
    fun tearDown() = Installs.stopServer(server)

    /**
     * The list is measured and laid out by hand at 1080x1920 so that its first rows get bound
     * holders. findViewHolderForAdapterPosition returns null for a row without a bound holder, and
     * the !! then throws.
     */
    private fun row(activity: SettingsActivity, position: Int): View {
        val list = activity.findViewById<RecyclerView>(R.id.settings_rv)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun notificationSwitchAsksForSystemSettingsAndIsStored() {
        // Both the stored value and the system setting start off. The click then turns the switch
        // on while system notifications are still blocked, which is the case that shows the
        // dialog.
        store.putBoolean(store.notificationsKey, false)
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

        row(activity, 0).findViewById<View>(R.id.item_switch).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The title string comes from the app module's R, while the view ids come from the measure
        // package's R.
        assertEquals(activity.getString(com.telvotor.identify.R.string.turn_on_notifications), dialog.findViewById<TextView>(R.id.dialog_title).text)
        // The new value is stored by the click itself, before the dialog is answered.
        assertTrue(store.getPreferences().getBoolean(store.notificationsKey, false))
        assertTrue(UserStore.notificationSwitch)

        // Its button leaves for the system settings and closes the dialog.
        dialog.findViewById<View>(R.id.dialog_ok_btn).performClick()
        assertFalse(dialog.isShowing)
        // Checks only that some activity was started; the target of the intent is not checked.
        assertTrue(shadowOf(activity).nextStartedActivity != null)

        // The second click turns the switch off. Reading with a default of true means a missing
        // key would also fail the check.
        row(activity, 0).findViewById<View>(R.id.item_switch).performClick()
        assertFalse(store.getPreferences().getBoolean(store.notificationsKey, true))
        assertFalse(UserStore.notificationSwitch)
    }

    @Test
    fun feedbackShowsTheServiceDialogAndAboutOpensWithItsDebugPage() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        row(settings, 1).performClick()
        // The feedback dialog counts as shown when its ai_confirm view is shown.
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.ai_confirm).isShown)

        row(settings, 2).performClick()
        assertEquals(AboutActivity::class.java.name, shadowOf(settings).nextStartedActivity.component?.className)
        // Robolectric only records the started intent, so AboutActivity is built here on its own.
        // The same holds for DebugActivity below.
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        about.findViewById<View>(R.id.ai_debug_page).performClick()
        assertEquals(DebugActivity::class.java.name, shadowOf(about).nextStartedActivity.component?.className)

        val debug = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        val switch = debug.findViewById<CompoundButton>(R.id.vip_debug_switch)
        assertFalse(switch.isChecked)
        // One click must both check the switch and write true under DebugConfig's key. A new
        // DebugConfig reads that key back from its preferences.
        switch.performClick()
        val config = DebugConfig(app)
        assertTrue(config.getPreferences().getBoolean(config.prefKey, false))
    }

    @Test
    fun webPageLoadsItsUrlAndBackWalksTheHistory() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // openUserAgreement only records an intent. The same intent is passed to the built
        // activity, so its url extra is what the WebView must load.
        WebViewActivity.openUserAgreement(about)
        val intent = shadowOf(about).nextStartedActivity
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val web = activity.findViewById<WebView>(R.id.webView)
        assertEquals(intent.getStringExtra("url"), shadowOf(web).lastLoadedUrl)
        assertEquals("用户协议", activity.findViewById<TextView>(R.id.title_bar_title).text)

        // With history, the first back press calls goBack once and keeps the activity open.
        // Without history, the second press finishes the activity once the looper has run.
        shadowOf(web).setCanGoBack(true)
        activity.onBackPressed()
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertFalse(activity.isFinishing)
        shadowOf(web).setCanGoBack(false)
        activity.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
    }
}
