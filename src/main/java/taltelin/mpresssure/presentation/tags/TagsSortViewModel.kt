/*
 * Supplies the non-archived tags for reordering and writes the order the user chooses back through
 * the repository. The list is loaded once, when the ViewModel is created.
 */
package taltelin.mpresssure.presentation.tags

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import taltelin.mpresssure.data.AppRepositoryImpl
import taltelin.mpresssure.domain.tags.GetTagListUseCase
import taltelin.mpresssure.domain.tags.TagData
import taltelin.mpresssure.domain.tags.UpdateTagListOrderUseCase

class TagsSortViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = AppRepositoryImpl(application)
    private val getTagListUseCase = GetTagListUseCase(repository)
    private val updateTagListOrderUseCase = UpdateTagListOrderUseCase(repository)
    private val _tagList = MutableLiveData<List<TagData>>()
    val tagList: LiveData<List<TagData>> = _tagList

    init{
        updateList()
    }
    private fun updateList(){
        // Setting value directly requires the main thread, and the database read also runs on that
        // same thread. Tags marked deleted are left out.
        _tagList.value = getTagListUseCase.invoke().filter { !it.isDeleted }
    }


    fun saveSortedList(listSorted: List<TagData>) {
        // This runs on the caller's thread, and tagList is not refreshed afterwards.
        updateTagListOrderUseCase.invoke(listSorted)
    }
}
