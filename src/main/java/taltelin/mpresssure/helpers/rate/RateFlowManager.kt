/*
 * Drives the custom rating prompt with two bottom sheets and a jump to the store listing.
 * showIfNeed asks TimeSettings whether the first "rate us" sheet is due and shows it. Its Rate
 * button opens the star sheet, which maps the chosen star count to either a sad review dialog or
 * the store. Showing the first sheet sets the mode to SHOW_LATER and stores the current time, and
 * any star choice sets NOT_SHOW, which stops later prompts. The companion builds instances, opens
 * the store, and records the first-start time that rateToGP2 consults.
 */
package taltelin.mpresssure.helpers.rate

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.RatingBar
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import taltelin.mpresssure.classes.money.Money
import taltelin.mpresssure.databinding.DialogRate2Binding
import taltelin.mpresssure.databinding.DialogRateBinding
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.helpers.MUtils

class RateFlowManager {
    /**
     * When true, showIfNeed opens the star sheet directly even if TimeSettings says no prompt is
     * due.
     */
    private var showme: Boolean = false
    /**
     * Set only by the init factories; calling a method on an instance built with the bare
     * constructor throws because this was never assigned.
     */
    private lateinit var activity: Activity

    /**
     * Returns true when either sheet was shown, so the caller can tell whether a dialog is now on
     * screen.
     */
    fun showIfNeed(): Boolean {
        return if (TimeSettings.needShowPreRateDialog(activity)) {
            showRateDialog()
            true
        } else {
            if (showme) {
                showPreStarsDialog()
                true
            } else false
        }
    }

    fun showPreStarsDialog() {
        // A dialog needs a live activity window, so nothing is shown while the activity is
        // finishing or destroyed.
        if (activity.isFinishing) return
        if (activity.isDestroyed) return
        val dialogPhones = DialogRate2Binding.inflate(LayoutInflater.from(activity), null, false)
        val dialog = BottomSheetDialog(activity, taltelin.mpresssure.R.style.BottomSheet)
        dialogPhones.dr2Close.setOnClickListener {
            dialog.dismiss()
        }
        // rating.toInt() truncates, so 3.5 stars takes the 3 branch; a rating of 0 matches no
        // branch and leaves the sheet open.
        dialogPhones.dr2Rating.onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { _, rating, _ ->
            when (rating.toInt()) {
                // One to three stars all set NOT_SHOW and open DialogReview in its sad form
                // instead of the store.
                1 -> {
                    TimeSettings.setShowMode(activity, TimeSettings.NOT_SHOW)
                    dialog.dismiss()
                    DialogReview(activity, true, isSad = true)
                }
                2 -> {
                    TimeSettings.setShowMode(activity, TimeSettings.NOT_SHOW)
                    dialog.dismiss()
                    DialogReview(activity, true, isSad = true)
                }
                3 -> {
                    TimeSettings.setShowMode(activity, TimeSettings.NOT_SHOW)
                    dialog.dismiss()
                    DialogReview(activity, true, isSad = true)
                }
                // Four or five stars set NOT_SHOW and send the user to the store listing.
                4 -> {
                    TimeSettings.setShowMode(activity, TimeSettings.NOT_SHOW)
                    dialog.dismiss()
                    rateToGP(activity)
                }
                5 -> {
                    TimeSettings.setShowMode(activity, TimeSettings.NOT_SHOW)
                    dialog.dismiss()
                    rateToGP(activity)
                }
            }
        }
        // Forces the sheet fully expanded and skips the collapsed state, so it opens at full
        // height.
        dialog.setOnShowListener {
            val bottomSheet =
                dialog.findViewById<View>(R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }
        dialog.setContentView(dialogPhones.root)
        dialog.show()
    }

    fun showRateDialog() {
        if (activity.isFinishing) return
        if (activity.isDestroyed) return
        val dialogPhones =
            DialogRateBinding.inflate(LayoutInflater.from(activity), null, false)
        val dialog = BottomSheetDialog(activity, taltelin.mpresssure.R.style.BottomSheet)
        // Rate hands over to the star sheet; Close only dismisses, and the SHOW_LATER state set
        // below keeps the prompt scheduled.
        dialogPhones.drRate.setOnClickListener {
            dialog.dismiss()
            showPreStarsDialog()
        }
        dialogPhones.drClose.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setOnShowListener {
            val bottomSheet =
                dialog.findViewById<View>(R.id.design_bottom_sheet)
                    ?: return@setOnShowListener
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }
        dialog.setContentView(dialogPhones.root)
        dialog.show()
        // Run right after show(): SHOW_LATER also raises the interval counter in TimeSettings, and
        // the saved time starts the wait before the next prompt.
        TimeSettings.setShowMode(activity, TimeSettings.SHOW_LATER)
        TimeSettings.saveLastShowTime(activity)
    }

    companion object {
        /**
         * Builds a text block with a dashed separator, the infoEmail string, the package name and
         * the version string prefixed with "+" for pro or "-" otherwise.
         */
        fun getSystemInfo(context: Context): String {
            val proSign: String = if (Money.isProEnabled(context)) "+" else "-"
            var res =
                "\n\n\n----------------------\n" + context.getString(taltelin.mpresssure.R.string.infoEmail)
            //app code
            res += "\n\n\nApp code: ${context.packageName}"
            //pro
            res += "\n$proSign${context.resources.getString(taltelin.mpresssure.R.string.prefVersionS)}"
            return res
        }

        /**
         * Leaves showme false, so showIfNeed shows a sheet only when TimeSettings says one is due.
         */
        fun init(act: Activity): RateFlowManager {
            val res = RateFlowManager()
            res.activity = act
            return res
        }

        fun init(act: Activity, showmee: Boolean): RateFlowManager {
            val res = RateFlowManager()
            res.activity = act
            res.showme = showmee
            return res
        }

        /**
         * Tries the market: scheme first; if no activity can handle it, the catch opens the web
         * store page for the same package.
         */
        fun rateToGP(context: Context) {
            val appPackageName = context.packageName
            try {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$appPackageName")
                    )
                )
            } catch (anfe: ActivityNotFoundException) {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")
                    )
                )
            }
        }

        /**
         * The check reads the start time stored under "setAppFirstStartTimeTime" with a 3-hour
         * argument; one result shows the star sheet, the other sets NOT_SHOW and opens the store
         * directly.
         */
        fun rateToGP2(context: Activity) {
            if (MUtils.timaPassedFromStart(
                    context,
                    "setAppFirstStartTimeTime",
                    MUtils.TimaPassedFromStart.hours,
                    3
                )
            ) {
                init(context, false).showPreStarsDialog()
            } else {
                TimeSettings.setShowMode(context, TimeSettings.NOT_SHOW)
                rateToGP(context)
            }
        }

        /**
         * Writes only when MUtils.isBooleanKey approves "setAppFirstStartTimeGP", and stores the
         * date line under the key that rateToGP2 reads.
         */
        fun setAppFirstStartTime(context: Context) {
            if (MUtils.isBooleanKey(context, "setAppFirstStartTimeGP")) {
                val cal = DateFormatter.getCalendar("")
                // These keys live in "mypref", while TimeSettings stores its mode and times in a
                // preferences file named after the package.
                val shp = context.getSharedPreferences("mypref", Context.MODE_PRIVATE)
                val ed = shp.edit()
                ed.putString("setAppFirstStartTimeTime", DateFormatter.getDateLine(cal, "--"))
                ed.apply()
            }
        }

        /**
         * Discards showIfNeed's result, for callers that do not need to know whether a sheet
         * appeared.
         */
        fun showRateDialogIfNeed(activity: Activity) {
            init(activity).showIfNeed()
        }
    }
}
