/*
 * Requests one article's detail through the view model's api and posts the outcome to
 * detailLiveData as a status pair. It posts SUC with the result on success, FAIL with null on an
 * unsuccessful response, and EXCEPTION with null if the call throws.
 */
package app.plant.ui

import app.classify.ClassifyStatus
import com.telvotor.identify.main.module.plant.PlantViewModel
import kotlinx.coroutines.CoroutineScope

class ArticleDetailFetcher(
    private val viewModel: PlantViewModel,
    private val articleId: Long,
) {
    suspend operator fun invoke(scope: CoroutineScope): Unit = with(viewModel) {
        try {
            val response = api.getArticleDetail(articleId)
            if (response.isSuccess()) {
                detailLiveData.value.setValue(Pair(ClassifyStatus.SUC, response.result))
            } else {
                detailLiveData.value.setValue(Pair(ClassifyStatus.FAIL, null))
            }
        } catch (e: Exception) {
            detailLiveData.value.setValue(Pair(ClassifyStatus.EXCEPTION, null))
        }
    }
}
