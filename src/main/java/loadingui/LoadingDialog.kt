/*
 * A full-screen, transparent loading dialog that shows a spinning image and closes itself after 30
 * seconds. Constructing it inflates and checks the layout. Attaching to a window starts the
 * rotation and detaching stops it. Show arms the timeout on a lazily made handler, and dismiss
 * cancels it.
 */
package loadingui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.fragment.app.FragmentActivity
import app.binding.FrameImageBinding
import app.menu.MenuDialog
import com.telvotor.identify.R

class LoadingDialog(context: FragmentActivity) : MenuDialog(context) {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    private val viewBinding: FrameImageBinding by lazy {
        val rootView = layoutInflater.inflate(R.layout.frame_image, null, false)
        // 布局中两个视图都必须存在，否则报告缺失的那个
        var missingId = R.id.loading_bg
        // Checks run in order: once loading_bg is found, the missing id switches to image, so the
        // error names the first absent view.
        if (rootView.findViewById<ImageView>(R.id.loading_bg) != null) {
            missingId = R.id.image
            val loadingPre = rootView.findViewById<ImageView>(R.id.image)
            if (loadingPre != null) {
                // The layout root must be a FrameLayout, or this cast throws.
                return@lazy FrameImageBinding(rootView as FrameLayout, loadingPre)
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Handler() binds to the looper of whichever thread first reads this property.
     */
    private val handler: Handler by lazy { Handler() }

    private val loadingAnim: Animation by lazy {
        AnimationUtils.loadAnimation(context, R.anim.rotate_animation).apply {
            interpolator = LinearInterpolator()
        }
    }

    init {
        setContentView(viewBinding.root)
        if (Build.VERSION.SDK_INT >= 23) {
            // 内容延伸到状态栏下方，状态栏使用深色图标
            window?.decorView?.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    )
        }

        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.attributes?.dimAmount = 0f
    }

    private val dismissTask = Runnable { dismiss() }

    override fun dismiss() {
        super.dismiss()
        // Removing the pending task stops a timer from an earlier show from closing a later one.
        handler.removeCallbacks(dismissTask)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewBinding.loadingPre.run { startAnimation(loadingAnim) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewBinding.loadingPre.clearAnimation()
    }

    override fun show() {
        super.show()
        // Auto-dismiss after 30 * 1000 = 30000 ms if nothing closes the dialog first.
        handler.postDelayed(dismissTask, 30 * 1000L)
    }

}
