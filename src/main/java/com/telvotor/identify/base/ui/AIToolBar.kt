/*
 * A card-style toolbar that inflates its own layout into itself, reads its background colour from
 * XML attributes, and offers setters for the title, the back button, the right button and the
 * status-bar spacer. The binding is lazy, so the click-handler setup in init is its first access
 * and triggers the inflation. A back tap calls backListener when one is set; otherwise it finishes
 * the context, which in that case must be an Activity or the cast throws.
 */
package com.telvotor.identify.base.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ToolBarBinding
import com.mimelio.measure.R
import loadingui.StatusBarUtil

class AIToolBar(private val context: Context, attrs: AttributeSet) : CardView(context, attrs, 0) {
    /**
     * Inflating with this toolbar as root attaches the layout to it, so the binding then finds its
     * views inside the toolbar itself.
     */
    private val bindingLazy = lazy {
        LayoutInflater.from(context).inflate(R.layout.ai_toolbar_layout, this)
        return@lazy ToolBarBinding.bind(this)
    }

    private val viewBinding by bindingLazy

    /**
     * Stays white unless the toolbar_bg attribute supplies another colour in init.
     */
    private var backgroundColor = Color.WHITE
    var backListener: ((View) -> Unit)? = null

    // Callers set the listener through this method; the JVM name keeps it apart from the
    // property's own setter.
    @JvmName("updateBackListener")
    fun setBackListener(listener: ((View) -> Unit)?) {
        backListener = listener
    }

    /**
     * Assumes the title's layout params are FrameLayout params; the cast throws otherwise.
     * Clearing both margins lets the title sit flush once right-side content is shown.
     */
    fun addContent(view: ConstraintLayout) {
        viewBinding.rightContainer.visibility = View.VISIBLE
        viewBinding.rightContainer.addView(
            view,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        with(viewBinding.titleText.layoutParams as FrameLayout.LayoutParams) {
            leftMargin = 0
            rightMargin = 0
        }
    }

    init {
        // Zero elevation keeps the card flat, without a shadow.
        cardElevation = 0F
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.AIToolBar, DEFAULT_STYLE, 0)
            backgroundColor = typedArray.getColor(R.styleable.AIToolBar_toolbar_bg, Color.WHITE)
            // The typed array is recycled right after the single colour read, because nothing else
            // reads it.
            typedArray.recycle()
        }
        setCardBackgroundColor(backgroundColor)
        viewBinding.backButton.setOnClickListener {
            // The listener is read at click time, so one set after construction still applies.
            if (backListener == null) {
                (context as Activity).finish()
            } else {
                backListener?.invoke(it)
            }
        }
    }

    fun updateStatusBarHeight() {
        val statusBarHeight = StatusBarUtil.getStatusBarHeight(context)
        // Changes the existing layout params of the spacer in place, setting its height to the
        // system status bar height.
        with(viewBinding.statusBar.layoutParams) {
            this.height = statusBarHeight
        }
    }

    fun setBackBtnImage(res: Int) {
        viewBinding.backButton.setImageResource(res)
    }

    fun setBackBtnVisible(visible: Boolean) {
        viewBinding.backButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setRightButtonEnabled(enabled: Boolean) {
        viewBinding.rightButton.isEnabled = enabled
    }

    fun setRightButtonImage(res: Int) {
        viewBinding.rightButton.setImageResource(res)
    }

    fun setRightButtonListener(clickListener: View.OnClickListener?) {
        // Setting the same listener on both the button and its container makes a tap on either one
        // trigger it, and null clears both.
        viewBinding.rightButton.setOnClickListener(clickListener)
        viewBinding.rightContainer.setOnClickListener(clickListener)
    }

    fun setRightButtonVisible(visible: Boolean) {
        viewBinding.rightButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setStatusBarColor(color: Int) {
        viewBinding.statusBar.setBackgroundColor(color)
    }

    fun setTitle(title: String?) {
        viewBinding.titleText.text = title ?: ""
    }

    fun setTitle(title: Int) {
        viewBinding.titleText.setText(title)
    }

    fun setTitleColor(color: Int) {
        viewBinding.titleText.setTextColor(color)
    }

    fun setTitleTypeFace(typeface: Typeface) {
        viewBinding.titleText.setTypeface(typeface)
    }

    companion object {
        /**
         * A value of 0 means no default style attribute is looked up, so only the XML attributes
         * and theme apply.
         */
        private const val DEFAULT_STYLE = 0
    }
}
