package app.plant.ui

import android.view.View
import app.util.DelayUtils
import com.telvotor.identify.main.module.plant.PlantDetailFragment

class PlantDetailClickListener(
    val fragment: PlantDetailFragment
) : Function1<View, Unit> {
    /**
     * Asks the controller for the fragment to go back; the view is unused.
     */
    override fun invoke(view: View) {
        DelayUtils.controllerFor(fragment).goBack()
    }
}
