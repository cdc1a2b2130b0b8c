/*
 * Returns the repository's Int-to-Int usage count map unchanged, with no processing added.
 */
package taltelin.mpresssure.domain.tags

import taltelin.mpresssure.domain.AppRepository

class GetTagUsageCountsUseCase(private val repository: AppRepository) {
    operator fun invoke(): Map<Int, Int> = repository.getTagUsageCounts()
}
