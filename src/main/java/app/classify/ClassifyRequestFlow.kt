/*
 * Starts classification of one image: it asks the view model for an access token. A null token
 * publishes NULL_TOKEN with an empty list to plantResults. Otherwise recognition is launched, with
 * ResultForwarder writing its outcome into the same holder.
 */
package app.classify

import app.status.ClassifyStatus
import com.telvotor.identify.main.module.classify.ClassifyViewModel

class ClassifyRequestFlow(private val viewModel: ClassifyViewModel, private val imagePath: String) {

    suspend operator fun invoke() {
        // Only exceptions raised while fetchAccessToken runs are caught; a callback run later is
        // outside this try.
        try {
            viewModel.fetchAccessToken { token ->
                if (token == null) {
                    viewModel.plantResults.value.value = Pair(ClassifyStatus.NULL_TOKEN, emptyList())
                } else {
                    viewModel.launchClassify(
                        RecognizeCoroutine(viewModel, token, imagePath),
                        ResultForwarder(viewModel)
                    )
                }
            }
        } catch (e: Exception) {
            // Failures surface as an EXCEPTION status with no objects rather than propagating.
            viewModel.plantResults.value.value = Pair(ClassifyStatus.EXCEPTION, emptyList())
        }
    }

}
