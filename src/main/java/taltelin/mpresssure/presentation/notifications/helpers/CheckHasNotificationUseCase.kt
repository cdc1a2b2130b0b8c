/*
 * Fetches one stored notification by id for callers that have only a Context. Each call builds a
 * fresh repository and GetNotificationUseCase and returns the domain NotificationData.
 */
package taltelin.mpresssure.presentation.notifications.helpers

import android.content.Context
import taltelin.mpresssure.data.AppRepositoryImpl
import taltelin.mpresssure.domain.Mapper
import taltelin.mpresssure.domain.NotificationData
import taltelin.mpresssure.domain.notification.GetNotificationUseCase

class CheckHasNotificationUseCase {
    companion object {
        fun getNotification(context: Context, notificationId: Int): NotificationData {
            val repository = AppRepositoryImpl(context)
            val mapper = Mapper()
            val gnuc = GetNotificationUseCase(repository)
            return gnuc(notificationId)
        }
    }
}
