/*
 * Handles a pick event in MediaPickerActivity. It toggles the item in the activity's selected
 * list, then for a new selection in single-select mode either opens the crop page or asks the
 * selection callback whether to close.
 */
package com.telvotor.identify.picker

import android.content.Intent
import picker.media.PickerInfo

/**
 * 选择事件处理
 */
class PickerSelectHandler(private val activity: MediaPickerActivity) : (Int, PickerInfo) -> Unit {

    override fun invoke(code: Int, pickerInfo: PickerInfo) {
        // A deselecting tap stops after the toggle, and in multi-select mode a selection only
        // updates the list. The single-select check uses != false, so a null pickerParam counts as
        // single-select.
        val select = syncSelectionList(activity, pickerInfo)
        // 判断状态，选择处理
        if (select) {
            // 单选：需要裁剪则跳转裁剪页面，否则由选择回调决定是否关闭页面
            if (activity.pickerParam?.singleSelect != false) {
                // A null pickerParam also means crop. The crop page gets the file uri and whether
                // to return its result, defaulting to true.
                if (activity.pickerParam?.needCrop != false) {
                    val intent = Intent(activity, activity.pickerParam?.cropPageCls)
                    intent.putExtra("extra_source_file", pickerInfo.uri)
                    intent.putExtra("extra_result_return",
                        activity.pickerParam?.cropResultReturn ?: true
                    )
                    activity.startActivityForResult(intent, 274)
                } else {
                    // The page stays open only if the callback returns true; false, or null when
                    // no callback is set, finishes it.
                    val ret = MediaPickerActivity.selectionCallback?.invoke(activity.selectedList, activity.currentInfo, true)
                    if (ret != true) activity.finish()
                }
            }
        }
    }

    /**
     * 同步已选列表状态，返回本次是否为选中
     */
    private fun syncSelectionList(activity: MediaPickerActivity, info: PickerInfo): Boolean {
        // contains and remove depend on PickerInfo equality to match a re-tapped item.
        return if (activity.selectedList.contains(info)) {
            // 上次已经选择，本次取消
            activity.currentInfo = null
            activity.selectedList.remove(info)
            false
        } else {
            activity.currentInfo = info
            activity.selectedList.add(info)
            true
        }
    }

}
