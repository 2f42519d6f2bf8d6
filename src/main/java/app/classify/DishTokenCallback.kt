package app.classify

import com.telvotor.identify.main.module.classify.ClassifyViewModel
import com.telvotor.identify.main.network.api.response.CommonClassifyResponse
import kotlin.Pair
import kotlinx.coroutines.launch
import app.util.CommonUtils
import status.ClassifyStatus

/** Launches the dish classify request once an access token is available. */
class DishTokenCallback(
    val viewModel: ClassifyViewModel,
    val token: kotlin.String,
) : (kotlin.String?) -> Unit {
    /**
     * This is the String? -> Unit callback that fetchAccessToken takes. token goes unchanged to
     * classifyFetchCoroutine together with the access token.
     */
    override fun invoke(
        accessToken: kotlin.String?,
    ) {
        if (accessToken == null) {
            // A null token is reported as NULL_TOKEN to the dish results, and no request is
            // launched.
            viewModel.dishResults.value.value = Pair(ClassifyStatus.NULL_TOKEN, emptyList<CommonClassifyResponse.ObjectResult>())
        } else {
            // Requests at most 10 results; outcomes go to dishResults via
            // ClassifyStateForwarder.
            val vmScope = CommonUtils.getViewModelScope(viewModel)
            // Runs in the view model's scope, so the request ends when the view model is cleared.
            vmScope.launch {
                // The request is passed as a lambda, so it does not start until
                // dishesClassifyMapper calls it.
                dishesClassifyMapper({ classifyFetchCoroutine(viewModel, accessToken, token) }, ClassifyStateForwarder(viewModel), viewModel)
            }
        }
    }
}
