/*
 * Binds the dialog_stat_group layout to a close image, a RecyclerView and a title under a
 * NestedScrollView root. inflate creates the view tree and hands it to bind, which resolves the
 * three ids and throws naming the first absent one, so a returned binding has no null fields.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import taltelin.mpresssure.R;

public final class DialogStatGroupBinding implements ViewBinding {
    private final NestedScrollView rootView;

    public final ImageView dsgClose;

    /**
     * Only the RecyclerView itself is bound; its adapter and layout manager are not set here.
     */
    public final RecyclerView dsgRV;

    public final TextView dsgTitle;

    private DialogStatGroupBinding(NestedScrollView rootView, ImageView dsgClose, RecyclerView dsgRV,
            TextView dsgTitle) {
        this.rootView = rootView;
        this.dsgClose = dsgClose;
        this.dsgRV = dsgRV;
        this.dsgTitle = dsgTitle;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static DialogStatGroupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogStatGroupBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Uses attachToRoot false so the call returns the inflated root rather than the parent;
        // attaching is done by hand only when asked, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.dialog_stat_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogStatGroupBinding bind(View rootView) {
        // Each required view is looked up in turn; the first missing one is reported.
        int id;
        missingId: {
            id = R.id.dsgClose;
            ImageView dsgClose = ViewBindings.findChildViewById(rootView, id);
            if (dsgClose == null) {
                break missingId;
            }

            id = R.id.dsgRV;
            RecyclerView dsgRV = ViewBindings.findChildViewById(rootView, id);
            if (dsgRV == null) {
                break missingId;
            }

            id = R.id.dsgTitle;
            TextView dsgTitle = ViewBindings.findChildViewById(rootView, id);
            if (dsgTitle == null) {
                break missingId;
            }

            // Reached only after all three lookups succeed; a root that is not a NestedScrollView
            // fails here with ClassCastException.
            return new DialogStatGroupBinding((NestedScrollView) rootView, dsgClose, dsgRV,
                    dsgTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
