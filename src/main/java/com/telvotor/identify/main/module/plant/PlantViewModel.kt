package com.telvotor.identify.main.module.plant

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import repository.ClassifyRepository

/**
 * Each LiveData is a Lazy that is created on first use of .value, and the repository fills it
 * directly.
 */
class PlantViewModel(private val api: ClassifyRepository) : ViewModel() {

    val detailLiveData: Lazy<MutableLiveData<Any>> = lazy {
        MutableLiveData()
    }

    val helpLiveData : Lazy<MutableLiveData<Any>> = lazy {
        MutableLiveData()
    }

    fun fetchPlantHelp(){
        // Work on viewModelScope is cancelled when the ViewModel is cleared, so a late response
        // never reaches a screen that is gone.
        viewModelScope.launch {
            api.fetchPlantHelp(helpLiveData)
        }
    }

    fun fetchPlantDetail(id: Long) {
        viewModelScope.launch {
            api.fetchPlantDetail(
                id, detailLiveData
            )
        }
    }
}
