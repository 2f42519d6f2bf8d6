/*
 * Orders camera Sizes by area when id is 0, and PickerFolders by folderOrder for any other id.
 */
package app.wiring

import android.util.Size
import picker.media.PickerFolder

class SizeComparator(val id: Int) : Comparator<Any> {

    override fun compare(size1: Any, size2: Any): Int {
        when (id) {
            0 -> {
                val size1 = size1 as Size
                val size2 = size2 as Size
                // Areas are computed as Long so large sizes cannot overflow Int. signum reduces
                // the difference to -1, 0 or 1: 1920x1080 against 1280x720 gives 1.
                return java.lang.Long.signum(size1.width.toLong() * size1.height - size2.width.toLong() * size2.height)
            }
            else -> {
                val lhs = size1 as PickerFolder
                val right = size2 as PickerFolder
                return lhs.folderOrder.compareTo(right.folderOrder)
            }
        }

    }


}
