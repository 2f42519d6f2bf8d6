package app.classify

import android.view.View
import app.navigation.ViewNavigator
import com.telvotor.identify.base.ui.AIToolBar

class ToolBarClickListener(private val toolBar: AIToolBar) : (View) -> Unit {
    override fun invoke(view: View) {
        // Any toolbar click navigates up; the clicked view itself is ignored.
        ViewNavigator.from(toolBar).navigateUp()
    }
}
