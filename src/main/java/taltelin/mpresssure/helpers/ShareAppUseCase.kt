/*
 * Constructing ShareAppUseCase immediately opens the system share chooser, with plain text made of
 * the app's share message followed by its store page address. All the work runs in init; the class
 * has no other behavior.
 */
package taltelin.mpresssure.helpers

import android.app.Activity
import android.content.Intent
import taltelin.mpresssure.R

class ShareAppUseCase(
    val activity: Activity
) {

    init {
        // Any Exception thrown while building or starting the chooser is caught and ignored, so a
        // failed share shows nothing to the user.
        try {
            val sharingIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name))
                val playStoreUrl = "https://play.google.com/store/apps/details?id=taltelin.mpresssure"
                // The text layout is a newline, the message, a blank line, the address, and two
                // trailing newlines.
                val shareText = String.format("\n%s\n\n%s\n\n", activity.getString(R.string.ShareAppText), playStoreUrl)
                putExtra(Intent.EXTRA_TEXT, shareText)
            }

            activity.startActivity(
                Intent.createChooser(
                    sharingIntent,
                    activity.getString(R.string.choose_email_provider)
                )
            )
        } catch (e: Exception) {
        }
    }

}
