/*
 * Passes each observed value straight to the callback. Kind 0 takes one branch and any other kind
 * the other, and the callback receives the same value either way.
 */
package app.classify

import androidx.lifecycle.Observer
import com.telvotor.identify.main.module.classify.CommonClassifyFragment
import com.pay.common.push.MessageListActivity

class MessageObserver(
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
                MessageListActivity.SOURCE_LIST
                callback(value)
            }
        }
    }
}
