/*
 * Passes an edited tag straight to the repository to save it.
 */
package taltelin.mpresssure.domain.tags

import taltelin.mpresssure.domain.AppRepository

class EditTagUseCase(private val repository: AppRepository) {
    operator fun invoke(tag: TagData) = repository.editTag(tag)
}
