/*
 * Sends an encoded image for single-object classification and lists each returned object with its
 * score and a reference link. onImageEncoded logs the query and passes the string to the view
 * model. initViews observes objectResultLiveData, turning a successful list into result rows and
 * any other status into a logged event and a toast.
 */
package com.telvotor.identify.main.module.classify

import analytics.Analytics
import android.widget.Toast
import com.telvotor.identify.R
import state.ClassifyStatus

class ObjectClassifyFragment : ClassifyFragment() {

    companion object {

        const val DEFAULT_INDEX = 0
    }

    override fun onImageEncoded(imgString: String) {
        Analytics.logEvent("other", "qry_data", menuType.toString())
        viewModel.getObjectClassifyResult(imgString)
    }

    override fun initViews() {

        viewModel.objectResultLiveData.observe(viewLifecycleOwner) {

            setLoadingVisible(false)

            if (it.first == ClassifyStatus.SUC) {

                finishOnBack = true
                Analytics.logEvent("success", "qry_data_ss", menuType.toString())

                val objectResults = it.second
                if (objectResults.isNullOrEmpty()) {
                    if (resultUri != null) {
                        showResults(emptyList())
                    }
                    return@observe
                }

                // Each result keeps its own row, unlike the grouped multi-object view. A missing
                // name becomes an empty string and the count is 0. A null or empty link from
                // baikeInfo is replaced by a fixed encyclopedia URL with the object name appended.
                val result = objectResults.map { objectResult ->
                    val baikeUrl = objectResult.baikeInfo?.takeIf { baikeInfo ->
                        !baikeInfo.baikeUrl.isNullOrEmpty()
                    }?.baikeUrl ?: "https://baike.baidu.com/item/${objectResult.objName}"
                    ResultItem(objectResult.objName ?: "", objectResult.objScore, 0, baikeUrl)
                }

                if (resultUri != null) {
                    showResults(result)
                }
            } else if (it.first == ClassifyStatus.FAIL) {
                Analytics.logEvent("fail", "qry_data_fl_" + menuType.toString(), "识别失败")
                Toast.makeText(requireContext(), getString(R.string.ai_classify_failure, viewModel.errorCodeLiveData.value.toString()), Toast.LENGTH_SHORT).show()
            } else {
                // The network-failure event reuses the localized toast string as its label.
                Analytics.logEvent("fail", "qry_data_fl_" + menuType.toString(), getString(R.string.ai_network_exception))
                Toast.makeText(requireContext(), R.string.ai_network_exception, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
