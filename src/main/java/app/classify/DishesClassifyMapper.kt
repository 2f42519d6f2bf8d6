/*
 * Runs a dish-recognition request, keeps the scored objects, converts them to common results
 * flagged as dishes, and passes a status and result list to onResult. When the outcome is not a
 * success, it also publishes the response error code on the view model's errorCodeLiveData.
 */
package app.classify

import com.telvotor.identify.main.module.classify.ClassifyViewModel
import com.telvotor.identify.main.network.api.response.CommonClassifyResponse
import com.telvotor.identify.main.network.api.response.DishesClassifyResponse
import status.ClassifyStatus

suspend fun dishesClassifyMapper(
    request: suspend () -> DishesClassifyResponse,
    onResult: (Pair<ClassifyStatus, List<CommonClassifyResponse.ObjectResult>?>) -> Unit,
    model: ClassifyViewModel
) {
    try {
        val response = request()
        // Only scores strictly below 0.01 are removed, so 0.005 is dropped and 0.01 is kept.
        val successResults = response.objectList
            ?.filter { !(it.objScore < 0.01f) }
            ?.map {
                CommonClassifyResponse.ObjectResult().apply {
                    isDishes = true
                    // With a calorie value of 120, the name becomes "name(120cal/100g)".
                    objName = when (it.hasCalorie) {
                        true -> it.objName + "(" + it.calorie + "cal/100g)"
                        false -> it.objName
                    }
                    objScore = it.objScore
                }
            }

        // If every object is filtered out, the result is FAIL even when the response reports
        // success.
        val result: Pair<ClassifyStatus, List<CommonClassifyResponse.ObjectResult>?> =
            if (response.isSuccess() && (successResults?.size ?: 0) > 0) {
                Pair(ClassifyStatus.SUC, successResults)
            } else {
                model.errorCodeLiveData.value = response.errorCode
                Pair(ClassifyStatus.FAIL, emptyList())
            }
        onResult(result)
    } catch (e: Exception) {
        // Any exception from the request or from the mapping ends as EXCEPTION with an empty list.
        onResult(Pair(ClassifyStatus.EXCEPTION, emptyList()))
    }
}
