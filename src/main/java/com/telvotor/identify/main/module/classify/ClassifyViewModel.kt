package com.telvotor.identify.main.module.classify

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ClassifyRepository
import app.model.ClassifyStatus
import app.storage.IdentifyConfigStore
import com.telvotor.identify.main.network.api.response.CommonClassifyResponse
import com.telvotor.identify.main.network.api.response.ObjectClassifyResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class ClassifyViewModel @Inject constructor(private val api: ClassifyRepository) : ViewModel() {
    val objectResultLiveData by lazy { MutableLiveData<Pair<ClassifyStatus, List<ObjectClassifyResponse.ObjectResult>>>() }
    val commonResultLiveData by lazy { MutableLiveData<Pair<ClassifyStatus, List<CommonClassifyResponse.ObjectResult>>>() }
    private val pendingResultsA by lazy { MutableLiveData<Any>() }
    private val pendingResultsB by lazy { MutableLiveData<Any>() }
    private val pendingResultsC by lazy { MutableLiveData<Any>() }
    private val pendingResultsD by lazy { MutableLiveData<Any>() }
    val errorCodeLiveData by lazy { MutableLiveData<Long>() }

    @Inject
    lateinit var identifyConfig: IdentifyConfigStore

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
     * A stored token is used without a network call. The callback runs once in every case, with
     * null when no token could be had.
     */
    suspend fun fetchAccessToken(objectClassify: (String?) -> Unit) {
        val accessToken = identifyConfig.getAccessToken()
        if (accessToken != null) {
            objectClassify(accessToken)
        } else {
            val response = api.fetchAccessToken()
            // The run block returns after calling back, so the null call at the end only runs when
            // the response failed or had no result.
            response.takeIf { it.isSuccess() }?.result?.run {
                if (token != null) {
                    identifyConfig.saveAccessToken(token, expiresTime)
                    objectClassify(token)
                } else {
                    objectClassify(null)
                }
                return
            }
            objectClassify(null)
        }
    }

    suspend fun classifyCommon(accessToken: String?, imageData: String?) {
        try {
            val response = api.classifyCommon(accessToken, imageData)
            // Results scoring below 0.01 are dropped. If all of them are dropped, the call is
            // reported as FAIL, not SUC.
            val objectList = response.objectList?.filterNot { it.objScore < 0.01f }
            if (response.isSuccess() && objectList != null && objectList.size > 0) {
                commonResultLiveData.value = ClassifyStatus.SUC to objectList
            } else {
                // The error code is posted even when the response succeeded but no result was left
                // after filtering.
                errorCodeLiveData.postValue(response.errorCode)
                commonResultLiveData.value = ClassifyStatus.FAIL to emptyList()
            }
        } catch (t: Exception) {
            commonResultLiveData.value = ClassifyStatus.EXCEPTION to emptyList()
        }
    }

    suspend fun classifyObject(accessToken: String?, imageData: String?) {
        try {
            // The third argument is 10 here, while classifyCommon passes only the token and image.
            val response = api.classifyObject(accessToken, imageData, 10)
            val objectList = response.objectList?.filterNot { it.objScore < 0.01f }
            if (response.isSuccess() && objectList != null && objectList.size > 0) {
                objectResultLiveData.value = ClassifyStatus.SUC to objectList
            } else {
                errorCodeLiveData.postValue(response.errorCode)
                objectResultLiveData.value = ClassifyStatus.FAIL to emptyList()
            }
        } catch (t: Exception) {
            objectResultLiveData.value = ClassifyStatus.EXCEPTION to emptyList()
        }
    }
}
