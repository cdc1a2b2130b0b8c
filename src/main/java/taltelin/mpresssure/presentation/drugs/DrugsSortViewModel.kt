/*
 * Loads the drug list once at construction and exposes it as LiveData for a sorting screen. Saving
 * passes the reordered list directly to the order use case.
 */
package taltelin.mpresssure.presentation.drugs

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import taltelin.mpresssure.data.AppRepositoryImpl
import taltelin.mpresssure.domain.drugs.DrugData
import taltelin.mpresssure.domain.drugs.GetDrugListUseCase
import taltelin.mpresssure.domain.drugs.UpdateDrugListOrderUseCase

class DrugsSortViewModel(application: Application)
    : AndroidViewModel(application) {
    private val repository = AppRepositoryImpl(application)
    private val getDrugsListUseCase = GetDrugListUseCase(repository)
    private val updateDrugListOrderUseCase = UpdateDrugListOrderUseCase(repository)
    private val _drugsList = MutableLiveData<List<taltelin.mpresssure.domain.drugs.DrugData>>()
    val drugsList: LiveData<List<taltelin.mpresssure.domain.drugs.DrugData>> = _drugsList
    init {
        updateList()
    }
    private fun updateList(){
        // Uses value, not postValue, so the query runs synchronously on the constructing thread
        // with no coroutine.
        _drugsList.value = getDrugsListUseCase()
    }
    fun saveSortedList(listSorted: List<DrugData>){
        // Runs on the caller's thread, and drugsList is not refreshed afterwards.
        updateDrugListOrderUseCase(listSorted)
    }
}
