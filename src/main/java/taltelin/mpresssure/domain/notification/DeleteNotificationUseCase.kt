/*
 * Deletes a notification by its id, leaving the whole operation to the repository.
 */
package taltelin.mpresssure.domain.notification

import taltelin.mpresssure.domain.AppRepository

class DeleteNotificationUseCase(private val repository: AppRepository) {
    operator fun invoke(notificationId: Int) = repository.deleteNotification(notificationId)
}
