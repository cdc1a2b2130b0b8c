package taltelin.mpresssure.helpers

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import taltelin.mpresssure.databinding.DialogNewUserBinding

/**
 * After the first saved measurement, offers once to add reminders.
 */
object DialogNewUser {
    private const val KEY_CAN_SHOW = "dialogNewUserCanShow"

    fun setCanShowDialog(context: Context, canShow: Boolean) {
        context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putBoolean(KEY_CAN_SHOW, canShow).apply()
    }

    /**
     * Shows the offer if a measurement was saved and it was never shown; onAdd runs on "add".
     */
    fun init(activity: Activity, onAdd: () -> Unit) {
        if (!activity.getSharedPreferences("mypref", Context.MODE_PRIVATE).getBoolean(KEY_CAN_SHOW, false)) return
        // isBooleanKey is true only on its first call, so the offer comes once.
        if (!MUtils.isBooleanKey(activity, "dialogNewUserShowed")) return
        val binding = DialogNewUserBinding.inflate(LayoutInflater.from(activity))
        val dialog = Dialog(activity)
        dialog.setContentView(binding.root)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.dnuCancel.setOnClickListener { dialog.dismiss() }
        binding.dnuAdd.setOnClickListener {
            dialog.dismiss()
            onAdd()
        }
        dialog.show()
    }
}
