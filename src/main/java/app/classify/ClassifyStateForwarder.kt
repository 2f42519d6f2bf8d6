package app.classify

import com.telvotor.identify.main.module.classify.ClassifyViewModel
import com.telvotor.identify.main.network.api.response.CommonClassifyResponse
import kotlin.Pair
import status.ClassifyStatus

/** Forwards a dish classify result to the view model's dish results. */
class ClassifyStateForwarder(
    val viewModel: ClassifyViewModel,
) : (Pair<ClassifyStatus, List<CommonClassifyResponse.ObjectResult>?>) -> Unit {
    override fun invoke(
        result: Pair<ClassifyStatus, List<CommonClassifyResponse.ObjectResult>?>,
    ) {
        // Dish results go to dishResults, kept apart from the animal results in
        // animalResults.
        val results = viewModel.dishResults
        results.value.value = result
    }
}
