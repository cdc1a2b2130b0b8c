/*
 * Reads the tag list from the repository and publishes it through LiveData, together with the
 * active and archived counts, per-tag usage counts and whether archived tags are shown. Every
 * change (delete, edit, restore, toggle) runs its use case on one serialized IO dispatcher and
 * then calls loadListAndCounts, so observers get fresh values. The showArchived flag is shared
 * state that is changed and read only inside those dispatcher coroutines.
 */
package taltelin.mpresssure.presentation.tags

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import taltelin.mpresssure.data.AppRepositoryImpl
import taltelin.mpresssure.domain.GetDataCountUseCase
import taltelin.mpresssure.domain.tags.DeleteTagUseCase
import taltelin.mpresssure.domain.tags.EditTagUseCase
import taltelin.mpresssure.domain.tags.GetTagListUseCase
import taltelin.mpresssure.domain.tags.GetTagUsageCountsUseCase
import taltelin.mpresssure.domain.tags.RestoreTagUseCase
import taltelin.mpresssure.domain.tags.TagData
import taltelin.mpresssure.domain.tags.UpdateTagListOrderUseCase

class TagsListViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Kept only in memory. Starts false and is forced back to false by loadListAndCounts whenever
     * no tag is archived.
     */
    private var showArchived = false
    private val repository = AppRepositoryImpl(application)
    private val getTagListUseCase = GetTagListUseCase(repository)
    private val deleteTagUseCase = DeleteTagUseCase(repository, application.applicationContext)
    private val restoreTagUseCase = RestoreTagUseCase(repository)
    private val editTagUseCase = EditTagUseCase(repository)
    private val updateTagListOrderUseCase = UpdateTagListOrderUseCase(repository)
    private val getTagUsageCountsUseCase = GetTagUsageCountsUseCase(repository)
    /**
     * The dispatcher runs at most one of these coroutines at a time, so a use case and the reload
     * that follows it cannot interleave with another action's database work or with a showArchived
     * flip.
     */
    private val dbDispatcher = Dispatchers.IO.limitedParallelism(1)
    private val _tagUsageCounts = MutableLiveData<Map<Int, Int>>()
    private val _archivedCount = MutableLiveData<Int>()
    private val _activeCount = MutableLiveData<Int>()
    private val _isArchiveShown = MutableLiveData<Boolean>()
    private val getDataCountUseCase = GetDataCountUseCase(repository)

    private val _tagList = MutableLiveData<List<TagData>>()
    val tagList: LiveData<List<TagData>> = _tagList

    init { reload() }

    private fun loadListAndCounts() {
        val full = getTagListUseCase.invoke()
        val archivedCnt = full.count { it.isDeleted }
        // This drops out of the archive view once nothing is left to show there, for example after
        // the last archived tag is restored.
        if (archivedCnt == 0) showArchived = false
        val list = if (showArchived) full else full.filter { !it.isDeleted }
        // postValue is used because this runs off the main thread. If several posts happen before
        // the main thread runs, observers get only the latest one.
        _tagList.postValue(list)
        _archivedCount.postValue(archivedCnt)
        // For example, 7 tags with 2 marked deleted gives active 5 and archived 2.
        _activeCount.postValue(full.size - archivedCnt)
        _isArchiveShown.postValue(showArchived)
        _tagUsageCounts.postValue(getTagUsageCountsUseCase.invoke())
    }

    private fun reload() {
        viewModelScope.launch(dbDispatcher) {
            loadListAndCounts()
        }
    }

    fun deleteTagUseCaseVM(tagData: TagData) {
        viewModelScope.launch(dbDispatcher) {
            deleteTagUseCase.invoke(tagData.id)
            loadListAndCounts()
        }
    }
    fun editTagUseCaseVM(tagData: TagData) {
        viewModelScope.launch(dbDispatcher) {
            editTagUseCase.invoke(tagData)
            loadListAndCounts()
        }
    }

    val activeCount: LiveData<Int> get() = _activeCount
    val archivedCount: LiveData<Int> get() = _archivedCount
    val tagUsageCounts: LiveData<Map<Int, Int>> get() = _tagUsageCounts

    /**
     * The caller suspends until the count is read on the same serialized dispatcher, so the read
     * is queued behind any pending change.
     */
    suspend fun getTagsCount(): Int = withContext(dbDispatcher) { getDataCountUseCase.getTagsCount() }

    val isArchiveShown: LiveData<Boolean> get() = _isArchiveShown

    fun restoreTagUseCaseVM(tagData: TagData) {
        viewModelScope.launch(dbDispatcher) {
            restoreTagUseCase.invoke(tagData.id)
            loadListAndCounts()
        }
    }

    fun saveOrder(list: List<TagData>) {
        viewModelScope.launch(dbDispatcher) {
            // No reload follows, so tagList keeps its previous order until another action reloads
            // it.
            updateTagListOrderUseCase.invoke(list)
        }
    }

    fun toggleArchived() {
        viewModelScope.launch(dbDispatcher) {
            // The flip is made inside the dispatcher so it is ordered with pending reloads. The
            // next line may flip it back to false when the archive is empty.
            showArchived = !showArchived
            loadListAndCounts()
        }
    }
}
