/*
 * A click handler that finishes the host activity of the fragment, and ignores the exception
 * requireActivity throws when the fragment is detached.
 */
package app.classify

import android.view.View
import com.telvotor.identify.main.module.classify.PictureRangingFragment

class FinishActivityLambda(
    private val fragment: PictureRangingFragment
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        try {
            fragment.requireActivity().finish()
        } catch (e: Exception) {
            // ignore
        }
    }
}
