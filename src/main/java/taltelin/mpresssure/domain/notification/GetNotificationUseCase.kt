/*
 * Fetches one notification by id from the repository; the declared non-null return type means no
 * null comes back.
 */
package taltelin.mpresssure.domain.notification

import taltelin.mpresssure.domain.AppRepository
import taltelin.mpresssure.domain.NotificationData

class GetNotificationUseCase(private val repository: AppRepository){
    operator fun invoke(notificationId: Int) : NotificationData = repository.getNotification(notificationId)
}
