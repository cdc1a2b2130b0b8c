/*
 * Reports whether the setUserNonProPro flag in the mypref preferences is set, treating a missing
 * value as false.
 */
package taltelin.mpresssure.classes.money

import android.content.Context
import android.content.Context.MODE_PRIVATE

class MoneyTransferUseCase(val context: Context) {
    companion object {
        private const val KEY_HAD_NON_PRO_PRO = "setUserNonProPro"
    }
    fun isUserHadNonProPro(): Boolean = context.getSharedPreferences("mypref", MODE_PRIVATE).getBoolean(
        KEY_HAD_NON_PRO_PRO, false)
}
