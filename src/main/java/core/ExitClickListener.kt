package core

import android.app.Activity
import android.view.View

/**
 * Disagree button of the privacy dialog: the app cannot be used without consent, so it closes.
 */
class ExitClickListener(private val activity: Activity, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // finishAffinity closes this activity and the ones below it in the same task.
        activity.finishAffinity()
    }
}
