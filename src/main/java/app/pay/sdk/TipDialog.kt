/*
 * Shows a centered tip dialog with rounded corners, 80% of the screen width wide, with HTML
 * content and a footer of either two buttons or one. The constructor wires the close, left and
 * right buttons to their listeners. showSingleButton hides both side buttons and makes the single
 * button dismiss the dialog. showRightButton shows the right button, hides the single one and
 * gives it a new listener, leaving the left button as it was.
 */
package app.pay.sdk

import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import action.DialogActionListener
import app.listener.MenuClickListener
import app.classify.ViewClickDispatcher
import com.tools.pay.R

internal class TipDialog(context: FragmentActivity) : PayDialog(context) {

    private val contentView: TextView
    private val leftButton: TextView
    private val rightButton: TextView
    private val singleButton: TextView


    init {
        setContentView(R.layout.pay_sdk_common_tip)
        // The layout must contain root with margin-type layout params, or the !! or the cast
        // throws.
        val root = findViewById<ViewGroup>(R.id.root)!!
        val layoutParams = root.layoutParams as ViewGroup.MarginLayoutParams
        // The conversion truncates to whole pixels; for example, 15dp at density 2.0 gives 30px.
        layoutParams.leftMargin = dpToPx(15).toInt()
        layoutParams.rightMargin = dpToPx(15).toInt()
        layoutParams.bottomMargin = dpToPx(5).toInt()
        // Clips the children to the rounded outline, so content cannot draw past the corners.
        root.outlineProvider = RoundedOutlineProvider()
        root.clipToOutline = true
        val close: View = findViewById(R.id.close)
        close.setOnClickListener(ViewClickDispatcher(this, 7))
        leftButton = findViewById(R.id.tv_dialog_btn_left)
        leftButton.setOnClickListener(DialogActionListener(this, 2))
        rightButton = findViewById(R.id.tv_dialog_btn_right)
        rightButton.setOnClickListener(MenuClickListener(3, this))
        val titleView: TextView = findViewById(R.id.tv_title)
        contentView = findViewById(R.id.tv_content)
        val secondContentView: TextView = findViewById(R.id.tv_content_2)
        singleButton = findViewById(R.id.tv_dialog_btn_one)
        window?.let {
            // A default ColorDrawable is transparent, so the window's own background does not show
            // around the rounded root.
            it.setBackgroundDrawable(ColorDrawable())
            it.setGravity(Gravity.CENTER)
            // For example, a 1080px-wide screen gives an 864px dialog; the height follows the
            // content.
            it.setLayout((context.resources.displayMetrics.widthPixels * 0.8f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun setContent(content: String) {
        contentView.gravity = Gravity.CENTER
        // Html.fromHtml treats plain newlines as whitespace, so "a\nb" becomes "a<br />b" to
        // render on two lines.
        contentView.text = Html.fromHtml(content.replace("\n", "<br />"))
    }

    fun showSingleButton(buttonText: String) {
        // Visibility is written only when it differs from the target value.
        rightButton.visibility.let {
            if (it != View.GONE) {
                rightButton.visibility = View.GONE
            }
        }
        leftButton.visibility.let {
            if (it != View.GONE) {
                leftButton.visibility = View.GONE
            }
        }

        singleButton.visibility.let {
            if (it != View.VISIBLE) {
                singleButton.visibility = View.VISIBLE
            }
        }
        singleButton.text = buttonText
        // Replaces any earlier listener on the single button.
        singleButton.setOnClickListener(DismissClickListener(this))
    }

    fun showRightButton(
        buttonText: String,
        listener: View.OnClickListener?
    ) {

        rightButton.visibility.let {
            if (it != View.VISIBLE) {
                rightButton.visibility = View.VISIBLE
            }
        }
        singleButton.getVisibility().let {
            if (it != View.GONE) {
                singleButton.setVisibility(View.GONE)
            }
        }
        rightButton.text = buttonText
        // Replaces the MenuClickListener set in init, so the caller's listener runs and the dialog
        // then closes.
        rightButton.setOnClickListener(DelegatingClickListener(listener, this))

    }

    companion object {
        const val MODE = 0
    }
}
