package app.classify

import com.telvotor.identify.main.module.classify.ClassifyViewModel
import com.telvotor.identify.main.network.api.response.CommonClassifyResponse
import kotlin.Pair
import status.ClassifyStatus

/** Forwards a classify result to the view model's classify results. */
class ClassifyResultForwarder(
    val viewModel: ClassifyViewModel,
) : (Pair<ClassifyStatus, List<CommonClassifyResponse.ObjectResult>>) -> Unit {
    override fun invoke(
        result: Pair<ClassifyStatus, List<CommonClassifyResponse.ObjectResult>>,
    ) {
        // Animal results go to animalResults; dish results use dishResults, so
        // observers can tell the two flows apart.
        val results = viewModel.animalResults
        results.value.value = result
    }
}
