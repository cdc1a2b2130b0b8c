/*
 * Holds the notification list for the notifications screen, loaded through the use cases, mapped
 * to view models and sorted by time. Each delete or edit writes through the repository and then
 * reloads the whole list into notificationList. An edit also copies the fresh list into
 * notificationListSetter, so observers of that second LiveData hear only about edits.
 */
package taltelin.mpresssure.presentation.notifications

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import taltelin.mpresssure.data.AppRepositoryImpl
import taltelin.mpresssure.domain.GetDataCountUseCase
import taltelin.mpresssure.domain.Mapper
import taltelin.mpresssure.domain.notification.DeleteNotificationUseCase
import taltelin.mpresssure.domain.notification.EditNotificationUseCase
import taltelin.mpresssure.domain.notification.GetNotificationListUseCase

class NotificationsListViewModel(application: Application): AndroidViewModel(application) {
    private val repository = AppRepositoryImpl(application)
    private val mapper = Mapper()
    private val editNotificationUseCase = EditNotificationUseCase(repository)
    private val deleteNotificationUseCase = DeleteNotificationUseCase(repository)
    private val getNotificationListUseCase = GetNotificationListUseCase(repository)
    private val getDataCountUseCase = GetDataCountUseCase(repository)
    val notificationList = MutableLiveData<List<NotificationDataVM>>()
    val notificationListSetter = MutableLiveData<List<NotificationDataVM>>()

    init {
        updateList()
    }

    private fun updateList(){
        // Uses .value, so it must run on the main thread. Because init calls it, the list is
        // already set when the screen first observes it.
        notificationList.value = mapper.mapNotificationToVM(getNotificationListUseCase()).sortedBy { it.time }
    }
    fun deleteNotificationUseCaseVM(notificationId: Int){
        deleteNotificationUseCase(notificationId)
        updateList()
    }
    fun editNotificationUseCaseVM(notification: NotificationDataVM){
        editNotificationUseCase(mapper.mapNotificationToDomain(notification))
        updateList()
        notificationListSetter.value = notificationList.value
    }
    fun getNotificationsCount(): Int = getDataCountUseCase.getNotificationsCount()
}
