/*
 * Exposes the drug, notification and tag counts by delegating each straight to the repository.
 */
package taltelin.mpresssure.domain

class GetDataCountUseCase(private val repository: AppRepository) {
    fun getDrugsCount(): Int = repository.getDrugsCount()
    fun getNotificationsCount(): Int = repository.getNotificationsCount()
    fun getTagsCount(): Int = repository.getTagsCount()
}
