package app.pay.sdk

import android.app.Dialog
import android.content.Context

/**
 * Base of the pay SDK's dialogs.
 */
internal open class PayDialog(context: Context) : Dialog(context)
