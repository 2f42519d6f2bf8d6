/*
 * Runs the splash activity on a fixed 360x640dp xhdpi screen with native graphics, against a stub
 * server that each test starts and stops. The test lets the main looper run, then reads the latest
 * dialog. It checks that the dialog is showing and that one of its text views contains the policy
 * string. It then draws the activity window with the dialog centred on top and writes the result
 * to a PNG.
 */
package com.telvotor.identify

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mimelio.measure.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import java.io.File
import java.io.FileOutputStream

/**
 * The app's start as Android runs it: App, then the launcher activity. On a first run the splash shows the
 * privacy consent dialog; the screen is saved as target/launcher.png (the README's start command).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchTest {
    private lateinit var server: StubServer

    /**
     * Port 0 lets the server take a free port. The property is set before any activity is built,
     * so the app's requests reach this server.
     */
    @Before
    fun startServer() {
        server = StubServer.start(0)
        System.setProperty("app.server", server.url())
    }

    /**
     * The property is cleared before the server stops, so a later test is not left pointing at a
     * closed port.
     */
    @After
    fun stopServer() {
        System.clearProperty("app.server")
        server.stop()
    }

    @Test
    fun firstStartShowsConsentDialog() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Runs the tasks posted to the main thread during setup, so the dialog state read next
        // includes their effects.
        ShadowLooper.idleMainLooper()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val policy = activity.getString(R.string.ai_privacy_policy_uac)
        assertTrue(texts(dialog.window!!.decorView).any { it.contains(policy) })
        save(activity.window.decorView, dialog.window!!.decorView, File("target/launcher.png"))
    }

    /**
     * Walks the views depth first. A TextView gives its text, a ViewGroup joins its children's
     * lists in child order, and any other view gives nothing. This lets the search find text
     * nested deep inside the dialog's layouts.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The dialog has its own window, so drawing the activity's decor view alone would leave it
     * out. The dialog is drawn second, shifted to the centre. For example, a 720px-wide screen and
     * a 600px-wide dialog put the dialog's left edge at 60px.
     */
    private fun save(screen: View, dialog: View, file: File) {
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        screen.draw(canvas)
        canvas.translate((screen.width - dialog.width) / 2f, (screen.height - dialog.height) / 2f)
        dialog.draw(canvas)
        // PNG is lossless, so the quality value 100 has no effect. The use block closes the stream
        // even if compress throws.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
