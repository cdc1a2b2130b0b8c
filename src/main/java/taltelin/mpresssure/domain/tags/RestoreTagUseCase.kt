/*
 * Forwards a tag id to the repository to restore that tag.
 */
package taltelin.mpresssure.domain.tags

import taltelin.mpresssure.domain.AppRepository

class RestoreTagUseCase(private val repository: AppRepository) {
    operator fun invoke(tagId: Int) = repository.restoreTag(tagId)
}
