/*
 * Runs the supplied request and keeps objects scoring at least 0.01. SUC carries those objects
 * only when the response reports success and at least one object is left. Otherwise the response's
 * error code is written to the view model, and FAIL goes with an empty list. Any exception,
 * including one thrown by onResult, gives EXCEPTION with an empty list.
 */
package app.classify

import com.telvotor.identify.main.module.classify.ClassifyViewModel
import com.telvotor.identify.main.network.api.response.CommonClassifyResponse
import kotlin.Exception
import kotlin.Pair
import status.ClassifyStatus

/** Runs a classify request, drops objects scoring below 0.01 and reports the outcome. */
suspend fun classifyExecuteCoroutine(
    request: suspend () -> CommonClassifyResponse,
    onResult: (Pair<ClassifyStatus, List<CommonClassifyResponse.ObjectResult>>) -> Unit,
    viewModel: ClassifyViewModel,
) {
    try {
        val response = request()
        // A null objectList stays null and counts as zero results; for example, a score of 0.005
        // is dropped.
        val filtered = response.objectList?.filter { obj ->
            !(obj.objScore < 1.0E-2f)
        }
        val isSuccessAndHasResults = response.isSuccess() && ((filtered?.size ?: 0) > 0)
        val result = if (isSuccessAndHasResults) {
            val successStatus = ClassifyStatus.SUC
            // This is non-null because a null list counts as size 0, which fails the check above.
            val objects = filtered!!
            Pair(successStatus, objects)
        } else {
            viewModel.errorCodeLiveData.value = response.errorCode.toLong()
            val failStatus = ClassifyStatus.FAIL
            val emptyList = emptyList<CommonClassifyResponse.ObjectResult>()
            Pair(failStatus, emptyList)
        }
        onResult.invoke(result)
    } catch (e: Exception) {
        val exceptionStatus = ClassifyStatus.EXCEPTION
        val emptyList = emptyList<CommonClassifyResponse.ObjectResult>()
        onResult.invoke(Pair(exceptionStatus, emptyList))
    }
}
