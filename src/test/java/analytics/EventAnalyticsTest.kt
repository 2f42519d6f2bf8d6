/*
 * Drives the report SDK end to end under Robolectric against a StubServer. Each test resets the
 * SDK's static state, points the app.server system property at a local address and starts every
 * reporter. It then polls the SQLite report_event table and the server's recorded requests while
 * advancing the main looper. The tests cover a batch that succeeds, a send to a closed port whose
 * events are kept and retried, and the signed big-data uploads. waitUntil is the shared clock: it
 * idles the main looper 20 ms per turn and fails after 10 seconds.
 */
package analytics

import actions.AnalyticsHolder
import actions.ReportDbHelper
import actions.ReportScheduler
import actions.ReportUtils
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.provider.Settings
import com.telvotor.identify.main.module.plant.PlantActivity
import com.umeng.analytics.MobclickAgent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowSensorManager
import stubserver.StubServer
import java.net.ServerSocket
import java.util.concurrent.TimeUnit

/**
 * J13: events reach the report server in batches through SQLite, failed sends are kept and retried,
 * the /einit config is applied, and the big-data uploads (battery, shake, classify result) are signed.
 */
@RunWith(RobolectricTestRunner::class)
class EventAnalyticsTest {
    /**
     * This stays null in the retry test until the server is started late, which is why stopServer
     * uses ?.
     */
    private var server: StubServer? = null
    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun resetSdk() {
        // The report SDK keeps process-wide statics; each test starts it afresh in its own app.
        AnalyticsHolder.started = false
        // Dropping the cached database helper, prefs, handler and flushing flag makes the SDK
        // rebuild them against this test's application.
        ReportDbHelper.instance = null
        ReportUtils.prefs = null
        ReportScheduler.handler = null
        ReportScheduler.flushing = false
        // A device has an ANDROID_ID (the common request parameters read it); Robolectric's has none.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
    }

    @After
    fun stopServer() {
        // Cleared so the next test starts without this test's server address.
        System.clearProperty("app.server")
        server?.stop()
    }

    /** What AppInitializer.init does once consent is given. */
    private fun startReporters() = Analytics.reporters().forEach { it?.onStart(app) }

    @Test
    fun screenEventsAreStoredSentInABatchAndDeleted() {
        // Port 0 lets the server pick a free port, and its URL is set before the reporters start,
        // so their first requests already go there.
        server = StubServer.start(0).also { System.setProperty("app.server", it.url()) }
        startReporters()
        val prefs = app.getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE)
        // Waits until both the init and ibu configs are saved in the report_ad_counter prefs
        // before a screen opens, so later reports carry the fetched config.
        waitUntil { prefs.getString("key_init_config", null) != null && prefs.getString("key_ibu_config", null) != null }

        Robolectric.buildActivity(PlantActivity::class.java).setup()
        // The show event is first written to SQLite; it is sent later by a flush.
        waitUntil { storedKeys().contains("show") }
        // Advancing looper time lets the scheduled flush run. The table must then empty, which
        // means the batch was sent and its rows deleted.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        waitUntil { storedKeys().isEmpty() }

        // Each batch is a JSON array, so flattening gives every event sent across all batches.
        val sent = server!!.report.batches().flatMap { batch -> batch.map { it.asJsonObject } }
        val show = sent.first { it["key"].asString == "show" }
        assertEquals("pp_show", show["extras"].asJsonObject["pp_show"].asString)
        // The same ALL-channel event also went to Umeng.
        assertTrue(MobclickAgent.events.contains(MobclickAgent.Event("show", mapOf("pp_show" to "pp_show"))))
        // A heartbeat is sent as well, although the test never logs one.
        assertTrue(sent.any { it["key"].asString == "xh_heartbeat" })
        // The /einit config goes into every later report URL.
        assertEquals("organic", server!!.report.calls("/report").last()["cid"])
        assertTrue(sent.any { it["key"].asString == "xh_is_ibu" })
    }

    @Test
    fun failedSendKeepsEventsAndRetries() {
        // Taking a free port and closing it at once leaves an address nothing listens on, so the
        // first send fails.
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty("app.server", "http://127.0.0.1:$port")
        startReporters()
        Analytics.logEvent("click", "about_us", "about_us")
        waitUntil { storedKeys().contains("click") }
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        // A failed flush must end with flushing false and the flush task posted again on the
        // scheduler's handler.
        waitUntil { !ReportScheduler.flushing && ReportScheduler.handler.hasCallbacks(ReportScheduler.flushTask) }
        assertTrue(storedKeys().contains("click"))

        // Starting the server on that same port lets the next retry succeed.
        server = StubServer.start(port)
        // Advancing 33 seconds of looper time lets the reposted flush task run again.
        ShadowLooper.idleMainLooper(33, TimeUnit.SECONDS)
        waitUntil { storedKeys().isEmpty() }
        assertTrue(server!!.report.batches().flatten().any { it.asJsonObject["key"].asString == "click" })
    }

    @Test
    fun bigDataUploadsAreSigned() {
        server = StubServer.start(0).also { System.setProperty("app.server", it.url()) }
        val sensorManager = shadowOf(app.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        // The sensor is added before startReporters, so the shake detector has an accelerometer to
        // register with.
        sensorManager.addSensor(accelerometer)
        startReporters()
        // The shake detector was registered on start: two readings 60 ms apart, 40 apart in x.
        shake(sensorManager, accelerometer, 0f)
        Thread.sleep(60)
        shake(sensorManager, accelerometer, 40f)
        // This event is then checked on server.identify, together with the battery and shake
        // uploads.
        Analytics.track("ai_fruits", mapOf("source" to "photo", "result" to "apple"), Analytics.Channel.BIGDATA)

        // Only uploads whose ts/sign check out are kept by the server.
        waitUntil { server!!.identify.events().map { it["key"].asString }.containsAll(listOf("battery_inf", "shake_inf", "ai_fruits")) }
        val fruit = server!!.identify.events().first { it["key"].asString == "ai_fruits" }
        assertEquals("apple", fruit["result"].asString)
    }

    private fun shake(sensorManager: ShadowSensorManager, sensor: Sensor, x: Float) {
        // Builds an event with the given x and zero y and z, and delivers it to every registered
        // listener.
        sensorManager.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, floatArrayOf(x, 0f, 0f)).build())
    }

    private fun storedKeys(): List<String> {
        val keys = ArrayList<String>()
        // Reads the SDK's own database directly, so a key that is present means the event is
        // stored and not yet deleted by a successful send.
        ReportDbHelper.getInstance(app).readableDatabase.rawQuery("SELECT event_key FROM report_event", null).use {
            while (it.moveToNext()) keys.add(it.getString(0))
        }
        return keys
    }

    /**
     * Idles before each check so that queued main-thread work can satisfy the condition; the
     * condition is checked once more after the deadline before the test fails.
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
