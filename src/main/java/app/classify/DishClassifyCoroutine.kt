package app.classify

import com.telvotor.identify.main.module.classify.ClassifyViewModel
import com.telvotor.identify.main.network.api.response.CommonClassifyResponse
import kotlin.Exception
import kotlin.Pair
import status.ClassifyStatus

/** Fetches an access token for the dish classify request; any failure is posted as an exception result. */
suspend fun dishClassifyCoroutine(
    viewModel: ClassifyViewModel,
    token: kotlin.String,
) {
    try {
        // Exceptions from the request that the callback launches belong to that coroutine and
        // never reach this catch.
        viewModel.fetchAccessToken(DishTokenCallback(viewModel, token))
    } catch (e: Exception) {
        // Failures are posted to the dish results, matching DishTokenCallback's outputs.
        val results = viewModel.dishResults
        val exceptionStatus = ClassifyStatus.EXCEPTION
        val emptyList = emptyList<CommonClassifyResponse.ObjectResult>()
        results.value.value = Pair(exceptionStatus, emptyList)
    }
}
