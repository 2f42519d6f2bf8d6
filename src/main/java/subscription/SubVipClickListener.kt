/*
 * Click listener for the VIP screen whose kind selects the action: 0 opens the
 * subscription-management activity, and any other value finishes the current activity.
 */
package subscription

import android.app.Activity
import android.content.Intent
import android.view.View
import com.pay.common.ui.SubManagerActivity
import com.pay.common.ui.SubVipActivity

class SubVipClickListener(val activity: SubVipActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // kind is fixed at construction, so each listener instance always performs the same one of
        // the two actions.
        when (this.kind) {
            0 -> {
                val intent = Intent(this.activity, SubManagerActivity::class.java)
                // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a
                // non-Activity context.
                if (this.activity as Any !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                this.activity.startActivity(intent)
            }

            else -> {
                this.activity.finish()
            }
        }
    }
}
