package app.classify

import com.telvotor.identify.main.module.classify.ClassifyViewModel
import com.telvotor.identify.main.network.api.response.CommonClassifyResponse
import kotlin.Pair
import status.ClassifyStatus

/** Forwards a retried classify result to the view model's retry results. */
class ClassifyStateForwarder(
    val viewModel: ClassifyViewModel,
) : (Pair<ClassifyStatus, List<CommonClassifyResponse.ObjectResult>?>) -> Unit {
    override fun invoke(
        result: Pair<ClassifyStatus, List<CommonClassifyResponse.ObjectResult>?>,
    ) {
        // Retried results go to pendingResultsD, kept apart from first-attempt results in
        // pendingResultsB.
        val results = viewModel.pendingResultsD
        results.value.value = result
    }
}
