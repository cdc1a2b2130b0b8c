/*
 * Returns the repository's notification list unchanged; invoke lets callers use the instance as a
 * function.
 */
package taltelin.mpresssure.domain.notification

import taltelin.mpresssure.domain.AppRepository
import taltelin.mpresssure.domain.NotificationData

class GetNotificationListUseCase(private val repository: AppRepository){
    operator fun invoke() : List<NotificationData> = repository.getNotificationsList()
}
