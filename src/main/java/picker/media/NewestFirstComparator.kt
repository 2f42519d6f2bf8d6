/*
 * Sorts PickerInfo entries newest createTime first.
 */
package picker.media

import kotlin.math.max
import kotlin.math.min

class NewestFirstComparator : Comparator<PickerInfo> {

    override fun compare(lhs: PickerInfo, rhs: PickerInfo): Int {
        val time = rhs.createTime - lhs.createTime
        // Clamping to -1..1 avoids Int overflow. For example, a gap of 5000000000 becomes 1.
        return max(min(time, 1), -1).toInt()
    }
}
