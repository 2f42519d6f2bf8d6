/*
 * Adds spacing pixels below every item and above only the first, so the first item gets the same
 * gap above it as the gap between items.
 */
package app.plant.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val adapterPos = parent.getChildAdapterPosition(view)

        outRect.bottom = spacing
        // A view with no adapter position yields -1 here, so it gets bottom spacing only.
        if (adapterPos == 0) {
            outRect.top = spacing
        }
    }
}
