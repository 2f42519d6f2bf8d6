package app.listener

import android.widget.EditText

/**
 * An input with a clear button, reached through MultiClickListener.CLICK_CLEAR.
 */
interface ClearableInput {
    /**
     * Nullable, so callers must handle an input with no EditText.
     */
    val editText: EditText?

    fun refresh()
}
