/*
 * Click handler for the detail page that ignores the clicked view and navigates up through the
 * fragment's NavController.
 */
package app.plant.ui

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.telvotor.identify.main.module.plant.PlantDetailFragment

class PlantDetailClickListener(
    val fragment: PlantDetailFragment
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        NavHostFragment.findNavController(fragment).navigateUp()
    }
}
