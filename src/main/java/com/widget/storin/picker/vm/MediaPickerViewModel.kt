/*
 * loadMedia starts a LoaderManager loader whose callbacks hand the results to onItemsLoaded, which
 * sorts them newest first, keeps them in allMedia and publishes the folder list. loadFolder then
 * filters allMedia by the same folderPath key used for grouping, so before the first onItemsLoaded
 * it only sees an empty list.
 */
package com.widget.storin.picker.vm

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.loader.app.LoaderManager
import app.wiring.SizeComparator
import com.mimelio.measure.R
import picker.loader.MediaCursorLoader
import picker.media.NewestFirstComparator
import picker.media.MediaLoaderCallbacks
import picker.media.PickerFolder
import picker.media.PickerInfo
import picker.media.PickerResultCallback
import java.io.File

/**
 * 媒体选择页的数据: 设备图片 (新的在前), 按文件夹分组, "all" 文件夹排第一.
 */
class MediaPickerViewModel : ViewModel(), PickerResultCallback {

    /** 文件夹列表, 第一个是 "all" */
    val folderList = MutableLiveData<List<PickerFolder>>()

    /** 当前文件夹的图片 */
    val mediaList = MutableLiveData<List<PickerInfo>>()

    private var allMedia: List<PickerInfo> = emptyList()
    /**
     * Label of the "all" folder, replaced in loadMedia; the folder's path stays the literal "all",
     * which loadFolder matches.
     */
    private var allFolderName: String = "all"

    fun loadMedia(activity: FragmentActivity) {
        allFolderName = activity.getString(R.string.all_picture)
        val callbacks = MediaLoaderCallbacks(MediaCursorLoader(activity), this)
        LoaderManager.getInstance(activity).initLoader(0, Bundle(), callbacks)
    }

    override fun onItemsLoaded(list: List<PickerInfo>?) {
        allMedia = (list ?: emptyList()).sortedWith(NewestFirstComparator())
        val folders = ArrayList<PickerFolder>()
        // The cover is the newest item's uri, or null when nothing was loaded.
        folders.add(PickerFolder("all", allMedia.firstOrNull()?.uri, allFolderName, allMedia.size, 0))
        // 按所在目录分组, 目录顺序按其最新一张图片
        allMedia.groupBy { folderPath(it) }.entries.forEachIndexed { index, entry ->
            val first = entry.value[0]
            // groupBy keeps first-seen order on the sorted list, so entry.value[0] is each
            // folder's newest image.
            folders.add(PickerFolder(entry.key, first.uri, first.folderName, entry.value.size, index + 1))
        }
        folders.sortWith(SizeComparator(1))
        folderList.value = folders
    }

    /** 切换文件夹: "all" 显示全部, 其它只显示该目录下的图片 */
    fun loadFolder(folder: PickerFolder) {
        mediaList.value = if (folder.path == "all") allMedia else allMedia.filter { folderPath(it) == folder.path }
    }

    /**
     * A null path, or one with no parent directory, falls back to folderName, then to an empty
     * key.
     */
    private fun folderPath(info: PickerInfo): String = File(info.path ?: "").parent ?: (info.folderName ?: "")
}
