/*
 * A loading dialog that cannot be cancelled and shows a tinted spinner image turning endlessly.
 * The spinner starts when the dialog starts and is cancelled when it stops. Each start also posts
 * a dismissal to the main-thread handler 30 seconds later, replacing any earlier one, so a load
 * that never finishes closes the dialog. Stopping the dialog removes that dismissal.
 */
package app.pay.sdk

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.core.content.ContextCompat
import com.tools.pay.R

internal class PayLoadingDialog(context: FragmentActivity) : PayDialog(context) {

    /**
     * The ImageView is created and set as the content view while the animator is built, so the
     * rotating view is the dialog's whole content. It makes one full turn every 2000 ms, at a
     * linear rate, forever.
     */
    val animator: ObjectAnimator? =
        ObjectAnimator.ofFloat(
            ImageView(context).apply {
                setImageResource(R.drawable.pay_sdk_loading)
                setColorFilter(ContextCompat.getColor(context, R.color.pay_color_primary))
                setContentView(this)
            },
            View.ROTATION,
            ZERO.toFloat(),
            360f
        ).apply {
            duration = 2000
            interpolator = LinearInterpolator()
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
        }

    init {
        window?.apply {
            setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // An empty ColorDrawable is transparent, so only the spinner shows, and window
            // animations are turned off.
            setBackgroundDrawable(ColorDrawable())
            setWindowAnimations(0)
        }
        // Back presses and outside touches do nothing, so only dismiss() calls close the dialog,
        // such as the timeout task.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onStart() {
        super.onStart()
        animator?.start()
        MainThreadPoster.handler.run {
            // Removing first means a repeated start restarts the 30-second countdown instead of
            // stacking two dismissals.
            removeCallbacks(timeoutTask)
            postDelayed(timeoutTask, 30L * 1000L)
        }
    }

    override fun onStop() {
        super.onStop()
        animator?.cancel()
        MainThreadPoster.handler.removeCallbacks(timeoutTask)
    }

    // closes the dialog when loading runs past the timeout
    private val timeoutTask = Runnable { dismiss() }

    /**
     * Supplies the ZERO used above as the animation's start angle.
     */
    companion object {
        private const val ZERO = 0
    }
}
