/*
 * Holds the subscription screen's state as LiveData and fills it from VipHelper and PaySdk calls.
 * Each loader wraps its calls in try/catch and writes exactly one ResultState per run: a body on
 * success, state -1 with the exception when a call throws, and state -1 with failCode -1 when a
 * remote call returns null. loadSkuList is the exception to the last rule: an empty or null list
 * gets a fallback plan instead. activeState is written from outside, by the dialog callback.
 */
package subscription

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.pay.model.PayInfo
import app.pay.model.UserState
import app.network.ResultState
import app.pay.sdk.PaySdk
import app.util.CommonUtils
import app.vip.VipHelper
import kotlinx.coroutines.launch

class SubscriptionViewModel : ViewModel() {
    /**
     * Each LiveData is created lazily on first access, so every observer and writer shares one
     * instance per view model.
     */
    val infoState: MutableLiveData<ResultState<Pair<UserState, Any?>>> by
        lazy { MutableLiveData<ResultState<Pair<UserState, Any?>>>() }

    val listState: MutableLiveData<ResultState<List<PayInfo>>> by
        lazy { MutableLiveData<ResultState<List<PayInfo>>>() }

    val activeState: MutableLiveData<ResultState<Boolean>> by
        lazy { MutableLiveData<ResultState<Boolean>>() }

    val existsState: MutableLiveData<ResultState<Boolean>> by
        lazy { MutableLiveData<ResultState<Boolean>>() }

    /**
     * This is a suspend function that assigns value directly, so its caller must run it on the
     * main thread, as LiveData.setValue requires.
     */
    suspend fun loadSkuConfig() {
        try {
            val remoteConfig = VipHelper.fetchSkuConfig()
            if (remoteConfig != null) {
                existsState.value = ResultState(body = remoteConfig.enabled())
            } else {
                existsState.value = ResultState(state = -1, failCode = -1)
            }
        } catch (e: Exception) {
            existsState.value = ResultState(state = -1, exception = e)
        }
    }

    suspend fun loadSkuList() {
        try {
            val plans = VipHelper.fetchSkuList()
            if (plans.isNullOrEmpty()) {
                // Fall back to a single default plan when none is returned.
                listState.value = ResultState(
                    body = listOf(PayInfo("def", 1, -1, 19800L, 19800L, 19800L, 4, 28720))
                )
            } else {
                listState.value = ResultState(body = plans)
            }
        } catch (e: Exception) {
            listState.value = ResultState(state = -1, exception = e)
        }
    }

    /**
     * Unlike the two suspend loaders, this launches its own coroutine in the view model scope and
     * returns at once.
     */
    fun loadUserInfo() {
        CommonUtils.getViewModelScope(this).launch {
            try {
                val remoteState = VipHelper.fetchUserConfig()
                if (remoteState == null) {
                    infoState.value = ResultState(state = -1, failCode = -1)
                } else {
                    // Subscription info is fetched only after user config is non-null, and its
                    // result is paired as is, even when it is null.
                    val planInfo = PaySdk.fetchSubscribeInfo()
                    infoState.value = ResultState(body = remoteState to planInfo)
                }
            } catch (e: Exception) {
                infoState.value = ResultState(state = -1, exception = e)
            }
        }
    }
}
