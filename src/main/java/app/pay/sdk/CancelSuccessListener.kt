package app.pay.sdk

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.tools.pay.ui.SubInfoActivity
import kotlinx.coroutines.launch

/**
 * After the cancel result is dismissed the page reloads the subscription info.
 */
internal class CancelSuccessListener(private val activity: SubInfoActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        // lifecycleScope cancels the reload if the page is destroyed first.
        activity.lifecycleScope.launch { SubInfoLoader(activity).load() }
    }
}
