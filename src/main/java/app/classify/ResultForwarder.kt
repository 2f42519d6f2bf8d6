package app.classify

import app.status.ClassifyStatus
import com.telvotor.identify.main.module.classify.ClassifyViewModel
import com.telvotor.identify.main.network.api.response.CommonClassifyResponse

/**
 * Passes each recognition result, a status with its objects, on to the view model's pending-results
 * holder.
 */
class ResultForwarder(private val viewModel: ClassifyViewModel) : Function1<Pair<ClassifyStatus, List<CommonClassifyResponse.ObjectResult>>, Unit> {

    override fun invoke(result: Pair<ClassifyStatus, List<CommonClassifyResponse.ObjectResult>>) {
        // Reads the holder's current value on each call, so a replaced holder receives later
        // results.
        viewModel.plantResults.value.value = result
    }

}
