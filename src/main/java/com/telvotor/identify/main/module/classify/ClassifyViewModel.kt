/*
 * Runs image classification requests and publishes the outcomes as LiveData pairs of a
 * ClassifyStatus and a result list. Most public methods launch a coroutine in viewModelScope that
 * hands this ViewModel to an app.classify helper. fetchAccessToken reuses the token cached in
 * identifyConfig, or fetches one from the repository and saves it. classifyMulti and
 * classifyObject filter out low scores and post SUC, FAIL or EXCEPTION. A failed response also
 * posts its error code.
 */
package com.telvotor.identify.main.module.classify

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ClassifyRepository
import app.model.ClassifyStatus
import app.classify.ClassifyCoroutine
import app.classify.ClassifyRequestFlow
import app.classify.classifyExecuteCoroutine
import app.classify.classifyRequestCoroutine
import app.classify.dishClassifyCoroutine
import app.classify.fruitClassifyLauncher
import app.classify.multiClassifyLauncher
import app.storage.IdentifyConfigStore
import com.telvotor.identify.main.network.api.response.CommonClassifyResponse
import com.telvotor.identify.main.network.api.response.ObjectClassifyResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

@HiltViewModel
class ClassifyViewModel @Inject constructor(val api: ClassifyRepository) : ViewModel() {
    /**
     * Created on first access through lazy; after that, every reader and writer shares the same
     * instance.
     */
    val objectResultLiveData by lazy { MutableLiveData<Pair<ClassifyStatus, List<ObjectClassifyResponse.ObjectResult>>>() }
    val multiResultLiveData by lazy { MutableLiveData<Pair<ClassifyStatus, List<CommonClassifyResponse.ObjectResult>>>() }
    // 果蔬(2)、动物(3)、植物(4)、菜品(5) 的结果
    val fruitResults: Lazy<MutableLiveData<Pair<ClassifyStatus, List<CommonClassifyResponse.ObjectResult>?>>> = lazy { MutableLiveData() }
    val animalResults: Lazy<MutableLiveData<Pair<ClassifyStatus, List<CommonClassifyResponse.ObjectResult>?>>> = lazy { MutableLiveData() }
    val plantResults: Lazy<MutableLiveData<Pair<ClassifyStatus, List<CommonClassifyResponse.ObjectResult>?>>> = lazy { MutableLiveData() }
    val dishResults: Lazy<MutableLiveData<Pair<ClassifyStatus, List<CommonClassifyResponse.ObjectResult>?>>> = lazy { MutableLiveData() }
    /**
     * Holds the errorCode of the last unsuccessful or empty response from classifyMulti or
     * classifyObject. Exceptions leave it unchanged.
     */
    val errorCodeLiveData by lazy { MutableLiveData<Long>() }

    @Inject
    lateinit var identifyConfig: IdentifyConfigStore

    fun getObjectClassifyResult(imgString: String) {
        viewModelScope.launch { ClassifyCoroutine(this@ClassifyViewModel, imgString)() }
    }

    fun getMultiClassifyResult(imgString: String) {
        viewModelScope.launch { multiClassifyLauncher(this@ClassifyViewModel, imgString) }
    }

    fun classifyFruit(imgString: String) {
        viewModelScope.launch { fruitClassifyLauncher(this@ClassifyViewModel, imgString) }
    }

    fun classifyAnimal(imgString: String) {
        viewModelScope.launch { classifyRequestCoroutine(this@ClassifyViewModel, imgString) }
    }

    fun classifyDish(imgString: String) {
        viewModelScope.launch { dishClassifyCoroutine(this@ClassifyViewModel, imgString) }
    }

    fun classifyPlant(imgString: String) {
        viewModelScope.launch { ClassifyRequestFlow(this@ClassifyViewModel, imgString)() }
    }

    /**
     * The request and the callback run through classifyExecuteCoroutine in viewModelScope, so the
     * work is cancelled when the ViewModel is cleared.
     */
    fun launchClassify(
        request: suspend () -> CommonClassifyResponse,
        onResult: (Pair<ClassifyStatus, List<CommonClassifyResponse.ObjectResult>>) -> Unit
    ) {
        viewModelScope.launch { classifyExecuteCoroutine(request, onResult, this@ClassifyViewModel) }
    }

    /**
     * Both callbacks get the same token or null, classifyObject first, then commonClassify.
     */
    fun requestAccessToken(
        classifyObject: (String?) -> Unit,
        commonClassify: (String?) -> Unit
    ) {
        viewModelScope.launch {
            fetchAccessToken { token ->
                classifyObject(token)
                commonClassify(token)
            }
        }
    }

    /**
     * Calls onToken once: with the cached token, with a freshly fetched one, or with null on
     * IOException, an unsuccessful response, a missing result or a null token. Any other exception
     * propagates without a callback.
     */
    suspend fun fetchAccessToken(onToken: (String?) -> Unit) {
        val accessToken = identifyConfig.getAccessToken()
        if (accessToken != null) {
            onToken(accessToken)
        } else {
            val response = try {
                api.fetchAccessToken()
            } catch (e: IOException) {
                // A network error means no token could be had.
                onToken(null)
                return
            }
            // takeIf turns an unsuccessful response into null, which skips the block and reaches
            // the final onToken(null). The return inside the block prevents that second call.
            response.takeIf { it.isSuccess() }?.result?.run {
                if (token != null) {
                    identifyConfig.saveAccessToken(token, expiresTime)
                    onToken(token)
                } else {
                    onToken(null)
                }
                return
            }
            onToken(null)
        }
    }

    suspend fun classifyMulti(accessToken: String?, imageData: String?) {
        try {
            val response = api.classifyMulti(accessToken, imageData)
            // Drops results scoring below 0.01. For example, scores 0.5, 0.009 and 0.01 keep 0.5
            // and 0.01. A null list stays null and counts as failure.
            val objectList = response.objectList?.filterNot { it.objScore < 0.01f }
            // Success needs a successful response and at least one result left after filtering. A
            // list where every score is too low is reported as FAIL.
            if (response.isSuccess() && objectList != null && objectList.size > 0) {
                multiResultLiveData.value = ClassifyStatus.SUC to objectList
            } else {
                errorCodeLiveData.value = response.errorCode
                multiResultLiveData.value = ClassifyStatus.FAIL to emptyList()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Exception) {
            multiResultLiveData.value = ClassifyStatus.EXCEPTION to emptyList()
        }
    }

    suspend fun classifyObject(accessToken: String?, imageData: String?) {
        try {
            // The third argument is 10 here, while classifyMulti passes only the token and image.
            val response = api.classifyObject(accessToken, imageData, 10)
            // Uses the same filter and success rule as classifyMulti, but posts to
            // objectResultLiveData.
            val objectList = response.objectList?.filterNot { it.objScore < 0.01f }
            if (response.isSuccess() && objectList != null && objectList.size > 0) {
                objectResultLiveData.value = ClassifyStatus.SUC to objectList
            } else {
                errorCodeLiveData.value = response.errorCode
                objectResultLiveData.value = ClassifyStatus.FAIL to emptyList()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Exception) {
            objectResultLiveData.value = ClassifyStatus.EXCEPTION to emptyList()
        }
    }
}
