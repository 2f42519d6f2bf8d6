/*
 * Fetches an access token, then starts multi-object classification with it. A missing token or a
 * thrown exception posts NULL_TOKEN or EXCEPTION to multiResultLiveData instead.
 */
package app.classify

import com.telvotor.identify.main.module.classify.ClassifyViewModel
import kotlinx.coroutines.launch
import status.ClassifyStatus
import app.util.CommonUtils

suspend fun multiClassifyLauncher(model: ClassifyViewModel, request: String) {
    try {
        val onTokenResult: (String?) -> Unit = onTokenResult@ { token ->
            val token: String? = token

            if (token == null) {
                model.multiResultLiveData.value = Pair(ClassifyStatus.NULL_TOKEN, emptyList())
                return@onTokenResult
            }

            // classifyMulti runs in a separate coroutine, so its failures are not caught by the
            // surrounding try.
            CommonUtils.getViewModelScope(model).launch {
                model.classifyMulti(token!!, request)
            }
        }
        model.fetchAccessToken(onTokenResult)
    } catch (e: Exception) {
        model.multiResultLiveData.value = Pair(ClassifyStatus.EXCEPTION, emptyList())
    }
}
