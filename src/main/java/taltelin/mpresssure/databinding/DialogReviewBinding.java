/*
 * Binds the dialog_review layout to typed references: a scroll root plus a checkbox container, an
 * image, a send button, a text field, a title and four checkboxes. Callers either inflate the
 * layout through one of the two inflate overloads, which both end in bind, or hand an already
 * inflated view straight to bind. bind looks up every required id under the root and builds an
 * instance only when all nine are present; otherwise it throws, so a returned binding never holds
 * a null field. The object keeps no state beyond these final references.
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

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import taltelin.mpresssure.R;

public final class DialogReviewBinding implements ViewBinding {
    /**
     * Typed as NestedScrollView because bind casts the inflated root to it, and getRoot returns it
     * under that narrower type rather than plain View.
     */
    private final NestedScrollView rootView;

    public final LinearLayout drvCheckBoxes;

    public final ImageView drvImage;

    public final Button drvSend;

    public final EditText drvText;

    public final TextView drvTitle;

    /**
     * Each of the four checkboxes is found by its own id anywhere under the root, so bind does not
     * require them to sit inside drvCheckBoxes.
     */
    public final MaterialCheckBox drvV1;

    public final MaterialCheckBox drvV2;

    public final MaterialCheckBox drvV3;

    public final MaterialCheckBox drvV4;

    private DialogReviewBinding(NestedScrollView rootView, LinearLayout drvCheckBoxes,
            ImageView drvImage, Button drvSend, EditText drvText, TextView drvTitle,
            MaterialCheckBox drvV1, MaterialCheckBox drvV2, MaterialCheckBox drvV3,
            MaterialCheckBox drvV4) {
        this.rootView = rootView;
        this.drvCheckBoxes = drvCheckBoxes;
        this.drvImage = drvImage;
        this.drvSend = drvSend;
        this.drvText = drvText;
        this.drvTitle = drvTitle;
        this.drvV1 = drvV1;
        this.drvV2 = drvV2;
        this.drvV3 = drvV3;
        this.drvV4 = drvV4;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the root is created without container layout params and
     * is never attached.
     */
    public static DialogReviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogReviewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root rather than
        // the parent; any attaching is done by hand on the next lines, and a true attachToParent
        // with a null parent throws at addView.
        View root = inflater.inflate(R.layout.dialog_review, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogReviewBinding bind(View rootView) {
        // Each required view is looked up in turn; the first missing one is reported.
        int id;
        // A labelled block: each failed lookup breaks out with id still set to the view just
        // tried, and reaching the return means all nine were found.
        missingId: {
            id = R.id.drvCheckBoxes;
            LinearLayout drvCheckBoxes = ViewBindings.findChildViewById(rootView, id);
            if (drvCheckBoxes == null) {
                break missingId;
            }

            id = R.id.drvImage;
            ImageView drvImage = ViewBindings.findChildViewById(rootView, id);
            if (drvImage == null) {
                break missingId;
            }

            id = R.id.drvSend;
            Button drvSend = ViewBindings.findChildViewById(rootView, id);
            if (drvSend == null) {
                break missingId;
            }

            id = R.id.drvText;
            EditText drvText = ViewBindings.findChildViewById(rootView, id);
            if (drvText == null) {
                break missingId;
            }

            id = R.id.drvTitle;
            TextView drvTitle = ViewBindings.findChildViewById(rootView, id);
            if (drvTitle == null) {
                break missingId;
            }

            id = R.id.drvV1;
            MaterialCheckBox drvV1 = ViewBindings.findChildViewById(rootView, id);
            if (drvV1 == null) {
                break missingId;
            }

            id = R.id.drvV2;
            MaterialCheckBox drvV2 = ViewBindings.findChildViewById(rootView, id);
            if (drvV2 == null) {
                break missingId;
            }

            id = R.id.drvV3;
            MaterialCheckBox drvV3 = ViewBindings.findChildViewById(rootView, id);
            if (drvV3 == null) {
                break missingId;
            }

            id = R.id.drvV4;
            MaterialCheckBox drvV4 = ViewBindings.findChildViewById(rootView, id);
            if (drvV4 == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view passed to bind is not a
            // NestedScrollView, even when every child id was found.
            return new DialogReviewBinding((NestedScrollView) rootView, drvCheckBoxes, drvImage,
                    drvSend, drvText, drvTitle, drvV1, drvV2, drvV3, drvV4);
        }
        // getResourceName turns the numeric id into its package:type/name form; e.g. a missing
        // send button gives "Missing required view with ID: taltelin.mpresssure:id/drvSend".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
