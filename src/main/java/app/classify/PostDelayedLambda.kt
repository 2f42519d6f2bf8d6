package app.classify

import com.telvotor.identify.main.module.classify.PictureRangingFragment

class PostDelayedLambda(
    private val fragment: PictureRangingFragment
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        // The 100 ms delay defers the posted work; the result is false if the post could not be
        // queued.
        return fragment.binding.photoView.postDelayed(
            androidx.activity.h_2(4, fragment), 100L
        )
    }
}
