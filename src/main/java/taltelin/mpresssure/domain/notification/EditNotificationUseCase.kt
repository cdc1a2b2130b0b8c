package taltelin.mpresssure.domain.notification

import taltelin.mpresssure.domain.AppRepository
import taltelin.mpresssure.domain.NotificationData

/**
 * Hands the notification to the repository without checks.
 */
class EditNotificationUseCase(private val repository: AppRepository) {
    operator fun invoke(notification: NotificationData) = repository.editNotification(notification)
}
