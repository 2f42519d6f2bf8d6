package com.telvotor.identify

import com.mimelio.measure.R
import com.telvotor.identify.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import java.util.concurrent.TimeUnit

/**
 * J1: the splash asks for consent once; Agree stores it, runs the start-up init once and opens the
 * main screen; Disagree closes the app.
 */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {
    private lateinit var server: StubServer
    private val store get() = Installs.store

    @Before
    fun setUp() {
        server = Installs.startServer()
        // Not consented, so the splash must show the dialog.
        Installs.fresh(consented = false)
    }

    @After
    fun tearDown() = Installs.stopServer(server)

    /** Runs the main looper (and the network threads behind it) until the splash opens the main screen. */
    private fun awaitMain(activity: SplashActivity): Boolean {
        // Up to 100 rounds of 200 ms looper time plus a 20 ms sleep; peek leaves the intent queued
        // for later checks.
        repeat(100) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
            val next = shadowOf(activity).peekNextStartedActivity()
            if (next?.component?.className == MainActivity::class.java.name) return true
            Thread.sleep(20)
        }
        return false
    }

    @Test
    fun agreeStoresConsentRunsInitOnceAndOpensMain() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Before Agree, neither consent nor device id is stored, so init has not run.
        assertFalse(store.privacyAccepted)
        assertNull(store.androidIdCode)

        dialog.findViewById<android.view.View>(R.id.cac_privacy_confirm).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(store.privacyAccepted)
        assertTrue(store.androidIdCode != null) // init stored the device ids
        // The shared initializer has run: a later init (as App.onCreate does) does not run again.
        store.putString(store.androidIdKey, null)
        AppInitializer.instance.value.init()
        assertNull(store.androidIdCode)

        assertTrue(awaitMain(activity))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun disagreeClosesTheApp() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Disagree finishes the splash and stores no consent.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.cac_privacy_cancel).performClick()
        assertTrue(activity.isFinishing)
        assertFalse(store.privacyAccepted)
    }

    @Test
    fun secondStartSkipsTheDialog() {
        Installs.fresh(consented = true) // agreed on the first start; App.onCreate ran init
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // getLatestDialog returns null when no dialog was shown; takeIf treats a hidden dialog the
        // same way.
        assertEquals(null, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing })
        assertTrue(awaitMain(activity))
    }
}
