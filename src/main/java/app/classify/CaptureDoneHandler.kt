/*
 * Steps through a multi-shot capture each time a picture is delivered: the fragment's state
 * counter is incremented, and the absolute value of the sensor's second axis reading is stored as
 * one of three measurements. The guide image and hint text are then updated for the next shot.
 * With landingPageEnabled, two captures finish the sequence, and the first reading fills both
 * lastX and lastY. Otherwise three captures fill lastX, lastY and lastZ in order. On completion it
 * navigates to the ranging result with the three values and resets state to 0, all on the main
 * dispatcher inside the fragment's lifecycle scope.
 */
package app.classify

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import analytics.Analytics
import analytics.AnalyticsEvent
import app.error.ConfigException
import com.telvotor.identify.R
import com.telvotor.identify.main.module.classify.PictureRangingFragment
import com.tencent.bugly.crashreport.CrashReport
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CaptureDoneHandler(private val fragment: PictureRangingFragment) : (File?, Uri?) -> Unit {

    override fun invoke(file: File?, uri: Uri?) {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            // Each capture advances the step; after the last one the ranging result is opened.
            if (fragment.landingPageEnabled) {
                // Pre-increment: the first capture turns state 0 into 1, and the second turns 1
                // into 2, which falls to the else branch.
                when (++fragment.state) {
                    1 -> {
                        Analytics.logEvent("other", "take_pic_bottom", "land")
                        fragment.binding.guideImage.setImageResource(R.mipmap.ic_multi_paizhao_shangxia)
                        fragment.binding.hintText.text =
                            PictureRangingFragment.buildHighlightedText(
                                fragment.requireContext(),
                                R.string.cx_please_capture_top,
                                R.color.blue_012BF9
                            )
                        // A missing sensor event or values array gives 0f; abs drops the sign of
                        // the reading at index 1.
                        fragment.lastX = Math.abs(fragment.sensorEvent?.values?.get(1) ?: 0f)
                        // In this mode one capture stands for both the first and second
                        // measurement.
                        fragment.lastY = fragment.lastX
                    }

                    else -> if (fragment.state > 1) {
                        // Second capture in this mode: its reading becomes lastZ and the sequence
                        // completes.
                        Analytics.logEvent("other", "take_pic_top", "land")
                        fragment.lastZ = Math.abs(fragment.sensorEvent?.values?.get(1) ?: 0f)
                        // Dispatchers.Main posts this coroutine instead of running it inline, so
                        // the reset of state below happens before navigate is called.
                        fragment.lifecycleScope.launch(Dispatchers.Main) {
                            try {
                                NavHostFragment.findNavController(fragment).navigate(
                                    RangingResultDirections(
                                        fragment.landingPageEnabled,
                                        fragment.lastX,
                                        fragment.lastY,
                                        fragment.lastZ
                                    )
                                )
                            } catch (e: Exception) {
                                // A failed navigation is reported rather than thrown, and state is
                                // still reset.
                                CrashReport.postCatchedException(ConfigException("nav_to_ranging_result", e))
                            }
                        }
                        // Back to 0 so the next capture starts the sequence again.
                        fragment.state = 0
                    }
                }
            } else {
                // Here state 1 records lastX, state 2 records lastY, and state 3 or more records
                // lastZ.
                when (++fragment.state) {
                    2 -> {
                        fragment.lastY = Math.abs(fragment.sensorEvent?.values?.get(1) ?: 0f)
                        fragment.binding.guideImage.setImageResource(R.mipmap.ic_multi_paizhao_shangxia)
                        fragment.binding.hintText.text =
                            PictureRangingFragment.buildHighlightedText(
                                fragment.requireContext(),
                                R.string.cx_please_capture_top,
                                R.color.blue_012BF9
                            )
                        Analytics.logEvent("other", "take_pic_bottom", "no_land")
                    }

                    1 -> {
                        fragment.lastX = Math.abs(fragment.sensorEvent?.values?.get(1) ?: 0f)
                        fragment.binding.guideImage.setImageResource(R.mipmap.ic_multi_paizhao_zuoyou)
                        fragment.binding.hintText.text =
                            PictureRangingFragment.buildHighlightedText(
                                fragment.requireContext(),
                                R.string.cx_please_capture_side,
                                R.color.green_1AAE3A
                            )
                        Analytics.report(AnalyticsEvent("event", "take_pic_land"), "other", Analytics.Channel.ALL)
                    }

                    else -> {
                        // Third capture, or any later one if state was not reset.
                        fragment.lastZ = Math.abs(fragment.sensorEvent?.values?.get(1) ?: 0f)
                        Analytics.logEvent("other", "take_pic_top", "no_land")
                    }
                }

                // Example: after the third capture state is 3, so navigation is queued and state
                // returns to 0.
                if (fragment.state > 2) {
                    fragment.lifecycleScope.launch(Dispatchers.Main) {
                        try {
                            NavHostFragment.findNavController(fragment).navigate(
                                RangingResultDirections(
                                    fragment.landingPageEnabled,
                                    fragment.lastX,
                                    fragment.lastY,
                                    fragment.lastZ
                                )
                            )
                        } catch (e: Exception) {
                            CrashReport.postCatchedException(ConfigException("nav_to_ranging_result", e))
                        }
                    }
                    fragment.state = 0
                }
            }
        }
    }

}
