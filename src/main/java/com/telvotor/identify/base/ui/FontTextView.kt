/*
 * A text view that reads a font index from XML during construction and then reapplies its
 * typeface. The index, 0 by default, picks one of two font names. The typeface actually applied
 * comes from useTypeface, which is Typeface.DEFAULT, with the view's current style kept.
 */
package com.telvotor.identify.base.ui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.mimelio.measure.R

class FontTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    init {
        val fontStyles = arrayOf("rubik_medium", "rubik_regular")
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FontTextView)
        val styleIndex = typedArray.getInt(R.styleable.FontTextView_useFontName, 0)
        typedArray.recycle()
        // Index 1 picks the regular name, and any index above 1 throws an out-of-bounds exception.
        val style = fontStyles[styleIndex]

        super.setTypeface(useTypeface, typeface.style)
    }

    override fun setTypeface(tf: Typeface?, style: Int) {
        super.setTypeface(tf, style)
    }

    /**
     * 返回指定的Typeface
     */
    private val useTypeface: Typeface
        get() {
            val tf: Typeface =
                Typeface.DEFAULT
            return tf
        }
}
