/*
 * Asks the view model for an access token and, in the callback, either posts a NULL_TOKEN status
 * with an empty list or launches object classification with that token in the view model's scope.
 */
package app.classify

import app.status.ClassifyStatus
import app.util.CommonUtils
import com.telvotor.identify.main.module.classify.ClassifyViewModel
import kotlinx.coroutines.launch

class ClassifyCoroutine(
    private val model: ClassifyViewModel,
    private val query: String
) {

    suspend operator fun invoke() {
        // The try only covers work done before launch; an exception inside the launched
        // classifyObject coroutine is not caught here.
        try {
            model.fetchAccessToken { token ->
                if (token == null) {
                    model.objectResultLiveData.value = Pair(ClassifyStatus.NULL_TOKEN, emptyList())
                } else {
                    CommonUtils.getViewModelScope(model).launch {
                        model.classifyObject(token, query)
                    }
                }
            }
        } catch (e: Exception) {
            model.objectResultLiveData.value = Pair(ClassifyStatus.EXCEPTION, emptyList())
        }
    }
}
