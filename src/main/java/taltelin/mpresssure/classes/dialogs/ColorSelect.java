/*
 * Shows a modal colour-picker dialog that starts at a given colour and passes the picked colour to
 * a callback, but only when OK is pressed. Cancel closes the dialog without calling back.
 */
package taltelin.mpresssure.classes.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SVBar;

import taltelin.mpresssure.R;
import taltelin.mpresssure.helpers.Utils;

@SuppressWarnings("UnusedDeclaration")
public class ColorSelect {
    /**
     * Receives the picked colour as a packed ARGB int.
     */
    public interface ColorSelectSet{
        void resultant(int newColorInt);
    }

    public static void init(final Activity activity, int color, final ColorSelectSet colorSelectSet){
        final Dialog d = new Dialog(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dialog_select_color);
        if (d.getWindow() != null)
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final ColorPicker picker = d.findViewById(R.id.picker);
        SVBar svBar = d.findViewById(R.id.svbar);
        // Links the saturation/value bar to the wheel, so dragging the bar changes the colour that
        // getColor returns.
        picker.addSVBar(svBar);
        // The old centre colour keeps the starting colour on screen, so the user can compare it
        // with the new choice.
        picker.setOldCenterColor(color);
        picker.setColor(color);


        d.findViewById(R.id.dpc_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback runs. A callback that opens another
                // dialog therefore does not stack it on this one.
                d.dismiss();
                colorSelectSet.resultant(picker.getColor());
            }
        });
        d.findViewById(R.id.dpc_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
            }
        });

        if (d.getWindow() != null) {
            d.getWindow().getAttributes().windowAnimations = R.style.DialogPoint;
            // The width comes from Utils.getDialogWidth and the height wraps the picker's content.
            d.getWindow().setLayout(Utils.getDialogWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        d.show();
    }
}
