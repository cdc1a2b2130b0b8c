/*
 * Shows a bottom-sheet promo dialog whose Done key and continue button both run checkCode on the
 * entered text; only a passing code calls result(true) and closes the sheet, while a failing one
 * leaves it open with no callback.
 */
package taltelin.mpresssure.classes.money

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Calendar
import kotlin.math.abs

import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.DialogPromoBinding
import taltelin.mpresssure.helpers.DateFormatter

class DialogPromo(val context: Context, resultant: Resultant) {
    fun hideKeyboard(v: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v.applicationWindowToken, 0)
        v.clearFocus()
    }
    init {
        val binding = DialogPromoBinding.inflate(LayoutInflater.from(context), null, false)
        val dialog = BottomSheetDialog(context, R.style.BottomSheet)
        // Always returns true to consume the action, and hides the keyboard even for rejected
        // codes or for actions other than Done.
        binding.dpCode.setOnEditorActionListener { textView, keyCode, _ ->
            if (keyCode == EditorInfo.IME_ACTION_DONE) {
                val code = binding.dpCode.text.toString()
                if(checkCode(code)){
                    resultant.result(true)
                    dialog.dismiss()
                }
            }
            hideKeyboard(binding.dpCode)
            true
        }
        binding.dpContinue.setOnClickListener {
            val code = binding.dpCode.text.toString()
            if(checkCode(code)){
                resultant.result(true)
                dialog.dismiss()
            }
        }
        // Opens the sheet fully expanded and skips the collapsed state; does nothing if the sheet
        // view is not found.
        dialog.setOnShowListener {
            val d = it as BottomSheetDialog
            val bottomSheet = d.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return@setOnShowListener
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            BottomSheetBehavior.from(bottomSheet).skipCollapsed = true
        }
        dialog.setContentView(binding.root)
        dialog.show()
    }

    companion object{
        /**
         * Needs 7 characters beginning with MBP. Characters 3-4 minus 19 set the day and
         * characters 5-6 minus 42 set the zero-based month, so MBP2443 gives day 5 of month 1,
         * February; non-numeric pairs become 1. Both calendars come from the same DateFormatter
         * call, and the code passes if they differ by under 7 days either way, measured in seconds
         * (604800).
         */
        fun checkCode(code: String): Boolean {
            if(code.length == 7) {
                val today = DateFormatter.getCalendar("")
                val p = code.substring(0, 3)
                var d = code.substring(3, 5).toIntOrNull() ?: 1
                d -= 19
                var m = code.substring(5, 7).toIntOrNull() ?: 1
                val enter = DateFormatter.getCalendar("")
                enter.set(Calendar.MONTH, (m - 42))
                enter.set(Calendar.DAY_OF_MONTH, d)
                val diff = (today.timeInMillis - enter.timeInMillis) / 1000
                val diffDays = abs(diff.toInt())
                if (diffDays < (7 * 24 * 60 * 60) && p == "MBP") {
                    return true
                }
            }
            return false
        }
    }
    interface Resultant{
        fun result(hasPremium: Boolean)
    }
}
