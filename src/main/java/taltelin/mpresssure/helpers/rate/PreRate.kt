/*
 * Shows the in-app rating prompts and sends the user to the store listing. init builds an instance
 * and keeps the Activity both directly and through a WeakReference. showIfNeed then shows the
 * first prompt when TimeSettings asks for it, or goes straight to the star dialog when showme is
 * set. The first prompt can lead to the star dialog, whose button opens the store for high ratings
 * or DialogReview for low ones. Both dialogs record show modes through TimeSettings. The companion
 * holds static entry points, the first-start time record and the store-link helper.
 */
package taltelin.mpresssure.helpers.rate

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import java.lang.ref.WeakReference
import java.util.Locale

import taltelin.mpresssure.R
import taltelin.mpresssure.classes.money.Money
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.helpers.MUtils2
import taltelin.mpresssure.helpers.Utils

class PreRate {
    /**
     * Set only by init; reading it before init throws UninitializedPropertyAccessException.
     */
    private lateinit var cntxRef: WeakReference<Context>
    private lateinit var activity: Activity
    /**
     * Only the two-argument init sets this; otherwise it stays false and only the TimeSettings
     * check can show a dialog.
     */
    private var showme = false

    fun showIfNeed(): Boolean {
        // The TimeSettings check is tested first, so it wins even when showme is set. The Boolean
        // reports whether any dialog was shown.
        return when {
            TimeSettings.needShowPreRateDialog(cntxRef.get()) -> {
                showRateDialog()
                true
            }
            showme -> {
                showPreStarsDialog()
                true
            }
            else -> false
        }
    }

    private fun showRateDialog() {
        val context = cntxRef.get()
        // Throws if the weak reference has been cleared, since the context is unwrapped with !!.
        val dialog = Dialog(context!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_rate)
        // Never stores show mode 2, Later just closes without saving anything, and Rate moves on
        // to the star dialog.
        dialog.findViewById<View>(R.id.drNever).setOnClickListener {
            TimeSettings.setShowMode(cntxRef.get(), 2)
            dialog.dismiss()
        }
        dialog.findViewById<View>(R.id.drLater).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<View>(R.id.drRate).setOnClickListener {
            dialog.dismiss()
            showPreStarsDialog()
        }
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window!!.attributes.windowAnimations = R.style.DialogPoint
            dialog.window!!.setLayout(Utils.getDialogWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog.show()
        // Mode 1 and the show time are saved right after showing, whichever button is pressed
        // later.
        TimeSettings.setShowMode(
            cntxRef.get(),
            1
        )
        TimeSettings.saveLastShowTime(cntxRef.get())
    }

    fun showPreStarsDialog() {
        val context = cntxRef.get()
        val dialog = Dialog(context!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_rate2)
        val rb = dialog.findViewById<RatingBar>(R.id.dr2Rating)
        val text1 = dialog.findViewById<TextView>(R.id.dr2T1)
        val text2 = dialog.findViewById<TextView>(R.id.dr2T2)
        val icon = dialog.findViewById<ImageView>(R.id.dr2Icon)
        rb.onRatingBarChangeListener =
            RatingBar.OnRatingBarChangeListener { _, rating, _ ->
                when (rating.toInt()) {
                    1 -> {
                        text1.setText(R.string.rate_1t)
                        // Ratings 1 to 3 share the rate_1s body, filled with the app name passed
                        // through MUtils2.capitaliseAllLetters, and differ only in title and icon.
                        // Ratings 4 and 5 share rate_4s.
                        text2.text = String.format(
                            activity.getString(R.string.rate_1s),
                            MUtils2.capitaliseAllLetters(
                                activity.getString(R.string.app_name)
                            )
                        )
                        icon.setImageResource(R.drawable.mood1)
                    }
                    2 -> {
                        text1.setText(R.string.rate_2t)
                        text2.text = String.format(
                            activity.getString(R.string.rate_1s),
                            MUtils2.capitaliseAllLetters(
                                activity.getString(R.string.app_name)
                            )
                        )
                        icon.setImageResource(R.drawable.mood1)
                    }
                    3 -> {
                        text1.setText(R.string.rate_3t)
                        text2.text = String.format(
                            activity.getString(R.string.rate_1s),
                            MUtils2.capitaliseAllLetters(
                                activity.getString(R.string.app_name)
                            )
                        )
                        icon.setImageResource(R.drawable.mood2)
                    }
                    4 -> {
                        text1.text = activity.getString(R.string.rate_4t).toUpperCase(Locale.getDefault())
                        text2.setText(R.string.rate_4s)
                        icon.setImageResource(R.drawable.mood3)
                    }
                    5 -> {
                        text1.text = activity.getString(R.string.rate_5t).toUpperCase(Locale.getDefault())
                        text2.setText(R.string.rate_4s)
                        icon.setImageResource(R.drawable.mood3)
                    }
                }
            }
        dialog.findViewById<View>(R.id.dr2Rate).setOnClickListener {
            // Show mode 2 is saved before branching, so both outcomes record it.
            TimeSettings.setShowMode(cntxRef.get(), 2)
            dialog.dismiss()
            // Branches on the bar's progress rather than on the rating value. A progress of 4 or
            // more opens the store; anything lower opens DialogReview.
            if (rb.progress >= 4)
                rateToGP(cntxRef.get())
            else {
                dialog.dismiss()
                DialogReview(cntxRef.get()!!, true, null, "", true)
            }
        }
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window!!.attributes.windowAnimations = R.style.DialogPoint
            dialog.window!!.setLayout(Utils.getDialogWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog.show()
    }

    companion object {
        //region rate
        fun showRateDialogIfNeed(activity: Activity) {
            // Uses the one-argument init, so showme is false, and the returned Boolean is
            // discarded.
            init(activity).showIfNeed()
        }
        fun init(act: Activity): PreRate {
            val rate = PreRate()
            rate.activity = act
            rate.cntxRef = WeakReference(act)
            return rate
        }
        fun init(act: Activity, showmee: Boolean): PreRate {
            val rate = PreRate()
            rate.activity = act
            rate.cntxRef = WeakReference(act)
            rate.showme = showmee
            return rate
        }
        fun rateToGP2(context: Activity) {
            // When Utils.timaPassedFromStart returns true for the stored first-start key with
            // hours and 3, the star dialog opens with showme off. Otherwise mode 2 is saved and
            // the store opens directly.
            if (Utils.timaPassedFromStart(context, "setAppFirstStartTimeTime", Utils.TimaPassedFromStart.hours, 3))
                PreRate.init(context, false).showPreStarsDialog()
            else {
                TimeSettings.setShowMode(context, 2)
                rateToGP(context)
            }
        }
        fun setAppFirstStartTime(context: Context) {
            // The start time is written only when Utils.isBooleanKey returns true. It is stored as
            // a DateFormatter date line under the key that rateToGP2 reads.
            if (Utils.isBooleanKey(context, "setAppFirstStartTimeGP")) {
                val c = DateFormatter.getCalendar("")
                context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit()
                    .putString(
                        "setAppFirstStartTimeTime",
                        DateFormatter.getDateLine(c, "--")
                    )
                    .apply()
            }
        }
        fun rateToGP(context: Context?) {
            val packageName = context?.packageName
            // Tries the market: scheme first and falls back to the web listing when no app handles
            // it. With a null context, the safe calls start nothing.
            try {
                context?.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$packageName")
                    )
                )
            } catch (anfe: ActivityNotFoundException) {
                context?.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                    )
                )
            }
        }
        fun rateMe(activity: Activity) {
            TimeSettings.setShowMode(
                activity,
                2
            )
            rateToGP(activity)
        }
        fun getSystemInfo(context: Context): String {
            // Builds a footer: a separator, the infoEmail string, the package name, then the
            // version string prefixed with + when Money.isProEnabled is true and - otherwise.
            val pro = if (Money.isProEnabled(context)) "+" else "-"
            var email = "\n\n\n----------------------\n" + context.getString(R.string.infoEmail)
            email += "\n\n\nApp code: " + context.packageName
            email += "\n" + pro + context.resources.getString(R.string.prefVersionS)
            return email
        }
        //endregion rate
    }
}
