/*
 * Routes LiveData updates to one of three handlers chosen by kind, casting target and the value to
 * the types that handler expects. A target of the wrong type throws ClassCastException on the
 * first update. Kind 1 refreshes the media picker's folder list and loads the chosen folder. Any
 * other kind hands a successful result body to the unread message callback.
 */
package app.classify

import android.text.TextUtils
import androidx.lifecycle.Observer
import app.network.ResultState
import com.telvotor.identify.R
import com.telvotor.identify.picker.MediaPickerActivity
import com.pay.common.push.MessageUnReadManager
import picker.media.PickerFolder

/**
 * LiveData 回调, 按 kind 分发:
 * 0 -> [com.telvotor.identify.main.module.classify.CommonClassifyFragment] 转发给传入的函数.
 * 1 -> [com.telvotor.identify.picker.MediaPickerActivity] 文件夹列表结果回调.
 * 其它 -> MessageUnReadManager 未读消息.
 */
class LiveDataObserver(private val kind: Int, private val target: Any) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                (target as (Any?) -> Unit)(t)
            }
            1 -> {
                val activity = target as MediaPickerActivity
                // A null or empty list skips the refresh, but the popup is still dismissed below.
                val list = t as List<PickerFolder>?
                if (list != null && !list.isEmpty()) {
                    // This is computed before filterInfos is replaced, so the match uses the
                    // selection from before this update.
                    val folder = list.firstOrNull { it == activity.folderAdapter.selectedFolder } ?: list[0]
                    val adapter = activity.folderAdapter
                    adapter.filterInfos.clear()
                    adapter.filterInfos.addAll(list)
                    // 保留仍存在的选中项, 否则选第一个
                    adapter.selectedFolder = if (adapter.filterInfos.contains(adapter.selectedFolder)) adapter.selectedFolder else adapter.filterInfos.firstOrNull()
                    adapter.notifyDataSetChanged()
                    val folderAdapter = activity.folderAdapter
                    // The kept selection is then selected, loaded and named; with none kept, the first
                    // folder is always the one selected, loaded and named.
                    folderAdapter.selectedFolder = folder
                    folderAdapter.notifyDataSetChanged()
                    activity.viewModel.loadFolder(folder)
                    // A folder whose path is "all" shows the localized all-pictures label instead
                    // of its own name.
                    activity.viewBinding.folderName.text = if (TextUtils.equals("all", folder.path)) activity.getString(R.string.all_picture) else folder.folderName
                }
                activity.popupWindow.dismiss()
            }
            else -> {
                val manager = target as MessageUnReadManager
                val result = t as ResultState<*>
                // Failed results are ignored; on success the body must be non-null, since it is
                // asserted.
                if (result.isSuccess()) {
                    manager.unReadCallback?.invoke(result.body!!)
                }
            }
        }
    }
}
