/*
 * Returns the repository's tag list as is, without filtering or sorting.
 */
package taltelin.mpresssure.domain.tags

import taltelin.mpresssure.domain.AppRepository

class GetTagListUseCase(private val repository: AppRepository) {
    operator fun invoke(): List<TagData> = repository.getTagList()
}
