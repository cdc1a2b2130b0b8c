/*
 * Turns a unit index into its label from the drugUnit string array, and uses the first label when
 * the index is out of range.
 */
package taltelin.mpresssure.presentation.drugs

import android.content.Context

import taltelin.mpresssure.R

object GetDrugUnitUseCase {
    fun getDrugUnit(context: Context, unitID: Int): String {
        val drugUnitList = context.resources.getStringArray(R.array.drugUnit)
        return if (unitID >= 0 && unitID < drugUnitList.size) drugUnitList[unitID] else drugUnitList[0]
    }
}
