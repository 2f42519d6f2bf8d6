package com.telvotor.identify.main.module.plant

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.plant.ui.ArticleDetailFetcher
import app.plant.ui.PlantHelpFetcher
import kotlinx.coroutines.launch
import repository.ClassifyRepository

/**
 * Each LiveData is a Lazy that is created on first use of .value, and the fetchers fill it with
 * the repository's answer.
 */
class PlantViewModel(val api: ClassifyRepository) : ViewModel() {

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
            PlantHelpFetcher(this@PlantViewModel)(this)
        }
    }

    fun fetchPlantDetail(id: Long) {
        viewModelScope.launch {
            ArticleDetailFetcher(
                this@PlantViewModel, id
            )(this)
        }
    }
}
