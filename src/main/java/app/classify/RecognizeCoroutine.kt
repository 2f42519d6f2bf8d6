/*
 * A suspending function object that forwards query and source, with the fixed value 10, to the
 * model's classifyPlant API call and returns its response unchanged.
 */
package app.classify

import com.telvotor.identify.main.module.classify.ClassifyViewModel
import com.telvotor.identify.main.network.api.response.CommonClassifyResponse

class RecognizeCoroutine(
    private val model: ClassifyViewModel,
    private val query: String,
    private val source: String
) : suspend () -> CommonClassifyResponse {

    override suspend operator fun invoke(): CommonClassifyResponse {
        return model.api.classifyPlant(query, source, 10)
    }
}
