package app.classify

import app.status.ClassifyStatus
import app.util.CommonUtils
import com.telvotor.identify.main.module.classify.ClassifyViewModel

class ClassifyCoroutine(
    private val model: ClassifyViewModel,
    private val query: String
) {

    suspend operator fun invoke() {
        try {
            model.fetchAccessToken { token ->
                if (token == null) {
                    // A missing token is reported through the live data as NULL_TOKEN with an
                    // empty result instead of calling classify.
                    model.objectResultLiveData.k(Pair(ClassifyStatus.NULL_TOKEN, emptyList()))
                } else {
                    androidx.appcompat.widget.n_2.t(
                        CommonUtils.getViewModelScope(model),
                        null, 0,
                        { model.classifyObject(token, query) },
                        3
                    )
                }
            }
        } catch (e: Exception) {
            // Only exceptions thrown while requesting the token land here.
            model.objectResultLiveData.k(Pair(ClassifyStatus.EXCEPTION, emptyList()))
        }
    }
}
