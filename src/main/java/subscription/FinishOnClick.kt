/*
 * Click handler, usable as a (View) -> Unit lambda, that finishes the given
 * subscription-management activity.
 */
package subscription

import android.view.View
import com.pay.common.ui.SubManagerActivity

class FinishOnClick(val activity: SubManagerActivity) : Function1<View, Unit> {
    override fun invoke(view: View) {
        this.activity.finish()
    }
}
