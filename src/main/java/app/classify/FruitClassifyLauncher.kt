package app.classify

import com.telvotor.identify.main.module.classify.ClassifyViewModel
import status.ClassifyStatus

/**
 * Classifies request as fruit after fetching an access token. Results, a null token and a thrown
 * token fetch all go to fruitResults.
 */
suspend fun fruitClassifyLauncher(model: ClassifyViewModel, request: String) {
    try {
        val onTokenResult: (String?) -> Unit = onTokenResult@ { token ->
            val currentToken: String? = token

            // Without a token no request is made; observers get NULL_TOKEN with an empty list.
            if (currentToken == null) {
                // token 为 null 时，发送 NULL_TOKEN 结果
                model.fruitResults.value.value = Pair(ClassifyStatus.NULL_TOKEN, emptyList())
                return@onTokenResult
            }

            // 封装识别请求
            val fruitRequest = suspend { model.api.classifyFruit(currentToken, request) }

            // The result reaches fruitResults (observed for menu 2) through launchClassify's callback, not
            // directly here.
            model.launchClassify(fruitRequest) {
                model.fruitResults.value.value = it
            }
        }
        model.fetchAccessToken(onTokenResult)
    } catch (e: Exception) {
        // The catch covers fetchAccessToken. An error posts EXCEPTION with an empty list, the same
        // shape as the null-token case.
        model.fruitResults.value.value = Pair(ClassifyStatus.EXCEPTION, emptyList())
    }
}
