/*
 * Detects shakes by comparing each sensor sample with the previous one and calling
 * listener.onShake when the estimated speed of motion reaches a threshold. The last sample and its
 * time are kept between calls.
 */
package sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

class ShakeDetector(val context: Context) : SensorEventListener {
    var sensorManager: SensorManager? = null
    var sensor: Sensor? = null
    var listener: ShakeListener? = null
    private var lastX = 0f
    private var lastY = 0f
    private var lastZ = 0f
    private var lastTime = 0L
    private val threshold = 5000
    private val minInterval = 50
    override fun onSensorChanged(event: SensorEvent) {
        val now = System.currentTimeMillis()
        val delta = now - lastTime
        // Samples that arrive within 50 ms of the last accepted one are dropped, which also keeps
        // delta from being zero in the division below.
        if (delta < minInterval) return
        lastTime = now
        val (x, y, z) = event.values
        val dx = x - lastX
        val dy = y - lastY
        val dz = z - lastZ
        lastX = x
        lastY = y
        lastZ = z
        // Speed is the size of the change per millisecond times 10000. For example, a change of 3
        // on one axis over 50 ms gives 600, below 5000, while a change of 30 gives 6000 and fires
        // the listener.
        val speed = sqrt((dx * dx + dy * dy + dz * dz).toDouble()) / delta * 10000
        if (speed >= threshold) {
            listener?.onShake()
        }
    }
    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
    fun interface ShakeListener {
        fun onShake()
    }
}
