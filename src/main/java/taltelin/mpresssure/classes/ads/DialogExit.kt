/*
 * Asks whether to leave the app in a plain dialog that carries a native ad and reports the answer
 * through DialogExitResult. All the work happens in the constructor. It inflates the layout and
 * asks AdsMain to fill the ad view. Only when that returns true does it wire No and Yes, style the
 * window and show the dialog. When no ad is shown, the dialog never appears and the callback gets
 * true at once.
 */
package taltelin.mpresssure.classes.ads

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import com.appodeal.ads.native_ad.views.NativeAdViewContentStream
import taltelin.mpresssure.R
import taltelin.mpresssure.helpers.Utils

class DialogExit {
    interface DialogExitResult {
        fun result(shouldExit: Boolean)
    }

    constructor(context: Activity, r: DialogExitResult) {
        val dialog: Dialog = object : Dialog(context) {
            // Back press reports an exit without dismissing the dialog.
            override fun onBackPressed() {
                r.result(true)
            }
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_exit_app)
        val adsEA: NativeAdViewContentStream = dialog.findViewById(R.id.deaAds)
        val showed = AdsMain.showNativeAdsExit(context, adsEA)
        adsEA.visibility = if (showed) View.VISIBLE else View.GONE
        if (showed) {
            (dialog.findViewById<View>(R.id.deaNo) as Button).setOnClickListener {
                dialog.dismiss()
                r.result(false)
            }
            (dialog.findViewById<View>(R.id.deaYes) as Button).setOnClickListener {
                dialog.dismiss()
                r.result(true)
            }
            // The transparent background, custom animation, and width from Utils.getDialogWidth
            // with wrapped height apply only when a window exists.
            if (dialog.window != null) {
                dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
                dialog.window!!.attributes.windowAnimations = R.style.DialogPoint
                dialog.window!!.setLayout(Utils.getDialogWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            dialog.show()
        } else r.result(true)
    }
}
