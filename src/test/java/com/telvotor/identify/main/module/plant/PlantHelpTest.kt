/*
 * Runs PlantActivity against a stub server that each test starts itself. This lets the error test
 * first hit a port with no listener and later start a server on that same port. The list test
 * waits for three rows, opens the first one, and waits for the article's six items with its image
 * row loaded. The error test checks the error view and an empty adapter, then taps the message and
 * waits for the retry to fill the list. waitUntil runs the main looper in 20ms slices until a
 * condition holds or 10s pass.
 */
package com.telvotor.identify.main.module.plant

import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.mimelio.measure.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import java.net.ServerSocket
import java.util.concurrent.TimeUnit

/**
 * The plant help page lists the stub server's articles, an article opens with its title, text and
 * image rows, and a failed request shows the error view whose tap asks again.
 */
@RunWith(RobolectricTestRunner::class)
class PlantHelpTest {
    /**
     * The property is nullable because the error test starts its server late. stopServer stops
     * whichever server was started, if any.
     */
    private var server: StubServer? = null

    @Before
    fun deviceId() {
        // A device has an ANDROID_ID (the common request parameters read it); Robolectric's has none.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
    }

    @After
    fun stopServer() {
        System.clearProperty("app.server")
        server?.stop()
    }

    @Test
    fun listShowsArticlesAndTapOpensArticle() {
        server = StubServer.start(0).also { System.setProperty("app.server", it.url()) }
        val activity = Robolectric.buildActivity(PlantActivity::class.java).setup().get()
        val help = current(activity) as PlantHelpFragment
        val list = help.viewBinding.recyclerView
        // childCount counts attached rows only, so all three rows must be laid out.
        waitUntil { list.childCount == 3 }
        assertEquals("绿萝叶子发黄怎么办", list.getChildAt(0).findViewById<TextView>(R.id.title).text.toString())
        assertTrue(list.getChildAt(0).findViewById<TextView>(R.id.subtitle_view).text.startsWith("浇水过多"))

        list.getChildAt(0).performClick()
        waitUntil { current(activity) is PlantDetailFragment }
        val detail = current(activity) as PlantDetailFragment
        val rows = detail.viewBinding.secondView as RecyclerView
        // The adapter must hold six items, and the first four children must be attached. The
        // fourth child is an ImageView whose drawable arrives later, so the wait includes it.
        waitUntil { detail.articleAdapter.itemCount == 6 && rows.childCount >= 4 && (rows.getChildAt(3) as ImageView).drawable != null }
        assertEquals("绿萝叶子发黄怎么办", (rows.getChildAt(0) as TextView).text.toString())
        assertEquals("先找原因", (rows.getChildAt(1) as TextView).text.toString())
        assertTrue(rows.getChildAt(2).findViewById<TextView>(R.id.text_view).text.startsWith("绿萝喜湿但怕积水"))
        assertNotNull((rows.getChildAt(3) as ImageView).drawable)
        // Once the article has loaded, the loading dialog must be hidden.
        assertTrue(!detail.loadingDialog.isShowing)
    }

    @Test
    fun serverErrorShowsErrorViewAndTapRetries() {
        // Takes a free port and closes it at once, so requests to it find no server. The same
        // number is reused when the server starts below.
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty("app.server", "http://127.0.0.1:$port")
        val activity = Robolectric.buildActivity(PlantActivity::class.java).setup().get()
        val help = current(activity) as PlantHelpFragment
        waitUntil { help.errorView?.visibility == View.VISIBLE }
        val error = help.errorView!!.findViewById<TextView>(R.id.message)
        assertEquals(activity.getString(R.string.ai_no_data), error.text.toString())
        // After the failed request the adapter is empty and only the error view shows.
        assertEquals(0, help.adapter.itemCount)

        // The server starts on the port the app already uses, so the retry reaches it without
        // changing app.server.
        server = StubServer.start(port)
        error.performClick()
        waitUntil { help.adapter.itemCount == 3 }
        assertEquals(View.GONE, help.errorView!!.visibility)
    }

    private fun current(activity: PlantActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

    /**
     * Each round first runs up to 20ms of main-looper time, so UI updates posted from other
     * threads land before the condition is checked.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(20)
        }
    }
}
