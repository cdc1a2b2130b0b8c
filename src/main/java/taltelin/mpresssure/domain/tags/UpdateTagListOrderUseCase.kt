/*
 * Hands the whole reordered tag list to the repository in one call.
 */
package taltelin.mpresssure.domain.tags

import taltelin.mpresssure.domain.AppRepository

class UpdateTagListOrderUseCase(private val repository: AppRepository) {
    operator fun invoke(list: List<TagData>) = repository.updateTagListOrder(list)
}
