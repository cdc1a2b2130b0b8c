/*
 * Shows an exit confirmation dialog that carries a native ad and reports the user's choice through
 * DialogExitResult. All of this happens in the constructor: when no ad is available, the callback
 * fires at once with true and no dialog is shown. dismiss closes any dialog that is showing.
 */
package taltelin.mpresssure.classes.ads

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button

import com.appodeal.ads.nativead.NativeAdViewContentStream

import taltelin.mpresssure.R
import taltelin.mpresssure.helpers.MUtils

class DialogExitApp(context: Activity, r: DialogExitResult) {
    private var dialog: Dialog? = null

    init {
        val d: Dialog = object : Dialog(context) {
            // Back press reports exit but does not dismiss the dialog itself.
            override fun onBackPressed() {
                r.result(true)
            }
        }
        d.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.dialog_exit_app)
            val feed = findViewById<NativeAdViewContentStream>(R.id.deaAds)
            // result may be called during construction, so the listener must be ready before this
            // object is built.
            if (AdsMainActivityManager.showNativeAdsExit(context, feed!!)) {
                feed.visibility = View.VISIBLE
                // Both buttons dismiss the dialog first and then report: No keeps the app open,
                // Yes exits.
                findViewById<Button>(R.id.deaNo).setOnClickListener {
                    d.dismiss()
                    r.result(false)
                }
                findViewById<Button>(R.id.deaYes).setOnClickListener {
                    d.dismiss()
                    r.result(true)
                }
                if (d.window != null) {
                    d.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    d.window!!.attributes.windowAnimations = R.style.DialogPoint
                    d.window!!.setLayout(MUtils.getDialogWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                // A finishing or destroyed activity cannot attach a new window, so the dialog is
                // stored and shown only while the activity is alive.
                if (!context.isFinishing && !context.isDestroyed) {
                    dialog = d
                    dialog!!.show()
                }
            } else {
                feed.visibility = View.GONE
                r.result(true)
            }
        }
    }

    fun dismiss() {
        // runCatching swallows errors from dismiss; clearing the reference makes later calls do
        // nothing.
        if (dialog != null && dialog!!.isShowing) runCatching { dialog!!.dismiss() }
        dialog = null
    }

    /**
     * true means the app should exit.
     */
    interface DialogExitResult {
        fun result(shouldExit: Boolean)
    }
}
