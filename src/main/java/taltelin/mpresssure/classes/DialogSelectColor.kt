/*
 * Shows a modal color picker dialog as soon as DialogSelectColor is constructed, starting at
 * curColor, and reports the chosen color through the ColorSelectSet callback. The SV bar is linked
 * to the picker, so it sets the saturation and value of the picked hue. OK dismisses the dialog
 * and then calls resultant with the picker's color, while Cancel only dismisses, so no callback
 * fires.
 */
package taltelin.mpresssure.classes

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.larswerkman.holocolorpicker.ColorPicker
import com.larswerkman.holocolorpicker.SVBar
import taltelin.mpresssure.R
import taltelin.mpresssure.helpers.MUtils

class DialogSelectColor(activity: Activity, curColor: Int, colorSelectSet: ColorSelectSet) {
    interface ColorSelectSet {
        fun resultant(color: Int)
    }

    init {
        val d = Dialog(activity)
        d.requestWindowFeature(Window.FEATURE_NO_TITLE)
        d.setContentView(R.layout.dialog_select_color)
        if (d.window != null) d.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val picker = d.findViewById<ColorPicker>(R.id.picker)
        val svBar = d.findViewById<SVBar>(R.id.svbar)
        picker.addSVBar(svBar)
        svBar.setSaturation(0.3f)
        picker.setShowOldCenterColor(false)
        picker.setColor(curColor)
        d.findViewById<View>(R.id.dpc_ok).setOnClickListener {
            d.dismiss()
            colorSelectSet.resultant(picker.color)
        }
        d.findViewById<View>(R.id.dpc_cancel).setOnClickListener { d.dismiss() }
        if (d.window != null)
            d.window!!.setLayout(MUtils.getDialogWidth(activity),
                    ViewGroup.LayoutParams.WRAP_CONTENT)
        d.show()
    }
}
