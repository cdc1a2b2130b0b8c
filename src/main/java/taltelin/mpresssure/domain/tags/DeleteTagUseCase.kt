/*
 * Deletes a tag in the repository, then removes its id from the saved filter-tag setting so the
 * filter no longer holds the deleted tag.
 */
package taltelin.mpresssure.domain.tags

import android.content.Context
import taltelin.mpresssure.classes.Configurations
import taltelin.mpresssure.domain.AppRepository
import taltelin.mpresssure.helpers.MUtils

class DeleteTagUseCase(
    private val repository: AppRepository,
    val context: Context
) {
    operator fun invoke(tagId: Int) {
        repository.deleteTag(tagId)
        cleanFiltersByDeletedTag(tagId)
    }

    private fun cleanFiltersByDeletedTag(tagId: Int) {
        val tagIdsToDelete = MUtils.getListFromString(Configurations.getFilterTags(context))
        // The space-separated setting is rewritten only when the id was actually in it.
        if (tagIdsToDelete.contains(tagId)) {
            tagIdsToDelete.remove(tagId)
            Configurations.setFilterTags(
                context,
                MUtils.getStringFromList(tagIdsToDelete, " ")
            )
        }
    }
}
