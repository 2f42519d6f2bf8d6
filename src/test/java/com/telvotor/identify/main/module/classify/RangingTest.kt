/*
 * Builds RangeActivity with the camera granted and an orientation sensor added, then takes shots
 * one by one. Each shot first sends a sensor event carrying the tilt, then clicks the shutter,
 * then runs the looper. After the last shot, the result page must show the distance and the
 * height, each to two decimals. assertResult works out the expected values from the eye height and
 * the tilts. The last test changes the height through the picker dialog and checks that it is
 * stored and used.
 */
package com.telvotor.identify.main.module.classify

import android.Manifest
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.picker.HeightPickerView
import app.storage.IdentifyConfigStore
import com.mimelio.measure.R
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import java.util.Locale
import kotlin.math.tan

/**
 * J7: the tilt of each shot (orientation sensor pitch) and the stored eye height give the distance
 * and the object's height; landing objects take two shots, non-landing ones three.
 */
@RunWith(RobolectricTestRunner::class)
class RangingTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val sensors get() = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private lateinit var controller: ActivityController<RangeActivity>

    @Before
    fun start() {
        // the store is a process-wide singleton: start each test from the default height
        IdentifyConfigStore.PROVIDER.getInstance(app).getPreferences().edit().clear().commit()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The orientation sensor is added before the activity is built, so getDefaultSensor finds
        // it both for the page and in shoot.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION))
        controller = Robolectric.buildActivity(RangeActivity::class.java).setup()
    }

    private fun current(): Fragment? = controller.get().supportFragmentManager
        .findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

    /** Aims the phone at the given tilt (degrees from straight down) and presses the shutter. */
    private fun shoot(degrees: Float) {
        // The tilt is sent negated as the pitch in values[1], so a 50 degree tilt goes out as -50.
        val event = SensorEventBuilder.newBuilder()
            .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION)).setValues(floatArrayOf(0f, -degrees, 0f)).build()
        shadowOf(sensors).sendSensorEventToListeners(event)
        (current() as PictureRangingFragment).binding.llAction.performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun shown(id: Int) = (current() as RangingResultFragment).requireView().findViewById<TextView>(id).text.toString()

    /**
     * distance = h·tan(x) and height = distance/tan(y) − distance/tan(z). For example, with h
     * 1.65, x = y = 50 and z = 80: tan 50 ≈ 1.192 gives a distance of ≈ 1.97, and 1.97/1.192 −
     * 1.97/5.671 ≈ 1.65 − 0.35 gives a height of ≈ 1.30.
     */
    private fun assertResult(h: Double, x: Double, y: Double, z: Double) {
        val rad = { d: Double -> Math.toRadians(d) }
        val distance = h * tan(rad(x))
        val height = distance / tan(rad(y)) - distance / tan(rad(z))
        assertTrue(current() is RangingResultFragment)
        // Locale.US keeps a dot as the decimal separator, whatever the default locale is.
        assertEquals(String.format(Locale.US, "%.2f", distance), shown(R.id.result_object_ranging))
        assertEquals(String.format(Locale.US, "%.2f", height), shown(R.id.result_object_height))
    }

    @Test
    fun landingTakesTwoShots() {
        shoot(50f)
        assertTrue(current() is PictureRangingFragment)
        shoot(80f)
        // The height 1.65 is the one expected after the store was cleared. The first tilt serves
        // for both the distance and the base angle.
        assertResult(1.65, 50.0, 50.0, 80.0)
    }

    @Test
    fun nonLandingTakesThreeShots() {
        val fragment = current() as PictureRangingFragment
        // The click switches to the three-shot mode before any shot is taken.
        fragment.binding.tvNoLanding.performClick()
        shoot(60f)
        shoot(70f)
        assertTrue(current() is PictureRangingFragment)
        shoot(95f)
        assertResult(1.65, 60.0, 70.0, 95.0)
    }

    @Test
    fun changedHeightIsStoredAndUsed() {
        val fragment = current() as PictureRangingFragment
        fragment.binding.tvHeight.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as HeightPickerView
        // Wheel index 100 must give 180. The stored value is in whole units, and the result uses
        // it as 1.80.
        dialog.itemBinding.wheelView.setCurrentItem(100)
        dialog.itemBinding.confirmButton.performClick()
        assertEquals(180, fragment.identifyConfig.getPreferences().getInt("k_r_u_h", 0))
        assertTrue(fragment.binding.tvHeight.text.contains("180"))

        shoot(40f)
        shoot(75f)
        assertResult(1.80, 40.0, 40.0, 75.0)
    }
}
