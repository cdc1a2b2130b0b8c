/*
 * Binds the dialog_tag_add layout, whose root is a LinearLayout, to a close image, a color image,
 * a delete text, a name field, an OK button and a title. Callers get an instance from inflate or
 * from bind on an existing view. bind checks all six ids in a fixed order and either returns a
 * binding with every field set or throws for the first one it cannot find. The binding holds only
 * final view references.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import taltelin.mpresssure.R;

public final class DialogTagAddBinding implements ViewBinding {
    /**
     * Returned by getRoot typed as LinearLayout; bind casts to this type, so a root of a different
     * class throws ClassCastException.
     */
    private final LinearLayout rootView;

    public final ImageView dtaClose;

    public final ImageView dtaColor;

    /**
     * dtaDelete is bound like any other required view, so the layout must contain it even if a
     * caller hides it.
     */
    public final TextView dtaDelete;

    public final EditText dtaName;

    public final Button dtaOk;

    public final TextView dtaTitle;

    private DialogTagAddBinding(LinearLayout rootView, ImageView dtaClose, ImageView dtaColor,
            TextView dtaDelete, EditText dtaName, Button dtaOk, TextView dtaTitle) {
        this.rootView = rootView;
        this.dtaClose = dtaClose;
        this.dtaColor = dtaColor;
        this.dtaDelete = dtaDelete;
        this.dtaName = dtaName;
        this.dtaOk = dtaOk;
        this.dtaTitle = dtaTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogTagAddBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogTagAddBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // inflate is called with attachToRoot false so it returns the LinearLayout itself; the
        // optional addView then attaches it, and fails on a null parent.
        View root = inflater.inflate(R.layout.dialog_tag_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogTagAddBinding bind(View rootView) {
        // Each required view is looked up in turn; the first missing one is reported.
        int id;
        missingId: {
            id = R.id.dtaClose;
            ImageView dtaClose = ViewBindings.findChildViewById(rootView, id);
            if (dtaClose == null) {
                break missingId;
            }

            id = R.id.dtaColor;
            ImageView dtaColor = ViewBindings.findChildViewById(rootView, id);
            if (dtaColor == null) {
                break missingId;
            }

            id = R.id.dtaDelete;
            TextView dtaDelete = ViewBindings.findChildViewById(rootView, id);
            if (dtaDelete == null) {
                break missingId;
            }

            id = R.id.dtaName;
            EditText dtaName = ViewBindings.findChildViewById(rootView, id);
            if (dtaName == null) {
                break missingId;
            }

            id = R.id.dtaOk;
            Button dtaOk = ViewBindings.findChildViewById(rootView, id);
            if (dtaOk == null) {
                break missingId;
            }

            id = R.id.dtaTitle;
            TextView dtaTitle = ViewBindings.findChildViewById(rootView, id);
            if (dtaTitle == null) {
                break missingId;
            }

            // Reached only once all six lookups have returned non-null views.
            return new DialogTagAddBinding((LinearLayout) rootView, dtaClose, dtaColor, dtaDelete,
                    dtaName, dtaOk, dtaTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
