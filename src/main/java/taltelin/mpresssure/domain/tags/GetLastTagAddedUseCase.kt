/*
 * Returns the repository's last-added tag id with no extra processing.
 */
package taltelin.mpresssure.domain.tags

import taltelin.mpresssure.domain.AppRepository

class GetLastTagAddedUseCase(private val repository: AppRepository) {
    operator fun invoke(): Int = repository.getLastTagAddedId()
}
