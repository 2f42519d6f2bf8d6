/*
 * Text wheel built on NumberPicker, where the picker value is the index into the list given to
 * setDataList.
 */
package app.picker

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/**
 * 滚轮选择器: 显示文字列表, 当前项为下标.
 */
class WheelView(context: Context, attrs: AttributeSet?) : NumberPicker(context, attrs) {

    /** NumberPicker 固定显示三行 */
    fun setItemsVisibleCount(count: Int) {
    }

    fun setDataList(list: List<String>) {
        // Displayed values are cleared first so that NumberPicker does not index the old, shorter
        // array while the range changes.
        displayedValues = null
        minValue = 0
        maxValue = list.size - 1
        displayedValues = list.toTypedArray()
        wrapSelectorWheel = false
    }

    fun setCurrentItem(index: Int) {
        value = index
    }

    val currentItem: Int get() = value
}
