package loadingui

import android.content.Context

object StatusBarUtil {
    /**
     * Height of the system status bar in px, 0 when the system does not say.
     */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        // Looked up by name in the framework's resources. A result of 0 means no such dimen.
        val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
    }
}
