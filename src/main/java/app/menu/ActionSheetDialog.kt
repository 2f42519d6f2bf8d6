/*
 * Shows a dialog with a single button whose views come from a lazily inflated binding. init sets
 * the binding as the content and wires the button and title clicks. A button tap reaches
 * ActionClickListener with type 0, which asks dismissInterceptor whether to close the dialog.
 */
package app.menu

import android.app.Dialog
import android.content.Context
import androidx.annotation.StringRes
import app.binding.ActionSheetBinding
import com.mimelio.measure.R
import listener.ViewClickListener

class ActionSheetDialog(ctx: Context) : android.app.Dialog(ctx) {

    var dismissInterceptor: ((Dialog) -> Boolean)? = null
    var clickCallback: ((Dialog) -> Boolean)? = null

    /**
     * The binding is inflated the first time it is read, which is inside init, using the dialog's
     * own layoutInflater.
     */
    val binding: ActionSheetBinding by lazy {
        ActionSheetBinding.inflate(layoutInflater)
    }

    init {
        // getWindow can return null, and in that case the transparent background is skipped.
        window?.apply {
            // window background color resource
            setBackgroundDrawableResource(R.color.colorTransparent)
        }
        setContentView(binding.root)

        binding.buttonText.setOnClickListener(ActionClickListener(target = this, type = 0))
        binding.titleText.setOnClickListener(ViewClickListener(this, 1))
    }

    // The button's action: it runs before the dialog closes, as dismissInterceptor.
    fun setOnClickListener(listener: (Dialog) -> Boolean) {
        dismissInterceptor = listener
    }

    /**
     * Each setter returns the dialog itself, so calls can be chained, as in
     * setTitleRes(a).setButtonRes(b).show().
     */
    fun setTitleRes(@StringRes resId: Int) = apply {
        binding.titleText.setText(resId)
    }

    fun setMessageRes(@StringRes resId: Int) = apply {
        binding.messageText.setText(resId)
    }

    fun setButtonRes(@StringRes resId: Int) = apply {
        binding.buttonText.setText(resId)
    }

    companion object {

        const val DEFAULT_RESULT = 0
    }
}
