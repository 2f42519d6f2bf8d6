package app.classify

import com.telvotor.identify.main.module.classify.ClassifyViewModel
import com.telvotor.identify.main.network.api.response.CommonClassifyResponse
import kotlin.Exception
import kotlin.Pair
import status.ClassifyStatus

/** Fetches an access token for the retried classify request; any failure is posted as an exception result. */
suspend fun classifyRetryCoroutine(
    viewModel: ClassifyViewModel,
    token: kotlin.String,
) {
    try {
        viewModel.fetchAccessToken(TokenRetryCallback(viewModel, token))
    } catch (e: Exception) {
        // Failures are posted to the retry results, matching TokenRetryCallback's outputs.
        val results = viewModel.pendingResultsD
        val exceptionStatus = ClassifyStatus.EXCEPTION
        val emptyList = emptyList<CommonClassifyResponse.ObjectResult>()
        results.value.value = Pair(exceptionStatus, emptyList)
    }
}
