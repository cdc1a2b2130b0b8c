/*
 * Serves the home screen's counts, notifications and tag filter chips, all read through use cases
 * that share one repository, with one mapper turning the results into UI models. Counts are
 * fetched afresh on each call, while the two lists reach observers through LiveData only after
 * prepareNotifications or prepareTagsForFilters runs.
 */
package taltelin.mpresssure.presentation.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import taltelin.mpresssure.data.AppRepositoryImpl
import taltelin.mpresssure.domain.GetDataCountUseCase
import taltelin.mpresssure.domain.Mapper
import taltelin.mpresssure.domain.notification.GetNotificationListUseCase
import taltelin.mpresssure.domain.tags.GetTagListUseCase
import taltelin.mpresssure.presentation.helpers.ChipSelectedData
import taltelin.mpresssure.presentation.notifications.NotificationDataVM

class MainActivityViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = AppRepositoryImpl(application)
    private val mapper = Mapper()

    private val getDataCountUseCase = GetDataCountUseCase(repository)
    private val getTagListUseCase = GetTagListUseCase(repository)
    private val getNotificationListUseCase = GetNotificationListUseCase(repository)

    /**
     * Holds no value until prepareTagsForFilters is called.
     */
    var allTagsFilterData: MutableLiveData<List<ChipSelectedData>> = MutableLiveData()
    var allNotificationsList: MutableLiveData<List<NotificationDataVM>> = MutableLiveData()

    fun getDrugsCount() = getDataCountUseCase.getDrugsCount()
    fun getNotificationsCount() = getDataCountUseCase.getNotificationsCount()
    fun getTagsCount() = getDataCountUseCase.getTagsCount()

    /**
     * Setting value directly needs the main thread, and observers receive the mapped list at once.
     */
    fun prepareNotifications() {
        allNotificationsList.value = mapper.mapNotificationToVM(getNotificationListUseCase.invoke())
    }

    fun prepareTagsForFilters() {
        // Tags flagged as deleted are dropped before mapping, so they never show up as chips.
        allTagsFilterData.value =
            mapper.mapTagDataToChipSelector(getTagListUseCase.invoke().filter { !it.isDeleted })    }

}
