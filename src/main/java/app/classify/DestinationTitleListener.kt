/*
 * Sets the classify activity's toolbar title whenever navigation reaches a new destination. It
 * chooses by the destination's label first and falls back to the mode given at construction.
 */
package app.classify

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.telvotor.identify.R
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
        // A matching label overrides mode: with mode 2, the object classify screen still shows the
        // object title.
        if (currentTitle == "ObjectClassifyFragment") {
            toolbar.setTitle(R.string.ai_object_classify)
        } else if (currentTitle == "MultiClassifyFragment") {
            toolbar.setTitle(R.string.ai_multi_classify)
        } else {
            // A null mode, or any value not listed such as 3, falls through to the animal title.
            val titleResId = when (mode) {
                0 -> R.string.ai_object_classify
                1 -> R.string.ai_multi_classify
                2 -> R.string.ai_fruits_classify
                4 -> R.string.ai_plant_classify
                5 -> R.string.ai_dishes_classify
                else -> R.string.ai_animal_classify
            }
            toolbar.setTitle(titleResId)
        }
    }
}
