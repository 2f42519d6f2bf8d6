/*
 * Writes the checked state of a debug-page switch into the activity's debug config as a boolean
 * each time the switch is toggled.
 */
package app.debug

import android.widget.CompoundButton
import com.telvotor.identify.main.debug.DebugActivity

/**
 * 调试页开关的回调，将开关状态写入调试配置
 *
 * @param activity 监听开关的 activity
 */
class DebugSwitchListener(
    private val activity: DebugActivity
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Each toggle overwrites the previous value under the same key.
        activity.debugConfig.putBoolean(activity.debugConfig.prefKey, isChecked)
    }
}
