/*
 * Loads the plant help list through the view model's api and posts a status pair to helpLiveData.
 * It posts SUC with the result on success, or FAIL or EXCEPTION with null when the response fails
 * or the call throws.
 */
package app.plant.ui

import app.classify.ClassifyStatus
import com.telvotor.identify.main.module.plant.PlantViewModel
import kotlinx.coroutines.CoroutineScope

class PlantHelpFetcher(
    private val viewModel: PlantViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope): Unit = with(viewModel) {
        try {
            val response = api.getPlantHelp()
            if (response.isSuccess()) {
                helpLiveData.value.setValue(Pair(ClassifyStatus.SUC, response.result))
            } else {
                helpLiveData.value.setValue(Pair(ClassifyStatus.FAIL, null))
            }
        } catch (e: Exception) {
            helpLiveData.value.setValue(Pair(ClassifyStatus.EXCEPTION, null))
        }
    }
}
