package taltelin.mpresssure.classes.money

import android.content.Context
import android.content.res.ColorStateList
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import taltelin.mpresssure.R

/**
 * The paywall's loading spinner, put into am3LoadingL while products load or a purchase runs.
 */
class Money2ActivitySpinner(context: Context) : ProgressBar(context) {
    init {
        isIndeterminate = true
        indeterminateTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorAccent))
    }
}
