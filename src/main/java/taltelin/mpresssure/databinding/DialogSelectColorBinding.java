/*
 * Binds the dialog_select_color layout, whose root is a CardView, to its title, a cancel image, an
 * OK button, a holocolorpicker ColorPicker and its SVBar. Both inflate overloads funnel into bind,
 * which resolves all five ids and either returns a fully populated binding or throws on the first
 * one that is absent.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SVBar;

import taltelin.mpresssure.R;

public final class DialogSelectColorBinding implements ViewBinding {
    /**
     * Exposed through getRoot typed as CardView; because bind casts to this type, any other root
     * type fails with ClassCastException.
     */
    private final CardView rootView;

    public final TextView ddaTitle;

    public final ImageView dpcCancel;

    public final Button dpcOk;

    public final ColorPicker picker;

    public final SVBar svbar;

    private DialogSelectColorBinding(CardView rootView, TextView ddaTitle, ImageView dpcCancel,
            Button dpcOk, ColorPicker picker, SVBar svbar) {
        this.rootView = rootView;
        this.ddaTitle = ddaTitle;
        this.dpcCancel = dpcCancel;
        this.dpcOk = dpcOk;
        this.picker = picker;
        this.svbar = svbar;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    public static DialogSelectColorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, so the returned view is the CardView itself; when attachToParent
     * is true it is added to parent afterwards, which requires a non-null parent.
     */
    public static DialogSelectColorBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_select_color, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogSelectColorBinding bind(View rootView) {
        // Each required view is looked up in turn; the first missing one is reported.
        int id;
        missingId: {
            id = R.id.ddaTitle;
            TextView ddaTitle = ViewBindings.findChildViewById(rootView, id);
            if (ddaTitle == null) {
                break missingId;
            }

            // The resource ids dpc_cancel and dpc_ok are spelled differently from the fields
            // dpcCancel and dpcOk, and the error message reports the resource name, not the field
            // name.
            id = R.id.dpc_cancel;
            ImageView dpcCancel = ViewBindings.findChildViewById(rootView, id);
            if (dpcCancel == null) {
                break missingId;
            }

            id = R.id.dpc_ok;
            Button dpcOk = ViewBindings.findChildViewById(rootView, id);
            if (dpcOk == null) {
                break missingId;
            }

            id = R.id.picker;
            ColorPicker picker = ViewBindings.findChildViewById(rootView, id);
            if (picker == null) {
                break missingId;
            }

            id = R.id.svbar;
            SVBar svbar = ViewBindings.findChildViewById(rootView, id);
            if (svbar == null) {
                break missingId;
            }

            return new DialogSelectColorBinding((CardView) rootView, ddaTitle, dpcCancel, dpcOk,
                    picker, svbar);
        }
        // If the picker is missing, id is R.id.picker and the message ends with
        // taltelin.mpresssure:id/picker.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
