/*
 * Drives the whole identify-by-photo flow. The camera device hands out a bitmap drawn by the test,
 * the shutter is clicked, the crop is confirmed, and the result rows are read from the
 * RecyclerView. One stub server serves the whole class. Before each test, app.server, the camera
 * permission and an empty access token are set. The menu extra picks the identify mode, and the
 * picture's colours decide the rows the server returns. waitFor runs the main looper and sleeps
 * between checks, so work on other threads can finish. The tests cover the rows, the box layout,
 * the detail link, and the toasts for a rejected token and an unreachable server.
 */
package com.telvotor.identify.main.module.classify

import android.Manifest
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.storage.IdentifyConfigStore
import camera.device.CameraDevice
import com.telvotor.identify.base.ui.BaikeWebActivity
import com.mimelio.measure.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import status.ClassifyStatus
import stubserver.StubServer
import java.io.File

/**
 * Identify by photo (J5) as ClassifyActivity runs it: the camera's shutter (the device stand-in
 * supplies the picture), the crop page, the identify API of the stub server, the result rows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ClassifyFlowTest {
    /**
     * One server per class keeps the same URL across tests. setUp sets the property again each
     * time, which undoes a test that pointed it elsewhere.
     */
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer.start(0)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        System.setProperty("app.server", server.url())
        // The permission is granted before the activity is built, so the camera page can open.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // no stored token: the flow fetches one
        IdentifyConfigStore.PROVIDER.getInstance(app).saveAccessToken("", -1)
    }

    @After
    fun tearDown() {
        System.clearProperty("app.server")
    }

    @Test
    fun dishesShowNameCalorieAndScore() {
        // Menu 5 with an all-red picture must give one row: a name followed by a number of
        // cal/100g in parentheses, and a score of 100%.
        val activity = shootAndCrop(5, picture(Color.rgb(0xD0, 0x30, 0x30)))
        val rows = resultRows(activity)
        assertEquals(1, rows.size)
        // The row text is passed as the message, so a failure shows what was actually displayed.
        assertTrue(rows[0].first, rows[0].first.matches(Regex("红色菜品\\(\\d+cal/100g\\)")))
        assertEquals("100%", rows[0].second)
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun multiObjectShowsCountsAndOneBox() {
        // Menu 1 with a red left half and a blue right half must list each colour's object with a
        // count of 1, followed by the times unit.
        val activity = shootAndCrop(1, picture(Color.rgb(0xD0, 0x30, 0x30), Color.rgb(0x30, 0x60, 0xD0)))
        val rows = resultRows(activity)
        val unit = activity.getString(com.telvotor.identify.R.string.times)
        assertTrue(rows.toString(), rows.contains("红色物体" to "1$unit"))
        assertTrue(rows.toString(), rows.contains("蓝色物体" to "1$unit"))
        // a count is drawn at the small text size, scaled by density once
        val count = activity.findViewById<RecyclerView>(R.id.ai_result).getChildAt(0).findViewById<TextView>(R.id.score)
        // The qualifier fixes the density at 2. text_small already comes back in pixels, so
        // scaling it by density a second time would double it and fail the 0.5px tolerance.
        assertEquals(activity.resources.getDimension(com.telvotor.identify.R.dimen.text_small), count.textSize, 0.5f)
        val box = activity.findViewById<View>(com.telvotor.identify.R.id.v_corner)
        assertEquals(View.VISIBLE, box.visibility)
        // after a layout pass the photo keeps the image's aspect and the box stands where the
        // fragment's percent, ratio and biases put it on the drawn photo
        val photo = activity.findViewById<ImageView>(R.id.ai_image)
        // The drawable arrives only after the image loads, and a pending layout request means the
        // positions are not final yet. All three conditions must hold before any edge is read.
        waitFor("box layout") { photo.drawable != null && !box.isLayoutRequested && !photo.isLayoutRequested }
        val image = photo.drawable
        // The view's width/height must equal the drawable's within 0.02, so the ImageView wraps
        // the photo without empty bands.
        assertEquals(image.intrinsicWidth / image.intrinsicHeight.toFloat(), photo.width / photo.height.toFloat(), 0.02f)
        val params = box.layoutParams as ConstraintLayout.LayoutParams
        // dimensionRatio is read as two numbers around a colon, and the height follows from the
        // percent width. For example, a 720px photo, a percent of 0.5 and a ratio of 4:3 give a
        // box 360 wide and 270 high.
        val (ratioWidth, ratioHeight) = params.dimensionRatio.split(":").map { it.trim().toFloat() }
        val width = photo.width * params.matchConstraintPercentWidth
        val height = width * ratioHeight / ratioWidth
        // a box as wide or high as the photo (to a pixel) has no free space, and its bias is 0 / 0
        val left = (photo.width - width).let { if (it >= 1f) it * params.horizontalBias else 0f }
        val top = (photo.height - height).let { if (it >= 1f) it * params.verticalBias else 0f }
        // For example, a 720x540 photo, a 360x270 box and biases of 0.5 give expected edges of
        // 180, 135, 540 and 405.
        val expected = listOf(left, top, left + width, top + height)
        val actual = listOf(box.left, box.top, box.right, box.bottom)
        // Sides 0 to 3 are left, top, right and bottom. Each edge may be off by 3% of the photo's
        // width, which allows for rounding in the layout.
        expected.zip(actual).forEachIndexed { side, (edge, at) ->
            assertEquals("side $side: $actual", edge, at.toFloat(), 0.03f * photo.width)
        }
    }

    @Test
    fun objectShowsKeywordAndScore() {
        // a stray file named like the crop folder gives way to the folder
        File(app.externalCacheDir ?: app.filesDir, "crop").apply { deleteRecursively(); writeText("") }
        val activity = shootAndCrop(0, picture(Color.rgb(0x40, 0xA0, 0x40)))
        assertEquals(listOf("绿色物体" to "100%"), resultRows(activity))
        // the row's detail opens the encyclopedia page the reply links
        activity.findViewById<RecyclerView>(R.id.ai_result).getChildAt(0).findViewById<View>(R.id.detail).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(BaikeWebActivity::class.java.name, started.component?.className)
        // The link must start with the server's own baike path, which shows that it comes from the
        // reply.
        assertTrue(started.getStringExtra("url")!!.startsWith(server.url() + "/service.example/baike?name="))
    }

    @Test
    fun emptySuccessShowsNoRows() {
        val activity = shootAndCrop(3, picture(Color.rgb(0x40, 0xA0, 0x40)))
        // This call only waits for the first rows. An empty success is then set straight into the
        // animal results, and the adapter must end up with no items.
        resultRows(activity)
        (current(activity) as ClassifyFragment).viewModel.animalResults.value.value = ClassifyStatus.SUC to emptyList()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.ai_result).adapter!!.itemCount)
    }

    @Test
    fun apiErrorShowsErrorCodeToast() {
        // The server must reject this token, and the toast must show ai_classify_failure with 110
        // formatted into it.
        IdentifyConfigStore.PROVIDER.getInstance(app).saveAccessToken("not-a-token", 3600)
        shootAndCrop(3, picture(Color.rgb(0x40, 0xA0, 0x40)))
        waitFor("error toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.ai_classify_failure, "110"), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun noNetworkShowsNetworkToast() {
        // Points the app at port 1 on the loopback host, where this test expects no server, so
        // requests fail and the network toast must appear.
        System.setProperty("app.server", "http://127.0.0.1:1")
        val activity = shootAndCrop(0, picture(Color.rgb(0x40, 0xA0, 0x40)))
        waitFor("network toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.ai_network_exception), ShadowToast.getTextOfLatestToast())
        // the token request alone calls back with no token
        val tokens = ArrayList<String?>()
        (current(activity) as ClassifyFragment).viewModel.requestAccessToken({ tokens.add(it) }, { tokens.add(it) })
        waitFor("token callbacks") { tokens.size == 2 }
        assertEquals(listOf<String?>(null, null), tokens)
    }

    /** Opens the identify screen for [menu], shoots [picture] and confirms the crop. */
    private fun shootAndCrop(menu: Int, picture: Bitmap): ClassifyActivity {
        // Set before the shutter click, since the camera device hands out this bitmap as its next
        // picture.
        CameraDevice.nextPicture = picture
        val intent = Intent(app, ClassifyActivity::class.java).putExtra("menu", menu)
        val activity = Robolectric.buildActivity(ClassifyActivity::class.java, intent).setup().get()
        waitFor("camera page") { current(activity) is PictureTakeFragment }
        activity.findViewById<View>(R.id.ai_take_photo).performClick()
        // The crop is confirmed only once the crop image holds a drawable; each other step waits
        // on the page that the nav host shows as primary.
        waitFor("crop page") { (current(activity) as? CropFragment)?.binding?.cropView?.cropImageView?.drawable != null }
        activity.findViewById<View>(R.id.ai_crop_completed).performClick()
        waitFor("result page") { current(activity) is ClassifyFragment }
        return activity
    }

    /**
     * Waits until the list is visible with at least one child. Only attached children are read, so
     * rows off screen are not returned.
     */
    private fun resultRows(activity: ClassifyActivity): List<Pair<String, String>> {
        val list = activity.findViewById<RecyclerView>(R.id.ai_result)
        waitFor("result rows") { list.visibility == View.VISIBLE && list.childCount > 0 }
        return (0 until list.childCount).map {
            val row = list.getChildAt(it)
            row.findViewById<TextView>(R.id.name).text.toString() to row.findViewById<TextView>(R.id.score).text.toString()
        }
    }

    /**
     * The primary navigation fragment of the nav host's child manager is the page currently shown.
     * It is null before the first navigation.
     */
    private fun current(activity: ClassifyActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /** A 400x300 picture: one colour, or the left half of the first and the right half of the second. */
    private fun picture(left: Int, right: Int = left): Bitmap {
        // drawColor fills the whole picture with left, then x 200 to 400 is painted with right.
        // With one colour, the second step paints the same colour again.
        val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(left)
        canvas.drawRect(200f, 0f, 400f, 300f, Paint().apply { color = right })
        return bitmap
    }

    /**
     * Polls for up to 20s. Each round checks the condition, fails with the named step once time
     * runs out, runs main-looper tasks, then sleeps 10ms so other threads can post their results.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
