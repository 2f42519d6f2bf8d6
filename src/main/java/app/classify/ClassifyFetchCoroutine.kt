package app.classify

import com.telvotor.identify.main.module.classify.ClassifyViewModel

/** Calls the classify API of the view model. */
suspend fun classifyFetchCoroutine(
    viewModel: ClassifyViewModel,
    accessToken: kotlin.String,
    token: kotlin.String,
) = viewModel.api.classifyDish(accessToken, token, 10)
