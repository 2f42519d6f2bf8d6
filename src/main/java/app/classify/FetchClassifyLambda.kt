/*
 * Wraps one classify request as a suspend function value that can be passed around and invoked
 * later.
 */
package app.classify

import com.telvotor.identify.main.module.classify.ClassifyViewModel
import com.telvotor.identify.main.network.api.response.CommonClassifyResponse

/**
 * 通过 [ClassifyViewModel] 的仓库请求识别结果.
 */
class FetchClassifyLambda(
    private val viewModel: ClassifyViewModel,
    private val accessToken: String,
    private val image: String
) : suspend () -> CommonClassifyResponse {
    /**
     * Each call makes a new request with the stored token and image.
     */
    override suspend fun invoke(): CommonClassifyResponse = viewModel.api.classifyAnimal(accessToken, image, 10)
}
