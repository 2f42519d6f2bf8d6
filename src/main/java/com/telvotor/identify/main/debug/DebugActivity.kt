/*
 * Shows a debug screen with a toolbar titled "Debug" and a switch that mirrors a stored boolean
 * flag. The layout is inflated and set as content first. Then the switch's starting state is read
 * from debugConfig's preferences, and only after that is the change listener attached.
 */
package com.telvotor.identify.main.debug

import android.os.Bundle
import app.binding.SwitchLayoutBinding
import app.debug.BaseDebugActivity
import app.debug.DebugConfig
import app.debug.DebugSwitchListener
import android.widget.CompoundButton
import com.telvotor.identify.base.ui.AIToolBar
import com.telvotor.identify.R
import javax.inject.Inject

class DebugActivity : BaseDebugActivity() {
    private lateinit var binding: SwitchLayoutBinding

    @Inject
    lateinit var debugConfig: DebugConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SwitchLayoutBinding.inflate(layoutInflater).also {
            setContentView(it.root)
            with(it.firstView as AIToolBar) {
                updateStatusBarHeight()
                setTitle("Debug")
                setStatusBarColor(this@DebugActivity.resources.getColor(R.color.white))
            }
            with(it.secondView as CompoundButton) {
                // When the key has never been stored the switch starts unchecked, because false is
                // the default. The value is set before the listener is attached, so loading it
                // fires no callback.
                isChecked = debugConfig.getPreferences().getBoolean(debugConfig.prefKey, false)
                setOnCheckedChangeListener(DebugSwitchListener(this@DebugActivity))
            }
        }
    }
}
