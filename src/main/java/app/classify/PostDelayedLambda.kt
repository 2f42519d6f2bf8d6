package app.classify

import android.view.View
import com.telvotor.identify.main.module.classify.PictureRangingFragment

class PostDelayedLambda(
    private val fragment: PictureRangingFragment
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        // The 100 ms delay defers the posted work; the result is false if the post could not be
        // queued.
        // Shutter flash: the photo view shows for 100 ms.
        fragment.binding.photoView.visibility = View.VISIBLE
        return fragment.binding.photoView.postDelayed(
            { fragment.binding.photoView.visibility = View.GONE }, 100L
        )
    }
}
