/*
 * Sends an encoded image for multi-object classification and shows the answer as name counts plus
 * a frame around all detected objects. onImageEncoded logs the query and passes the string to the
 * view model. The observer set up in initViews reacts to each (status, list) pair from
 * multiResultLiveData. On success, results are grouped into rows, and their locations are merged
 * into one box that is placed on the preview layout through a ConstraintSet scaled by the saved
 * image's size. Other statuses end in a logged event and a toast.
 */
package com.telvotor.identify.main.module.classify

import analytics.Analytics
import android.util.Size
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintSet
import com.telvotor.identify.R
import mediautil.ImageSizes
import state.ClassifyStatus

class MultiClassifyFragment : ClassifyFragment() {

    companion object {

        const val DEFAULT_INDEX = 0
    }

    override fun onImageEncoded(imgString: String) {
        Analytics.logEvent("other", "qry_data", menuType.toString())
        viewModel.getMultiClassifyResult(imgString)
    }

    override fun initViews() {

        // Each emission hides the loading view first, so it is cleared whether the call succeeded,
        // failed with a code or hit a network error.
        viewModel.multiResultLiveData.observe(viewLifecycleOwner) {

            setLoadingVisible(false)

            if (it.first == ClassifyStatus.SUC) {

                finishOnBack = true
                Analytics.logEvent("success", "qry_data_ss", menuType.toString())

                val objectResults = it.second
                // With no objects, the empty list is still shown when a result Uri exists, and the
                // box overlay is left untouched.
                if (objectResults.isNullOrEmpty()) {
                    if (resultUri != null) {
                        showResults(emptyList())
                    }
                    return@observe
                }

                val result = mutableListOf<ResultItem>()
                // Rows carry a count, not a score: for names cat, cat, dog and null the rows are
                // cat with count 2 and dog with count 1, each with score 0.0 and an empty link,
                // since null or empty names are dropped.
                objectResults.groupBy { result ->
                    result.objName
                }.filterNot { groupedResult ->
                    groupedResult.key.isNullOrEmpty()
                }.mapTo(result) { groupedResult ->
                    ResultItem(groupedResult.key!!, 0.0, groupedResult.value.size, "")
                }

                // Locations are taken from every result, including those whose names were filtered
                // out above.
                val location = objectResults.map { result -> result.location }
                if (resultUri != null) {
                    showResults(result)

                    val bitmapSize: Size? = ImageSizes.getImageSize(savedPath)
                    app.util.log.LogUtil.d("Crop", "bitmap size is ${bitmapSize?.width} x ${bitmapSize?.height}")
                    bitmapSize?.let { size ->
                        // Bounding box that encloses every detected object
                        var boxTop = -1
                        var boxLeft = -1
                        var boxBottom = -1
                        var boxRight = -1
                        // -1 marks an edge not yet set, so the first non-null location fills all
                        // four edges; null locations are skipped.
                        location.forEach { location ->
                            location?.let { location ->
                                if (boxTop == -1 || boxTop > location.top) {
                                    boxTop = location.top
                                }
                                if (boxLeft == -1 || boxLeft > location.left) {
                                    boxLeft = location.left
                                }
                                if (boxBottom == -1 || boxBottom < location.top + location.height) {
                                    boxBottom = location.top + location.height
                                }
                                if (boxRight == -1 || boxRight < location.left + location.width) {
                                    boxRight = location.left + location.width
                                }
                            }
                        }
                        val bitmapWidth = size.width
                        val bitmapHeight = size.height
                        val widthPercent = (boxRight - boxLeft) / bitmapWidth.toFloat()
                        val ratio = "${boxRight - boxLeft} : ${boxBottom - boxTop}"
                        // Each bias divides the space before the box by all free space on that
                        // axis. For a 1000 x 800 image and a box from (100, 200) to (400, 500),
                        // the width percent is 0.3, the ratio is "300 : 300", the vertical bias is
                        // 200 / 500 = 0.4 and the horizontal bias is 100 / 700 ≈ 0.14.
                        val verticalBias = boxTop / (bitmapHeight + boxTop - boxBottom).toFloat()
                        val horizontalBias = boxLeft / (bitmapWidth + boxLeft - boxRight).toFloat()

                        binding.vCorner.visibility = View.VISIBLE

                        val constraintSet = ConstraintSet()
                        constraintSet.clone(binding.clPreview)
                        // All four anchors are tied to the parent before the percent width, ratio and biases
                        // are set on the cloned layout.
                        constraintSet.connect(R.id.v_corner, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                        constraintSet.connect(R.id.v_corner, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                        constraintSet.connect(R.id.v_corner, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                        constraintSet.connect(R.id.v_corner, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

                        constraintSet.constrainPercentWidth(R.id.v_corner, widthPercent)
                        constraintSet.setDimensionRatio(R.id.v_corner, ratio)
                        constraintSet.setVerticalBias(R.id.v_corner, verticalBias)
                        constraintSet.setHorizontalBias(R.id.v_corner, horizontalBias)

                        constraintSet.applyTo(binding.clPreview)
                    }
                }
            } else if (it.first == ClassifyStatus.FAIL) {
                // The error code is read from a separate LiveData, so the toast shows whatever
                // value that holds when this emission arrives.
                Analytics.logEvent("fail", "qry_data_fl_" + menuType.toString(), "classify_error_" + viewModel.errorCodeLiveData.value)
                Toast.makeText(requireContext(), getString(R.string.ai_classify_failure, viewModel.errorCodeLiveData.value.toString()), Toast.LENGTH_SHORT).show()
            } else {
                Analytics.logEvent("fail", "qry_data_fl_" + menuType.toString(), "net_exception")
                Toast.makeText(requireContext(), R.string.ai_network_exception, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
