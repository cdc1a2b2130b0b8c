/*
 * Shows a Material alert dialog with the given title and message and one positive button that
 * cancels the dialog; the operator invoke lets callers call an instance like a function.
 */
package taltelin.mpresssure.presentation.helpers

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class ShowHelperDialogUseCase {
    operator fun invoke(context: Context, title: String, text: String, buttonText: String) {
        MaterialAlertDialogBuilder(context)
            .setTitle(title)
            .setMessage(text)
            .setPositiveButton(buttonText){dialog, _ ->
                dialog.cancel()
            }
            .show()

    }
}
