/*
 * Forwards a grid cell click, as position and item, to the adapter's onSelect callback.
 */
package loadingui

import android.view.View
import com.telvotor.identify.picker.MediaPickerActivity

class PickerClickListener(private val holder: MediaPickerActivity.MediaViewHolder, private val adapter: MediaPickerActivity.MediaGridAdapter)  : View.OnClickListener {

    override fun onClick(it: View?) {
        val position = holder.absoluteAdapterPosition
        // Position is -1 while the holder is unbound or removed, and such clicks are ignored.
        if (position < 0 || position >= adapter.dataList.size) return
        val data = adapter.dataList[position]
        adapter.onSelect.invoke(position, data);
    }
}
