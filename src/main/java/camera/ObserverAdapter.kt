/*
 * A single observer class whose behavior is selected by kind. Kinds 0 and 1 pass each value to a
 * function payload. Other kinds treat the value as a ResultState for SubManagerActivity and either
 * show a failure toast or reveal the activity's action view.
 */
package camera

import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import subscription.FinishOnClick
import app.network.ResultState
import com.telvotor.identify.R
import com.pay.common.ui.SubManagerActivity

class ObserverAdapter(
    private val kind: Int,
    private val payload: Any
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val function = payload as Function1<Any?, Any?>
                function.invoke(value)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val function = payload as Function1<Any?, Any?>
                function.invoke(value)
            }
            else -> {
                val activity = payload as SubManagerActivity
                // A null value, or one that is not a ResultState, throws here.
                val result = value as ResultState<*>
                // On success the action view becomes visible and finishes the activity when
                // clicked; a failure leaves the view as it was.
                if (!result.isSuccess()) {
                    Toast.makeText(activity, R.string.vip_sub_canceled_fail, Toast.LENGTH_SHORT).show()
                } else {
                    activity.binding.actionView.visibility = View.VISIBLE
                    activity.binding.actionView.setOnClickListener(FinishOnClick(activity))
                }
            }
        }
    }
}
