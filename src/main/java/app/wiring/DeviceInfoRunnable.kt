/*
 * Dispatches on id inside run(): ids 6, 7, 8 and 10 each pass one payload to a CameraX or report
 * callback. Every other id reads the battery level and sends it as an analytics event. The camera
 * and report branches need no Context. The battery branch tries two readings in turn and reports
 * 0% if both fail.
 */
package app.wiring

import analytics.impl.BigDataEventReporter
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import actions.ReportRequest
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest
import java.util.HashMap

/**
 * Runs one of several unrelated actions chosen by id. target and payload must have the types that the
 * matching branch casts to, or run() throws ClassCastException. Any id not listed falls through to
 * the battery report.
 */
class DeviceInfoRunnable(val id: Int, val target: Any, val payload: Any) : Runnable {

    override fun run() {
        when (id) {
            6 -> {
                val receiver = target as ImageCapture
                val argument = payload as ImageCapture.OnImageCapturedCallback
                // The callback is told of failure at once with ERROR_INVALID_CAMERA and no capture
                // is attempted. The message includes the ImageCapture's toString().
                argument.onError(
                    ImageCaptureException(
                        ImageCapture.ERROR_INVALID_CAMERA,
                        "Not bound to a valid Camera [$receiver]", null
                    )
                )
            }
            7 -> {
                val receiver = target as Preview.SurfaceProvider
                val argument = payload as SurfaceRequest
                receiver.onSurfaceRequested(argument)
            }
            8 -> {
                val receiver = target as SurfaceRequest.TransformationInfoListener
                val argument = payload as SurfaceRequest.TransformationInfo
                receiver.onTransformationInfoUpdate(argument)
            }
            10 -> {
                val receiver = target as ReportRequest
                val argument = payload as Exception
                val msg = argument.message
                // Error code 0 goes with the exception's message, which is null when the exception
                // carries none.
                receiver.callback.onError(0, msg)
            }
            else -> {
                val receiver = target as Context
                val argument = payload as BigDataEventReporter
                var params = HashMap<String, String>()
                // Stays 0 if both readings below fail, so the report then says "0%".
                var batteryLevel = 0
                val batteryManager: BatteryManager
                // API 23 and above use the typed getSystemService overload. Older releases look
                // the service up by name and cast the result.
                batteryManager =
                    (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        receiver.getSystemService(BatteryManager::class.java)
                    } else {
                        receiver.getSystemService(Context.BATTERY_SERVICE)
                    }) as BatteryManager
                try {
                    // A capacity of 0 or below is treated as unusable and sends control to the
                    // broadcast fallback. Any exception keeps the last value assigned.
                    batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                    if (batteryLevel <= 0) {
                        // No usable capacity property: read the level from the sticky battery broadcast
                        try {
                            val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
                            // Registering a null receiver returns the current sticky
                            // ACTION_BATTERY_CHANGED intent without subscribing to later changes.
                            val batteryStatusIntent = receiver.applicationContext.registerReceiver(null, filter)
                            val level = batteryStatusIntent!!.getIntExtra("level", 0)
                            val scale = batteryStatusIntent.getIntExtra("scale", 1)
                            // Integer scaling to a percentage: level 45 with scale 50 gives 4500 /
                            // 50 = 90. An exception here, such as a null intent, leaves the
                            // capacity value in place.
                            val rate = level * 100 / scale
                            batteryLevel = rate
                        } catch (e: Exception) {
                        }
                    }
                } catch (e: Exception) {
                }
                // Sent as text with a percent sign, for example "90%", under key "battery" in
                // event "battery_inf".
                params.put("battery", batteryLevel.toString() + "%")
                argument.reportEventWithParams(receiver, "battery_inf", params)
            }
        }
    }
}
