/*
 * Dialog callback that starts an unsubscribe request in the view model's coroutine scope and
 * reports the outcome to observers through activeState.
 */
package subscription

import android.app.Dialog
import app.network.ResultState
import app.pay.sdk.PaySdk
import app.util.CommonUtils
import com.pay.common.ui.SubManagerActivity
import kotlinx.coroutines.launch

class ReloadDialogCallback(val activity: SubManagerActivity) : Function1<Dialog, Boolean> {
    override fun invoke(dialog: Dialog): Boolean {
        val vipViewModel: SubscriptionViewModel = this.activity.viewModel
        CommonUtils.getViewModelScope(vipViewModel).launch {
            try {
                val result = PaySdk.unsubscribe()
                // activeState gets body true only when the status reports success; a null result
                // or a non-success status gives failCode -1, and a thrown exception is carried in
                // the state.
                if (result?.status()?.isSuccess() == true) {
                    vipViewModel.activeState.value = ResultState(body = true)
                } else {
                    vipViewModel.activeState.value = ResultState(state = -1, failCode = -1)
                }
            } catch (e: Exception) {
                vipViewModel.activeState.value = ResultState(state = -1, exception = e)
            }
        }

        // Returns false at once; the request finishes later inside the launched coroutine.
        return false
    }
}
