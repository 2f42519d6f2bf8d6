/*
 * Shows the device's images in a three-column grid, with a popup list for filtering them by
 * folder. onCreate reads the picker options from the launching intent and sets up the grid, its
 * spacing, and the folder popup. It then registers observers on the view model's folder and media
 * lists and checks the media-read permission. If the permission is missing, it shows a hint and
 * requests it. Otherwise it hides the hint, starts loading media and shows a loading dialog.
 * Results leave through the static selectionCallback, which finish() clears; resumeCallback runs
 * on every resume.
 */
package com.telvotor.identify.picker

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import androidx.activity.viewModels
import androidx.appcompat.widget.ListPopupWindow
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.binding.FilterItemBinding
import app.binding.LayoutImageBinding
import app.binding.MediaPickerBinding
import app.classify.LiveDataObserver
import app.listener.MenuClickListener
import app.wiring.PermissionCallbacks

import com.bumptech.glide.Glide
import com.umeng.umzid.R
import com.widget.storin.picker.vm.MediaPickerViewModel

import basecomponents.BaseActivity
import loadingui.DensityUtil
import loadingui.LoadingDialog
import loadingui.PickerClickListener
import loadingui.PickerObserver

import picker.media.PickerFolder
import picker.media.PickerInfo

import androidx.core.content.ContextCompat

import com.permissionx.guolindev.PermissionX

import action.PermissionClickListener

class MediaPickerActivity : BaseActivity() {

    /**
     * Stays 0 until onCreate sets it.
     */
    var folderRowHeight = 0
    /**
     * Null when the launching intent has no "extra_picker_param"; a null value is treated as not
     * single-select.
     */
    var pickerParam: PickerConfig.PickerParam? = null

    val viewModel: MediaPickerViewModel by viewModels()
    /**
     * Passed as the second argument to selectionCallback when a request-274 result arrives.
     */
    var currentInfo: PickerInfo? = null
    /**
     * Passed as the list argument to selectionCallback.
     */
    val selectedList by lazy { ArrayList<PickerInfo>() }
    lateinit var viewBinding: MediaPickerBinding

    val gridAdapter by lazy { MediaGridAdapter(PickerSelectHandler(this)) }

    val popupWindow by lazy { ListPopupWindow(this) }
    val folderAdapter by lazy { FolderFilterAdapter() }

    val loadingDialog by lazy { LoadingDialog(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = MediaPickerBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // The key must match the one the caller used to put the parcelable.
        pickerParam = intent.getParcelableExtra("extra_picker_param")
        // Each row of the folder popup is 40 dp, converted to pixels for this screen's density.
        folderRowHeight = DensityUtil.dp2px(this, 40f)

        viewBinding.toolBar.updateStatusBarHeight()
        viewBinding.toolBar.setTitle(R.string.title_device_file)
        // The grid uses three columns; GridSpacingDecoration reads the column count back from this
        // layout manager.
        viewBinding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        viewBinding.recyclerView.addItemDecoration(
            GridSpacingDecoration(
                DensityUtil.dp2px(this, 3f)
            )
        )
        viewBinding.recyclerView.adapter = gridAdapter

        // The popup is 150 dp wide, drops below anchorView and is modal. It lists folderAdapter's
        // folders and sends item clicks to FolderFilterClickListener.
        popupWindow.run {
            width = DensityUtil.dp2px(this@MediaPickerActivity, 150f)
            anchorView = viewBinding.anchorView
            setAdapter(folderAdapter)
            isModal = true
            setBackgroundDrawable(getDrawable(R.drawable.decorate_popup_white_bg))
            setDropDownGravity(Gravity.BOTTOM)
            setOnItemClickListener(FolderFilterClickListener(this@MediaPickerActivity))
        }

        viewModel.folderList.observe(this, LiveDataObserver(1, this))
        viewModel.mediaList.observe(this, PickerObserver(this, 0))

        viewBinding.folderCard.setOnClickListener(MenuClickListener(MenuClickListener.SHOW_FOLDERS, this))

        // On API 33 (TIRAMISU) and later the image-specific permission is used; older versions use
        // external storage read. The list only ever holds one entry.
        val permissions = ArrayList<String>()
        permissions.add(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Manifest.permission.READ_MEDIA_IMAGES
            } else {
                Manifest.permission.READ_EXTERNAL_STORAGE
            }
        )
        // Only the first entry is checked, which is the only one added.
        if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            viewBinding.hintText.text =
                getString(R.string.hint_allow_permission_to_access, getString(R.string.app_name))
            // The button lets the user ask for the permission again after the automatic request
            // below.
            viewBinding.permissionButton.setOnClickListener(
                PermissionClickListener(2, this, permissions)
            )
            PermissionX.init(this).permissions(permissions).request(PermissionCallbacks(this))
        } else {
            viewBinding.hintGroup.visibility = View.GONE
            // Loading starts only on this branch. When the permission is not yet held, the grid
            // stays empty here.
            viewModel.loadMedia(this)
            loadingDialog.show()
        }
    }

    companion object {

        /**
         * Static, so it outlives any single activity instance. It receives the selected list, the
         * current item and a flag. In the request-274 path, returning true keeps the picker open.
         */
        var selectionCallback: ((List<PickerInfo>, PickerInfo?, Boolean) -> Boolean)? = null

        /**
         * Invoked from every onResume, including the first one after onCreate. It is never cleared
         * here.
         */
        var resumeCallback: (() -> Unit)? = null
    }

    override fun finish() {
        super.finish()
        // Cleared after finishing so the static field no longer holds the caller's lambda once
        // this picker closes.
        selectionCallback = null
    }


    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            // 274 is the only request code acted on.
            274 -> {
                data?.getStringExtra("path")
                // In single-select mode the picker closes unless the callback handles the result
                if (pickerParam?.singleSelect == true) {
                    val callback = selectionCallback
                    // A null callback, or one that returns false, closes the picker.
                    if (callback != null && callback(selectedList, currentInfo, true))
                        return
                    else
                        finish()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        resumeCallback?.let { it() }
    }

    override fun onStart() {
        super.onStart()

    }

    /**
     * Spacing is in pixels. Horizontal gaps are shared between neighbouring cells, and every cell
     * gets spacing below it with no top offset.
     */
    inner class GridSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Uses the adapter position in the current layout. Its remainder by the column count
            // gives the column.
            val position = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
            parent.adapter?.itemCount
            val layoutManager = parent.layoutManager as? GridLayoutManager
            // Falls back to one column when the layout manager is not a GridLayoutManager. That
            // gives itemOffset 0, so left and right are both 0.
            val columnCount = layoutManager?.spanCount ?: 1

            // Spread the gaps so every column gets the same total horizontal offset
            val totalHorizontalSpacing = spacing * (columnCount - 1)
            // Worked example for spacing 9 and 3 columns: total 18, itemOffset 6, so columns 0..2
            // get left 0, 3, 6 and right 6, 3, 0; each column keeps the same 6 px of horizontal
            // offset, so cell widths stay equal.
            val itemOffset = totalHorizontalSpacing / columnCount
            // For a cell at position 4 with 3 columns, the column is 1. With spacing 9 that gives
            // left (9-6)*1 = 3 and right 6-3 = 3.
            val left = (spacing - itemOffset) * (position % columnCount)
            val right = itemOffset - left

            outRect.set(left, 0, right, spacing)
        }
    }

    /**
     * onSelect is called with a position and an item. dataList is the grid's source, and an empty
     * list shows no cells.
     */
    inner class MediaGridAdapter(
        val onSelect: (Int, PickerInfo) -> Unit
    ) :
        RecyclerView.Adapter<MediaViewHolder>() {

        val dataList by lazy { ArrayList<PickerInfo>() }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): MediaViewHolder {
            val bind = LayoutImageBinding.inflate(
                LayoutInflater.from(parent.context)
            )
            val instance = MediaViewHolder(bind)
            // One click listener is attached per created holder, not per bind, so a recycled
            // holder keeps its listener.
            bind.root.setOnClickListener(PickerClickListener(instance, this))
            return instance
        }

        override fun onBindViewHolder(
            holder: MediaViewHolder,
            position: Int
        ) {
            val item = dataList[position]
            holder.viewBinding.run {
                // Glide ties the request to the image view. Loading into the same view again
                // replaces a recycled holder's earlier request.
                Glide.with(image).load(item.uri).centerCrop().into(image)
            }
        }

    }

    /**
     * Feeds the folder popup. selectedFolder decides which row shows the check icon.
     */
    class FolderFilterAdapter : BaseAdapter() {

        val filterInfos by lazy { ArrayList<PickerFolder>() }
        var selectedFolder: PickerFolder? = null

        override fun getCount(): Int {
            return filterInfos.size
        }

        override fun getItem(position: Int): Any {
            return filterInfos[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup?
        ): View {
            val viewHolder: ViewHolder
            val view: View
            // A recycled row carries its ViewHolder in its tag, so inflation happens only for new
            // rows.
            if (convertView == null) {
                viewHolder = ViewHolder(
                    FilterItemBinding.inflate(
                        LayoutInflater.from(parent?.context)
                    )
                )
                view = viewHolder.viewBinding.root
                view.tag = viewHolder
            } else {
                view = convertView
                viewHolder = view.tag as ViewHolder
            }
            // Rows are matched with PickerFolder's equals. When selectedFolder is null, no row is
            // checked.
            val lastSelectedFolder = selectedFolder
            val folder = filterInfos[position]
            viewHolder.viewBinding.run {
                name.text = folder.folderName
                checkIcon.visibility =
                    if (folder == lastSelectedFolder) View.VISIBLE else View.INVISIBLE
            }
            return view
        }

        inner class ViewHolder(val viewBinding: FilterItemBinding)
    }

    /**
     * Holds the binding so onBindViewHolder can reach the image view.
     */
    class MediaViewHolder(internal val viewBinding: LayoutImageBinding) :
        RecyclerView.ViewHolder(viewBinding.root)


}
