package app.classify

import com.telvotor.identify.main.module.classify.ClassifyViewModel
import com.telvotor.identify.main.network.api.response.CommonClassifyResponse
import kotlin.Pair
import status.ClassifyStatus

/** Sends the classify request once an access token is available. */
class TokenFetchCallback(
    val viewModel: ClassifyViewModel,
    val token: kotlin.String,
) : (kotlin.String?) -> Unit {
    override fun invoke(
        accessToken: kotlin.String?,
    ) {
        // A null token is reported as NULL_TOKEN with no objects, and no request is sent.
        if (accessToken == null) {
            viewModel.animalResults.value.value = Pair(ClassifyStatus.NULL_TOKEN, emptyList<CommonClassifyResponse.ObjectResult>())
        } else {
            // The fetched token goes first and the caller's token second; results reach
            // animalResults.
            viewModel.launchClassify(FetchClassifyLambda(viewModel, accessToken, token), ClassifyResultForwarder(viewModel))
        }
    }
}
