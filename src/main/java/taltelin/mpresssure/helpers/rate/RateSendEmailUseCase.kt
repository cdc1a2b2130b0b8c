package taltelin.mpresssure.helpers.rate

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import taltelin.mpresssure.R

/**
 * Sends the user's feedback to the app's address through an e-mail app.
 */
object RateSendEmailUseCase {
    /**
     * Returns false when no e-mail app takes the message.
     */
    fun sendEmail(context: Context, text: String): Boolean {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).apply {
            putExtra(Intent.EXTRA_EMAIL, arrayOf(context.getString(R.string.app_email)))
            putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.rateSubject))
            putExtra(Intent.EXTRA_TEXT, text)
        }
        return try {
            context.startActivity(intent)
            true
        } catch (_: ActivityNotFoundException) {
            false
        }
    }
}
