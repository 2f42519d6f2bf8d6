package app.menu

import android.app.Dialog
import android.content.Context
import com.mimelio.measure.R

/**
 * Base of the app's own dialogs: no title, transparent window, zoom in/out animation.
 */
open class MenuDialog(context: Context) : Dialog(context, R.style.CustomDialog)
