package app.menu

import android.content.Context
import android.view.ViewGroup
import com.mimelio.measure.R

/**
 * A dialog whose content is added by the caller into [container].
 */
open class ContentDialog(context: Context) : MenuDialog(context) {
    var container: ViewGroup? = null
    val contentLayout get() = container

    init {
        setContentView(R.layout.ai_dialog)
        // This lookup runs after setContentView, since before it the view would not be found.
        container = findViewById(R.id.ai_container)
    }
}
