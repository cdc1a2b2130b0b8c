/*
 * Builds the state for a drug list screen from every stored drug, deleted ones included, and
 * publishes the visible list, the number of archived drugs and whether archived drugs are shown.
 * Delete, edit, restore and toggle each run on the one-at-a-time database dispatcher and then
 * rebuild all three values, so a write and the read that follows it never overlap. The init block
 * fills the LiveData first. saveOrder writes without rebuilding anything.
 */
package taltelin.mpresssure.presentation.drugs

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import taltelin.mpresssure.data.AppRepositoryImpl
import taltelin.mpresssure.domain.GetDataCountUseCase
import taltelin.mpresssure.domain.drugs.DeleteDrugUseCase
import taltelin.mpresssure.domain.drugs.DrugData
import taltelin.mpresssure.domain.drugs.EditDrugUseCase
import taltelin.mpresssure.domain.drugs.GetDrugListWithDeletedUseCase
import taltelin.mpresssure.domain.drugs.UpdateDrugListOrderUseCase

class DrugsListViewModel(application: Application)
    : AndroidViewModel(application) {
    private val repository = AppRepositoryImpl(application)
    private val getDrugsListWithDeletedUseCase = GetDrugListWithDeletedUseCase(repository)
    private val deleteDrugUseCase = DeleteDrugUseCase(repository)
    private val editDrugUseCase = EditDrugUseCase(repository)
    private val updateDrugListOrderUseCase = UpdateDrugListOrderUseCase(repository)
    // Single-threaded IO dispatcher so database work runs one task at a time
    private val dbDispatcher: CoroutineDispatcher = Dispatchers.IO.limitedParallelism(1)
    private val getDataCountUseCase = GetDataCountUseCase(repository)
    private val _drugsList = MutableLiveData<List<DrugData>>()
    val drugsList: LiveData<List<DrugData>> = _drugsList
    private val _archivedCount = MutableLiveData<Int>()
    val archivedCount: LiveData<Int> = _archivedCount

    /**
     * Read and written only inside coroutines on dbDispatcher, and forced back to false whenever
     * no drug is archived.
     */
    private var showArchived = false
    private val _isArchiveShown = MutableLiveData<Boolean>()
    val isArchiveShown: LiveData<Boolean> = _isArchiveShown

    init {
        reload()
    }

    /**
     * Sorting on isDeleted puts false before true, so active drugs come first and then each group
     * is sorted by order: active orders 2 and 0 plus a deleted drug with order 1 come out as 0, 2,
     * 1. It uses postValue because it runs off the main thread.
     */
    private fun loadListAndCounts() {
        val all = getDrugsListWithDeletedUseCase().sortedWith(
            compareBy<DrugData> { it.isDeleted }.thenBy { it.order }
        )
        val archivedTotal = all.count { it.isDeleted }
        // Once the last archived drug is restored, this turns the archive view off so the toggle
        // does not stay on with nothing to show.
        if (archivedTotal == 0) showArchived = false
        _drugsList.postValue(if (showArchived) all else all.filter { !it.isDeleted })
        _archivedCount.postValue(archivedTotal)
        _isArchiveShown.postValue(showArchived)
    }

    private fun reload() {
        viewModelScope.launch(dbDispatcher) { loadListAndCounts() }
    }

    fun deleteDrugUseCaseVM(drugData: DrugData) {
        viewModelScope.launch(dbDispatcher) {
            deleteDrugUseCase(drugData.id)
            loadListAndCounts()
        }
    }

    fun editDrugUseCaseVM(drugData: DrugData) {
        viewModelScope.launch(dbDispatcher) {
            editDrugUseCase(drugData)
            loadListAndCounts()
        }
    }

    /**
     * Runs the count on the same single dispatcher as the writes, so it never runs at the same
     * time as one.
     */
    suspend fun getDrugsCount(): Int = withContext(dbDispatcher) { getDataCountUseCase.getDrugsCount() }

    fun restoreDrugUseCaseVM(drugData: DrugData) {
        viewModelScope.launch(dbDispatcher) {
            // Leaves out the drug being restored so its own stale order does not count toward the
            // maximum.
            val activeOthers = getDrugsListWithDeletedUseCase().filterNot { it.isDeleted || it.id == drugData.id }
            // The restored drug goes after every active drug: active orders 0, 1 and 4 give 5, and
            // no active drugs give -1 + 1 = 0.
            val nextOrder = (activeOthers.maxOfOrNull { it.order } ?: -1) + 1
            // Changes the caller's DrugData object in place before it is saved.
            drugData.isDeleted = false
            drugData.order = nextOrder
            editDrugUseCase(drugData)
            loadListAndCounts()
        }
    }

    fun saveOrder(list: List<DrugData>) {
        viewModelScope.launch(dbDispatcher) {
            // No reload follows, so drugsList keeps its previous order until the next rebuild.
            updateDrugListOrderUseCase(list)
        }
    }

    fun toggleArchived() {
        viewModelScope.launch(dbDispatcher) {
            // If nothing is archived, loadListAndCounts sets the flag straight back to false.
            showArchived = !showArchived
            loadListAndCounts()
        }
    }
}
