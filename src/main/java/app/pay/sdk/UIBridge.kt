/*
 * Optional callbacks for loading an avatar and for showing or hiding loading.
 */
package app.pay.sdk

import android.app.Activity
import android.widget.ImageView

data class UIBridge(
    val loadAvatar: ((ImageView) -> Unit)? = null,
    val showLoading: ((Activity) -> Unit)? = null,
    val hideLoading: ((Activity) -> Unit)? = null
)
