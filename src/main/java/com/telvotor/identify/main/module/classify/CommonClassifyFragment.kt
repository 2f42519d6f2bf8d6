/*
 * Classifies an encoded image in one of several categories picked by menuType and shows what comes
 * back. initViews subscribes to one of the view model's result streams, and onImageEncoded logs
 * the query and fires the request for that category. Every emitted pair of status and result list
 * reaches handleResult, which either maps the objects to ResultItem rows with a lookup URL or
 * reports the failure through a toast and an analytics event.
 */
package com.telvotor.identify.main.module.classify

import android.widget.Toast
import analytics.Analytics
import com.telvotor.identify.R
import com.telvotor.identify.main.network.api.response.CommonClassifyResponse
import status.ClassifyStatus

class CommonClassifyFragment : ClassifyFragment() {
    override fun initViews() {
        // Codes 2 to 5 pick the fruit, animal, plant and dish streams, and any other code falls
        // back to the animal stream.
        when (menuType) {
            2 -> viewModel.fruitResults.value.observe(this) { handleResult(it) }
            3 -> viewModel.animalResults.value.observe(this) { handleResult(it) }
            4 -> viewModel.plantResults.value.observe(this) { handleResult(it) }
            5 -> viewModel.dishResults.value.observe(this) { handleResult(it) }
            else -> viewModel.animalResults.value.observe(this) { handleResult(it) }
        }
    }

    override fun onImageEncoded(imgString: String) {
        Analytics.logEvent(
            "other", "qry_data",
            menuType.toString()
        )
        // The request choice must match the stream picked in initViews, or results land on a
        // stream nobody observes. Type 4 sends through classifyPlant.
        when (menuType) {
            3 -> viewModel.classifyAnimal(imgString)
            2 -> viewModel.classifyFruit(imgString)
            5 -> viewModel.classifyDish(imgString)
            else -> viewModel.classifyPlant(imgString)
        }
    }

    /**
     * Runs for every emission of the observed stream, whatever its status, so the loading
     * indicator is hidden first in all cases.
     */
    private fun CommonClassifyFragment.handleResult(result: Pair<ClassifyStatus, List<CommonClassifyResponse.ObjectResult>?>) {
        setLoadingVisible(false)
        if (result.first == ClassifyStatus.SUC) {
            finishOnBack = true
            Analytics.logEvent(
                "success", "qry_data_ss",
                menuType.toString()
            )
            // A null or empty list still counts as success: an empty list is shown if resultUri is
            // set, and nothing else happens.
            if (result.second.let { it.isNullOrEmpty() }) {
                if (resultUri != null) {
                    showResults(emptyList())
                }
                return
            }
            // Without resultUri nothing is shown, even though the success event has already been
            // logged.
            if (resultUri != null) {
                // Each object becomes a ResultItem with a blank name when objName is null, its
                // score, and a fixed 0 as the third value; a null list maps to an empty list.
                showResults(
                    (result.second?.map { item ->
                        ResultItem(
                            name = item.objName ?: "",
                            score = item.objScore,
                            0,
                            baikeUrl = (item.baikeInfo?.baikeUrl?.takeIf { str ->
                                str.isNotEmpty()
                            } ?: run {
                                // The lookup URL from the response is used when it is non-empty;
                                // otherwise one is built by appending the name to a fixed item
                                // prefix.
                                val urlBuilder =
                                    StringBuilder("https://baike.baidu.com/item/")
                                // Only dish results whose name contains "(" are trimmed, so a dish
                                // named "Kung Pao(chicken)" appends "Kung Pao", while every other
                                // name is appended whole.
                                if (!item.isDishes || item.objName?.contains("(") != true) {
                                    urlBuilder.append(item.objName)
                                    urlBuilder.toString()
                                } else {
                                    try {
                                        // dish names are looked up without the part in brackets
                                        urlBuilder.append(
                                            item.objName!!.substring(
                                                0,
                                                item.objName!!.indexOf("(")
                                            )
                                        )
                                        urlBuilder.toString()
                                    } catch (e: Exception) {
                                        // If cutting the name throws, the full name is appended
                                        // instead.
                                        urlBuilder.append(item.objName)
                                        urlBuilder.toString()
                                    }
                                }
                            }))
                    }) ?: listOf()
                )
            }
        } else {
            // FAIL puts the current value of errorCodeLiveData into the toast, and any other
            // non-success status is reported as a network exception.
            if (result.first == ClassifyStatus.FAIL) {
                Analytics.logEvent(
                    "fail",
                    "qry_data_fl_" + menuType.toString(),
                    "识别失败"
                )
                Toast.makeText(
                    context,
                    getString(
                        R.string.ai_classify_failure,
                        viewModel.errorCodeLiveData.value.toString()
                    ), Toast.LENGTH_SHORT
                ).show()
            } else {
                Analytics.logEvent(
                    "fail",
                    "qry_data_fl_" + menuType.toString(),
                    getString(
                        R.string.ai_network_exception
                    )
                )
                Toast.makeText(
                    context,
                    R.string.ai_network_exception,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    companion object {
        const val NO_CODE = 0
    }
}
