/*
 * Exercises the pay SDK's account flows under Robolectric against a StubServer that is started on
 * a free port for each test. setUp resets the SDK's static state (context, config, registration
 * and first-open flags, user state and cached SKU config), so each test begins as a fresh,
 * unregistered install. tearDown clears app.server and stops the server. Coroutine entry points
 * run under runBlocking. The subscription pages are built with Robolectric and polled with
 * waitUntil, which idles the main looper 50 ms per turn for up to 10 seconds.
 */
package app.pay.sdk

import android.app.Application
import android.view.View
import android.widget.TextView
import app.storage.IdentifyConfigStore
import com.pay.common.ui.SubManagerActivity
import com.tools.pay.PayCoin
import com.tools.pay.R
import com.tools.pay.ui.SubInfoActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.util.concurrent.TimeUnit

/**
 * J10, J11: the account with the pay backend (registration, first open, user, coins, redeem code) and
 * the subscription pages (manager page, SDK page) with their cancel answers.
 */
@RunWith(RobolectricTestRunner::class)
class PayAccountTest {
    private lateinit var server: StubServer
    private lateinit var app: Application

    @Before
    fun setUp() {
        server = StubServer.start(0)
        System.setProperty("app.server", server.url())
        app = RuntimeEnvironment.getApplication()
        PaySdk.appContext = app
        PaySdk.config = PayConfig()
        // With hasRegister false and isFirstOpen true, the next account call has to register a new
        // device with the server.
        UserStore.hasRegister = false
        UserStore.isFirstOpen = true
        PaySdk.userState.value = null
        // Blanking the stored SKU config key keeps a value saved by an earlier test from being
        // used.
        IdentifyConfigStore.PROVIDER.getInstance(app).let { it.putString(it.skuConfigKey, "") }
    }

    @After
    fun tearDown() {
        System.clearProperty("app.server")
        server.stop()
    }

    @Test
    fun firstOpenRegistersLogsOutOnceAndLoadsUser() {
        // the user and coin loads are children of the caller's scope: runBlocking waits for them
        runBlocking { FirstOpenLambda().invoke(this) }
        assertFalse(UserStore.isFirstOpen)
        assertTrue(UserStore.hasRegister)
        // A single device record shows that registration ran once, not once per load.
        assertEquals(1, server.pay.devices().size)
        assertNotNull(PaySdk.userState.value)
        assertFalse(PaySdk.userState.value!!.isVip)

        // a lost registration (H3015): the client registers again and the request goes through
        AuthApi.httpClient().newCall(okhttp3.Request.Builder().url(AuthApi.baseUrl() + "/api/v1/user/logout").build()).execute().close()
        // A non-null result shows that the request retried after re-registering succeeded.
        assertNotNull(runBlocking { PayManager.fetchUserInfo() })
        assertTrue(UserStore.hasRegister)
    }

    @Test
    fun coinBalanceAndRedeemCodeReachBackendState() = runBlocking {
        // The stub server's data decides what each code does: the first credits 100 coins and the
        // second grants VIP.
        SubmitCodeCoroutine("COIN100-STAND-IN").invoke()
        assertEquals(100L, PayCoin.coinBalanceFlow.value)
        SubmitCodeCoroutine("VIP7-STAND-IN").invoke()
        assertTrue(PaySdk.userState.value!!.isVip)
        // VIP gained from a code is also recorded as exchanged in UserStore.
        assertTrue(UserStore.isExchangeVip)
    }

    @Test
    fun managerPageShowsActiveSubscriptionAndCancelChangesIt() {
        // Loading the user first registers the device that paidOrder then attaches an order to.
        runBlocking { PayManager.fetchUserInfo() }
        // Gives the only device a paid order for SKU 101, so the manager page has an active
        // subscription to show.
        server.pay.paidOrder(server.pay.devices().single(), 101)
        val activity = Robolectric.buildActivity(SubManagerActivity::class.java).setup().get()
        // The page loads asynchronously, and non-empty name text marks the load as done.
        waitUntil { activity.binding.nameText.text.isNotEmpty() }
        assertEquals("连续包月会员", activity.binding.nameText.text.toString())
        assertEquals(View.GONE, activity.binding.tipView.visibility)

        activity.binding.actionText.performClick()
        // Confirming the dialog sends the cancel request.
        ShadowDialog.getLatestDialog().findViewById<View>(com.mimelio.measure.R.id.confirm_ok_btn).performClick()
        waitUntil { activity.binding.actionView.visibility == View.VISIBLE }
        val sub = runBlocking { PaySdk.fetchSubscribeInfo() }!!
        // After the cancel, the server reports status 2 for the subscription.
        assertEquals(2, sub.status)
    }

    @Test
    fun sdkPageCancelShowsSuccessInProgressAndFailure() {
        runBlocking { PayManager.fetchUserInfo() }
        val activity = Robolectric.buildActivity(SubInfoActivity::class.java).setup().get()
        waitUntil { activity.viewBinding.tvSubTime.text.isNotEmpty() }
        assertEquals(activity.getString(R.string.pay_sdk_no_sub_info), activity.viewBinding.tvSubTime.text.toString())
        assertFalse(activity.viewBinding.btnAction.isEnabled)
        // With no paid order, a cancel still answers, and the answer is the failure text.
        assertEquals(activity.getString(R.string.pay_sdk_cancel_sub_fail), cancelAnswer(activity))

        server.pay.paidOrder(server.pay.devices().single(), 101)
        // Reloads the page data directly instead of recreating the activity.
        runBlocking { SubInfoLoader(activity).load() }
        assertTrue(activity.viewBinding.btnAction.isEnabled)
        assertEquals(activity.getString(R.string.pay_sdk_alipay_app), activity.viewBinding.tvPayType.text.toString())
        // The first cancel of an active subscription answers success and a repeated one answers in
        // progress, so the order of these two calls matters.
        assertEquals(activity.getString(R.string.pay_sdk_cancel_sub_suc), cancelAnswer(activity))
        assertEquals(activity.getString(R.string.pay_sdk_cancel_sub_doing), cancelAnswer(activity))
    }

    /** Taps cancel on the SDK page, confirms, and returns the text of the answer dialog. */
    private fun cancelAnswer(activity: SubInfoActivity): String {
        activity.viewBinding.btnAction.performClick()
        // Kept so the confirm dialog can be told apart from the answer dialog that follows it.
        val confirm = ShadowDialog.getLatestDialog()
        confirm.findViewById<View>(R.id.tv_dialog_btn_right).performClick()
        waitUntil {
            // The answer is a new dialog that is showing and has a content view; the confirm
            // dialog itself never matches.
            ShadowDialog.getLatestDialog().let { it !== confirm && it.isShowing && it.findViewById<View>(R.id.tv_content) != null }
        }
        val answer = ShadowDialog.getLatestDialog()
        val text = answer.findViewById<TextView>(R.id.tv_content).text.toString()
        // Dismissed so it is not left showing when the next cancel starts.
        answer.dismiss()
        return text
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
