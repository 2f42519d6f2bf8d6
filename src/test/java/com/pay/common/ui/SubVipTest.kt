/*
 * Tests the VIP purchase page under Robolectric against a StubServer. setUp resets the pay SDK to
 * an unregistered, non-VIP user with no cached SKU config. Each test calls start itself, so a test
 * can first change the server's data directory through the stubserver.data property.
 * openGatedFeature runs VipHelper.checkVipThen, checks that it started SubVipActivity, and builds
 * that page from the started intent. The callback's answer lands in granted[0], which stays null
 * until the page reports. waitUntil idles the main looper 50 ms per turn and fails after 10
 * seconds.
 */
package com.pay.common.ui

import android.app.Application
import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import app.pay.sdk.PayConfig
import app.pay.sdk.PaySdk
import app.pay.sdk.UserStore
import app.storage.IdentifyConfigStore
import app.vip.VipHelper
import com.mimelio.measure.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.util.concurrent.TimeUnit
import java.io.File
import java.net.ServerSocket
import java.nio.file.Files

/**
 * J9: a gated feature opens the VIP page for a user who has not paid; the payment's answer decides
 * whether the user gets VIP.
 */
@RunWith(RobolectricTestRunner::class)
class SubVipTest {
    private lateinit var server: StubServer
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        PaySdk.appContext = app
        PaySdk.config = PayConfig()
        UserStore.hasRegister = false
        // With both flags false, checkVipThen has to open the VIP page instead of granting at
        // once.
        UserStore.isVip = false
        PaySdk.userState.value = null
        // Clears the cached SKU config so the products come from this test's server.
        IdentifyConfigStore.PROVIDER.getInstance(app).let { it.putString(it.skuConfigKey, "") }
    }

    @After
    fun tearDown() {
        System.clearProperty("app.server")
        // Cleared so that the reduced data of emptyProductListFallsBackToDefaultPlan does not
        // reach later tests.
        System.clearProperty("stubserver.data")
        server.stop()
    }

    private fun start() {
        server = StubServer.start(0)
        System.setProperty("app.server", server.url())
    }

    /** The gated feature's check: opens the VIP page and returns it with the callback's holder. */
    private fun openGatedFeature(granted: Array<Boolean?>): ActivityController<SubVipActivity> {
        // An array slot lets the callback's answer be read after the call returns; null means the
        // page has not answered yet.
        VipHelper.checkVipThen(app, "object_classify") { granted[0] = it }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(SubVipActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SubVipActivity::class.java, intent).setup()
    }

    @Test
    fun unpaidUserSeesProductsAndStaysOutWhenPaymentAnswersUnpaid() {
        start()
        val granted = arrayOfNulls<Boolean>(1)
        val controller = openGatedFeature(granted)
        val activity = controller.get()
        // Product 2 becoming visible marks the product list as loaded.
        waitUntil { activity.binding.product2.visibility == View.VISIBLE }
        // The first product is selected by default.
        assertTrue(activity.binding.product1.isSelected)
        assertEquals("￥18", activity.binding.product1.findViewById<TextView>(com.pay.common.R.id.units).text.toString())
        assertTrue(activity.binding.payButton.isEnabled)

        // the yearly product goes through the Alipay SDK, whose stand-in answers "cancelled"
        activity.binding.product2.performClick()
        // Product 2 is SKU 102.
        assertEquals(102, activity.selectedSku!!.skuId)
        activity.binding.payButton.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        // The toast joins the buy-failure text and the SDK's user-cancel reason with a hyphen.
        assertEquals(
            activity.getString(R.string.buy_vip_fail) + "-" + activity.getString(com.tools.pay.R.string.pay_sdk_failed_to_pay_user_cancel),
            ShadowToast.getTextOfLatestToast()
        )
        // One order was still created on the server before the payment was cancelled.
        assertEquals(1, server.pay.orderIds().size)

        activity.binding.closeButton.performClick()
        // Closing after a failed payment answers the gated feature with false, not null.
        assertEquals(false, granted[0])
        assertFalse(VipHelper.isVip())
    }

    @Test
    fun orderPaidByBillingGivesSuccessViewVipAndOpensFeature() {
        start()
        // the auto-renew product is signed in the Alipay app, then the app asks the backend
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.eg.android.AlipayGphone" })
        val granted = arrayOfNulls<Boolean>(1)
        val controller = openGatedFeature(granted)
        val activity = controller.get()
        waitUntil { activity.binding.product1.visibility == View.VISIBLE }
        // With that package present, the default selection is SKU 101.
        assertEquals(101, activity.selectedSku!!.skuId)
        activity.binding.payButton.performClick()
        waitUntil { shadowOf(activity).peekNextStartedActivity()?.data?.scheme == "alipays" }

        // Marks the only order paid on the server while the page waits in the payment app.
        server.markOrderPaid(server.pay.orderIds().single())
        // Pausing and resuming stands for coming back from the payment app, after which the page
        // asks the backend for the order's status.
        controller.pause().resume()
        waitUntil { activity.successView?.visibility == View.VISIBLE }
        waitUntil { VipHelper.isVip() }
        // granted is set later than the success view and VIP state, so it has its own wait.
        waitUntil { granted[0] != null }
        assertEquals(true, granted[0])
        // The page finishes itself after granting.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun leavingThePageWhileOrderingHidesTheLoading() {
        start()
        // A holder is passed but never checked in this test.
        val controller = openGatedFeature(arrayOfNulls(1))
        waitUntil { controller.get().binding.product1.visibility == View.VISIBLE }
        // the order goes to a socket that never answers, so the page is left while it waits
        ServerSocket(0).use { silent ->
            System.setProperty("app.server", "http://127.0.0.1:${silent.localPort}")
            // This order request goes to the silent socket, so the loading dialog stays up.
            controller.get().binding.payButton.performClick()
            val loading = ShadowDialog.getLatestDialog()
            assertTrue(loading.isShowing)
            // Destroying the page while the request is still waiting must dismiss the loading
            // dialog.
            controller.pause().stop().destroy()
            ShadowLooper.idleMainLooper()
            assertFalse(loading.isShowing)
        }
    }

    @Test
    fun emptyProductListFallsBackToDefaultPlan() {
        // A temporary copy of the server data lets this test edit pay.json without changing the
        // shared files.
        val data = Files.createTempDirectory("paydata").toFile()
        File("stubs/server/data").listFiles()!!.forEach { it.copyTo(File(data, it.name)) }
        val pay = File(data, "pay.json")
        // The non-greedy, dot-all regex empties the first skus array in pay.json, even across
        // newlines.
        pay.writeText(pay.readText().replace(Regex("\"skus\": \\[.*?\\],", RegexOption.DOT_MATCHES_ALL), "\"skus\": [],"))
        // Set before start so the server reads the edited copy.
        System.setProperty("stubserver.data", data.path)
        start()
        val activity = openGatedFeature(arrayOfNulls(1)).get()
        waitUntil { activity.selectedSku != null }
        // With no products, the page falls back to the plan whose productId is def and hides
        // product 2.
        assertEquals("def", activity.selectedSku!!.productId)
        assertEquals(View.GONE, activity.binding.product2.visibility)
        activity.binding.payButton.performClick()
        // Paying for the fallback plan is refused with a toast and creates no order.
        assertEquals(activity.getString(R.string.load_product_fail), ShadowToast.getTextOfLatestToast())
        assertTrue(server.pay.orderIds().isEmpty())
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(20)
        }
    }
}
