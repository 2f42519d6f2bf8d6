/*
 * Relays each observed value unchanged to the callback. Kind chooses one of four branches: 0, 1,
 * 2, or anything else. Each branch reads a different screen's constant and then makes the same
 * callback call, so the result seen by the callback does not depend on kind.
 */
package app.classify

import androidx.lifecycle.Observer
import com.telvotor.identify.main.module.classify.CommonClassifyFragment
import com.telvotor.identify.main.module.classify.MultiClassifyFragment
import com.telvotor.identify.main.module.plant.PlantHelpFragment
import com.pay.common.push.MessageDetailActivity

class SwitchingObserver(
    private val kind: Int,
    private val callback: (Any?) -> Unit
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                CommonClassifyFragment.NO_CODE
                callback(value)
            }

            1 -> {
                MultiClassifyFragment.DEFAULT_INDEX
                callback(value)
            }

            2 -> {
                PlantHelpFragment.INITIAL_VALUE
                callback(value)
            }

            else -> {
                // Negative kinds and every kind above 2 arrive here.
                MessageDetailActivity.DEFAULT_SOURCE
                callback(value)
            }
        }
    }
}
