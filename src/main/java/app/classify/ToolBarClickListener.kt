/*
 * Click handler that moves one step up the navigation back stack, using the controller found from
 * the toolbar view.
 */
package app.classify

import android.view.View
import androidx.navigation.Navigation
import com.telvotor.identify.base.ui.AIToolBar

class ToolBarClickListener(private val toolBar: AIToolBar) : (View) -> Unit {
    override fun invoke(view: View) {
        Navigation.findNavController(toolBar).navigateUp()
    }
}
