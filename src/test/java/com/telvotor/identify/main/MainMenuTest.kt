/*
 * Each test resets the install to a consented state with a new stub server, builds MainActivity
 * and clicks one menu tile. For an unpaid user, the click must start the VIP screen. The test then
 * calls that screen's static finish callback with two falses and checks that nothing else starts
 * and that navigation stays on the menu. For a paid user, the paid state is set up on the server
 * and read back before the activity is built, so the click goes straight to the feature.
 */
package com.telvotor.identify.main

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.pay.sdk.PayManager
import app.vip.VipHelper
import com.telvotor.identify.Installs
import com.mimelio.measure.R
import com.pay.common.ui.SubVipActivity
import com.telvotor.identify.main.module.classify.ClassifyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import org.junit.After
import kotlinx.coroutines.runBlocking

/**
 * J2: the main menu shows its tiles; each goes through the VIP check first.
 */
@RunWith(RobolectricTestRunner::class)
class MainMenuTest {
    /**
     * All eight tiles are checked for visibility. Only ai_fruits and ai_dishes_classify are
     * clicked.
     */
    private val tiles = intArrayOf(
        R.id.ai_object_classify, R.id.ai_multi_classify, R.id.ai_fruits, R.id.ai_animal_classify,
        R.id.ai_plant_classify, R.id.ai_dishes_classify, R.id.ai_object_ranging, R.id.ai_plant_help
    )

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = Installs.startServer()
        Installs.fresh(consented = true)
    }

    @After
    fun tearDown() = Installs.stopServer(server)

    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Gives the id of the NavController's current destination, or null while no destination is
     * set.
     */
    private fun currentDestination(activity: MainActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .navController.currentDestination?.id

    @Test
    fun unpaidUserIsSentToTheVipScreenAndStaysOnTheMenu() {
        val activity = start()
        tiles.forEach { assertEquals(View.VISIBLE, activity.findViewById<View>(it).visibility) }

        activity.findViewById<View>(R.id.ai_fruits).performClick()
        ShadowLooper.idleMainLooper()
        // nextStartedActivity removes the intent it returns from Robolectric's queue, so the check
        // below sees only what starts after this one.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SubVipActivity::class.java.name, next.component?.className)
        // The VIP screen closes without a purchase: the check answers false and nothing opens.
        SubVipActivity.finishCallback?.invoke(false, false)
        // Null here means the finish callback started no further activity.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        assertEquals(R.id.mainMenuFragment, currentDestination(activity))
    }

    @Test
    fun paidUserOpensTheChosenFeature() {
        // The test's own call stands for a purchase paid outside the app; the app reads it back
        // from the backend.
        runBlocking { PayManager.fetchUserInfo() }
        // The call order matters. After fetchUserInfo the server must know exactly one device,
        // because single() throws on zero or several. fetchUserConfig then reads the paid state
        // before the activity is built.
        server.pay.paidOrder(server.pay.devices().single(), 101)
        runBlocking { VipHelper.fetchUserConfig() }
        val activity = start()

        activity.findViewById<View>(R.id.ai_dishes_classify).performClick()
        ShadowLooper.idleMainLooper()
        val next = shadowOf(activity).nextStartedActivity
        assertNotNull(next)
        assertEquals(ClassifyActivity::class.java.name, next.component?.className)
        // The dishes tile must pass menu 5 in the intent. The -1 default shows up only when the
        // extra is missing.
        assertEquals(5, next.getIntExtra("menu", -1))
    }
}
