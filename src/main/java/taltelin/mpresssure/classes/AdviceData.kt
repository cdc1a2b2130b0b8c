/*
 * Looks up an advice entry's title and body by index from two parallel string-array resources, so
 * one id selects both.
 */
package taltelin.mpresssure.classes

import android.content.Context

import taltelin.mpresssure.R

class AdviceData {
    companion object {
        fun getDescription(context: Context, id: Int): String {
            return context.resources.getStringArray(R.array.adviceText)[id]
        }
        fun getName(context: Context, id: Int): String {
            return context.resources.getStringArray(R.array.adviceName)[id]
        }
    }
}
