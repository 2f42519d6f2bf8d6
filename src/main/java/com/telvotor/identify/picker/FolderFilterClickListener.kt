/*
 * Handles a tap in the picker's folder list. It loads the chosen folder into the view model, marks
 * it selected in the adapter and redraws, sets the title, then closes the popup.
 */
package com.telvotor.identify.picker

import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import com.telvotor.identify.R

/**
 * 文件夹筛选点击监听器
 */
class FolderFilterClickListener(private val activity: MediaPickerActivity) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
        // The position indexes filterInfos directly, so the adapter must show those items in the
        // same order.
        val folder = activity.folderAdapter.filterInfos[position]
        activity.viewModel.loadFolder(folder)
        activity.folderAdapter.selectedFolder = folder
        activity.folderAdapter.notifyDataSetChanged()

        val binding = activity.viewBinding
        // The "all" path shows the recent-images label instead of a folder name.
        binding.folderName.text = if (TextUtils.equals("all", folder.path)) {
            activity.getString(R.string.format_recent_image)
        } else {
            folder.folderName
        }

        activity.popupWindow.dismiss()
    }
}
