/*
 * Binds the dialog_tag_limit layout to a close image, an image, a message, a title and a Material
 * upgrade button inside a NestedScrollView root. inflate builds the view tree and passes it to
 * bind, which looks up the five ids in order and builds the binding only when each is found;
 * otherwise it throws naming the missing id.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import taltelin.mpresssure.R;

public final class DialogTagLimitBinding implements ViewBinding {
    private final NestedScrollView rootView;

    public final ImageView dtlClose;

    public final ImageView dtlImage;

    public final TextView dtlMessage;

    public final TextView dtlTitle;

    /**
     * Typed as MaterialButton, so in bind the assignment from findChildViewById fails with
     * ClassCastException if the view under this id is some other class.
     */
    public final MaterialButton dtlUpgrade;

    private DialogTagLimitBinding(NestedScrollView rootView, ImageView dtlClose, ImageView dtlImage,
            TextView dtlMessage, TextView dtlTitle, MaterialButton dtlUpgrade) {
        this.rootView = rootView;
        this.dtlClose = dtlClose;
        this.dtlImage = dtlImage;
        this.dtlMessage = dtlMessage;
        this.dtlTitle = dtlTitle;
        this.dtlUpgrade = dtlUpgrade;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root is inflated without container layout params and left unattached for
     * the caller to place.
     */
    public static DialogTagLimitBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogTagLimitBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_tag_limit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogTagLimitBinding bind(View rootView) {
        // Each required view is looked up in turn; the first missing one is reported.
        int id;
        // If dtlMessage is absent, dtlClose and dtlImage have already been found, id is
        // R.id.dtlMessage, and the block exits before the title and upgrade button are checked.
        missingId: {
            id = R.id.dtlClose;
            ImageView dtlClose = ViewBindings.findChildViewById(rootView, id);
            if (dtlClose == null) {
                break missingId;
            }

            id = R.id.dtlImage;
            ImageView dtlImage = ViewBindings.findChildViewById(rootView, id);
            if (dtlImage == null) {
                break missingId;
            }

            id = R.id.dtlMessage;
            TextView dtlMessage = ViewBindings.findChildViewById(rootView, id);
            if (dtlMessage == null) {
                break missingId;
            }

            id = R.id.dtlTitle;
            TextView dtlTitle = ViewBindings.findChildViewById(rootView, id);
            if (dtlTitle == null) {
                break missingId;
            }

            id = R.id.dtlUpgrade;
            MaterialButton dtlUpgrade = ViewBindings.findChildViewById(rootView, id);
            if (dtlUpgrade == null) {
                break missingId;
            }

            return new DialogTagLimitBinding((NestedScrollView) rootView, dtlClose, dtlImage,
                    dtlMessage, dtlTitle, dtlUpgrade);
        }
        // The exception is a NullPointerException carrying the resource name, e.g.
        // taltelin.mpresssure:id/dtlUpgrade when only the upgrade button is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
