package app.classify

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.telvotor.identify.main.module.classify.ClassifyActivity

/**
 * [ClassifyActivity] 导航切换页面时 修改标题.
 */
class DestinationTitleListener(private val activity: ClassifyActivity,
                               private val mode: Int?) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // The title is read from the destination's label.
        val currentTitle = destination.label
        val toolbar = activity.viewBinding.toolBar
        // The two named fragments get fixed titles whatever the mode is. Every other destination
        // falls back to the mode-based title.
        if (currentTitle == "ObjectClassifyFragment") {
            toolbar.setTitle(2131820599)
        } else if (currentTitle == "MultiClassifyFragment") {
            toolbar.setTitle(2131820593)
        } else {
            // A null mode, or 3, or any value not listed, takes the else title.
            val titleResId = when (mode) {
                0 -> 2131820599
                1 -> 2131820593
                2 -> 2131820586
                4 -> 2131820608
                5 -> 2131820582
                else -> 2131820573
            }
            toolbar.setTitle(titleResId)
        }
    }
}
