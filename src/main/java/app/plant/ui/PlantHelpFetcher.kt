package app.plant.ui

import app.classify.ClassifyStatus
import com.telvotor.identify.main.module.plant.PlantViewModel
import coroutines.ClassifyCoroutineScope

class PlantHelpFetcher(
    private val viewModel: PlantViewModel,
) {
    /**
     * Posts exactly one status for each call; observers tell the three states apart.
     */
    suspend operator fun invoke(scope: ClassifyCoroutineScope): Unit = with(viewModel) {
        try {
            val response = api.getPlantHelp()
            if (response.isSuccess()) {
                // The result is posted as it is and may still be null when the call succeeds.
                helpLiveData.k(Pair(ClassifyStatus.SUC, response.result))
            } else {
                helpLiveData.k(Pair(ClassifyStatus.FAIL, null))
            }
        } catch (e: Exception) {
            helpLiveData.k(Pair(ClassifyStatus.EXCEPTION, null))
        }
    }
}
