/*
 * Forwards every observed value unchanged to the callback, whatever kind holds. Kind 0 takes the
 * first branch and every other kind the second, and both end in the same call.
 */
package app.classify

import androidx.lifecycle.Observer
import com.telvotor.identify.main.module.classify.CommonClassifyFragment
import com.telvotor.identify.main.module.classify.ObjectClassifyFragment

class ClassifyObserver(
    private val kind: Int,
    private val callback: (Any?) -> Unit
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                CommonClassifyFragment.NO_CODE
                callback(value)
            }

            else -> {
                ObjectClassifyFragment.DEFAULT_INDEX
                callback(value)
            }
        }
    }
}
