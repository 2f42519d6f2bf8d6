package app.classify

import app.status.ClassifyStatus
import com.telvotor.identify.main.module.classify.ClassifyViewModel

/**
 * Passes each recognition result, a status with its labels, on to the view model's pending-results
 * holder.
 */
class ResultForwarder(private val viewModel: ClassifyViewModel) : Function1<Pair<ClassifyStatus, List<String>>, Unit> {

    override fun invoke(result: Pair<ClassifyStatus, List<String>>) {
        // Reads the holder's current value on each call, so a replaced holder receives later
        // results.
        viewModel.pendingResultsC.value.k(result)
    }

}
