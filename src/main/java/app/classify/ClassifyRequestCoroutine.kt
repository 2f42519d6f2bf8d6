package app.classify

import com.telvotor.identify.main.module.classify.ClassifyViewModel
import com.telvotor.identify.main.network.api.response.CommonClassifyResponse
import kotlin.Exception
import kotlin.Pair
import status.ClassifyStatus

/** Fetches an access token for the classify request; any failure is posted as an exception result. */
suspend fun classifyRequestCoroutine(
    viewModel: ClassifyViewModel,
    token: kotlin.String,
) {
    try {
        // Only failures thrown while fetching the token land here; a null token is reported by the
        // callback instead.
        viewModel.fetchAccessToken(TokenFetchCallback(viewModel, token))
    } catch (e: Exception) {
        val results = viewModel.animalResults
        val exceptionStatus = ClassifyStatus.EXCEPTION
        val emptyList = emptyList<CommonClassifyResponse.ObjectResult>()
        // An exception always yields an empty object list, so observers must check the status
        // before using results.
        results.value.value = Pair(exceptionStatus, emptyList)
    }
}
