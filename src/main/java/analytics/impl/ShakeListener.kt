/*
 * On a detected shake, sends one shake_inf event with shake=has_shake. It then unregisters the
 * detector that BigDataEventReporter.onStart set up and clears its listener, so the sensor stops
 * feeding it.
 */
package analytics.impl

import android.content.Context
import sensor.ShakeDetector
import java.util.HashMap

// 检测到摇动后上报一次事件，并注销传感器监听
class ShakeListener(
    val context: Context,
    val provider: BigDataEventReporter
): ShakeDetector.ShakeListener {

    override fun onShake() {
        val paramMap = HashMap<String, String>()
        paramMap["shake"] = "has_shake"
        provider.reportEventWithParams(context,"shake_inf", paramMap)
        val shakeDetector = provider.shakeDetector
        if (shakeDetector != null) {
            shakeDetector.sensorManager!!.unregisterListener(shakeDetector)
            shakeDetector.listener = null
        }
    }
}
