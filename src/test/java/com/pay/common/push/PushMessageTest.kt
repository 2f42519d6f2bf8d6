/*
 * Tests push and the message centre under Robolectric against a StubServer whose notice part
 * stores notices, read flags and bound tokens. setUp points app.server at the server and sets the
 * pay SDK's context, config and common params. startPush runs PushInit with a RenewPushHandler.
 * Tests then read results from the server, UserStore, the system notification manager or the
 * MessageUnReadManager callback. They poll with waitFor, which idles the main looper until the
 * condition holds or 10 seconds pass.
 */
package com.pay.common.push

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.message.MessageAdapter
import app.pay.sdk.PayConfig
import app.pay.sdk.PaySdk
import app.pay.sdk.PushInit
import app.pay.sdk.UserStore
import app.vip.RenewPushHandler
import com.mimelio.measure.R
import com.tools.pay.PayPush
import com.umeng.message.PushAgent
import com.umeng.message.entity.UMessage
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer

/**
 * J12: push registration binds the device token, the message centre pages through the notices,
 * opening one marks it read and lowers the unread count, a push click opens its detail, and the
 * notification switch decides whether a pushed message shows (a shown one refreshes the unread dot).
 */
@RunWith(RobolectricTestRunner::class)
class PushMessageTest {
    private lateinit var server: StubServer
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = StubServer.start(0).also { System.setProperty("app.server", it.url()) }
        // What AppInitializer.init sets up for the pay SDK and push before PushInit runs.
        PaySdk.appContext = app
        PaySdk.config = PayConfig()
        // The tk value here, device-1, is the id under which the server stores the bound token.
        PayPush.commonParams = "tk=device-1&appvn=1.0&pkg=${app.packageName}&lang=zh"
    }

    @After
    fun tearDown() {
        System.clearProperty("app.server")
        server.stop()
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // The time check comes before each idle, so a condition that never holds fails with
            // the name of the step.
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    private fun startPush() = PushInit(app, "key", "channel", "secret", RenewPushHandler(app)).start()

    @Test
    fun registrationBindsTheToken() {
        // The token is read straight after start, so registration must have stored it by then; the
        // bind reaches the server later.
        startPush()
        val token = UserStore.pushDeviceToken
        assertTrue(!token.isNullOrEmpty())
        waitFor("bind") { server.notice.boundTokens()["device-1"] != null }
        val body = server.notice.boundTokens()["device-1"]!!
        // The bind body carries that same token and the os.
        assertEquals(token, body.get("deviceToken").asString)
        assertEquals("android", body.get("os").asString)
    }

    @Test
    fun listPagesThroughNoticesAndOpeningOneMarksItRead() {
        // 25 notices take more than the first page of 20.
        repeat(25) { server.notice.addNotice("title $it", "content $it") }
        // The expected total is read from the server rather than assumed to be 25.
        val total = runBlocking { PayPush.getUnreadCount() }
        var dot: Any? = null
        // The callback records the last unread count sent to the dot.
        MessageUnReadManager.unReadCallback = { dot = it }

        // Refreshed before the list opens, so the dot gets the server's count.
        MessageUnReadManager.refresh()
        val list = Robolectric.buildActivity(MessageListActivity::class.java).setup().get()
        val adapter = list.binding.recyclerView.adapter as MessageAdapter
        // The first page has 20; scrolling to the end loads the next pages after the header row.
        waitFor("all pages") {
            // Scrolling to the last row on each poll triggers the next page load. itemCount
            // includes the header, hence total + 1, for example 26 for 25 notices.
            list.binding.recyclerView.scrollToPosition(adapter.itemCount - 1)
            adapter.itemCount == total + 1
        }
        waitFor("unread count") { dot == total }
        val items = adapter.getItems()
        // As many distinct ids as total means no notice was loaded twice.
        assertEquals(total, items.map { it.id }.toSet().size)
        // Each row shows the notice one place before it (row 0 is the header).
        val rv = list.binding.recyclerView
        fun rowText(position: Int) = rv.findViewHolderForAdapterPosition(position)!!
            .itemView.findViewById<TextView>(R.id.title).text.toString()
        // Scrolling to the end binds the last rows, whose text is checked against the item one
        // index lower.
        rv.scrollToPosition(total)
        ShadowLooper.idleMainLooper()
        for (i in 0 until rv.childCount) {
            val position = rv.getChildAdapterPosition(rv.getChildAt(i))
            // Position 0 is skipped because it is the header.
            if (position > 0) assertEquals(items[position - 1].content, rowText(position))
        }
        // Back to the top, so that row 1, the first notice, is bound for the tap.
        rv.scrollToPosition(0)
        ShadowLooper.idleMainLooper()

        // Tapping the first notice opens its detail.
        val first = items[0]
        assertEquals(first.content, rowText(1))
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The intent the list started is used to build the detail page.
        val intent = shadowOf(list).nextStartedActivity
        val detail = Robolectric.buildActivity(MessageDetailActivity::class.java, intent).setup().get()
        assertEquals(first.title, detail.binding.titleView.text.toString())
        // Opening the detail marks the notice read, so the dot, the manager's count and the
        // server's count each drop by one.
        waitFor("marked read") { dot == total - 1 }
        assertEquals(total - 1, MessageUnReadManager.unreadCount)
        assertEquals(total - 1, runBlocking { PayPush.getUnreadCount() })
    }

    @Test
    fun pushClickOpensItsDetail() {
        startPush()
        val id = server.notice.addNotice("Renewal", "Your plan renews tomorrow")
        // The click handler picks the notice by the noticeId in extra.
        val msg = UMessage().apply { title = "Renewal"; extra = mapOf("noticeId" to id) }
        PushAgent.getInstance(app).notificationClickHandler!!.openActivity(app, msg)

        // The handler starts the activity from the application context, so the intent is read from
        // the app's shadow.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MessageDetailActivity::class.java.name, intent.component!!.className)
        assertEquals(id, intent.getStringExtra("id"))
        val detail = Robolectric.buildActivity(MessageDetailActivity::class.java, intent).setup().get()
        waitFor("fetched notice") { detail.binding.contentView.text.toString() == "Your plan renews tomorrow" }
        // The detail page also marks the pushed notice read on the server.
        waitFor("marked read") { runBlocking { PayPush.getNotice(id) }!!.isRead }
    }

    @Test
    fun notificationSwitchDecidesWhetherAPushShows() {
        startPush()
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val msg = UMessage().apply { title = "Hello"; content = "World"; extra = mapOf("noticeId" to "1") }
        // With the switch off, the message handler posts nothing.
        UserStore.notificationSwitch = false
        PushAgent.getInstance(app).messageHandler!!.handleMessage(app, msg)
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
        var dot: Any? = null
        // The callback is set after the suppressed push, so any dot value here comes from the
        // shown one.
        MessageUnReadManager.unReadCallback = { dot = it }
        UserStore.notificationSwitch = true
        PushAgent.getInstance(app).messageHandler!!.handleMessage(app, msg)
        // android.title is the Notification extras key that holds the title.
        assertEquals("Hello", shadowOf(manager).allNotifications.single().extras.getString("android.title"))
        // A shown push refreshes the unread dot from the server.
        val unread = runBlocking { PayPush.getUnreadCount() }
        waitFor("unread dot") { dot == unread }
    }
}
