/*
 * Binds the dialog_stat_period layout, a NestedScrollView holding a close image, a RecyclerView
 * and a title, to typed fields. Both inflate overloads end in bind, which resolves each id and
 * either returns a binding with all three set or throws with the resource name of the first one
 * missing.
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

public final class DialogStatPeriodBinding implements ViewBinding {
    private final NestedScrollView rootView;

    public final ImageView dspClose;

    public final RecyclerView dspRV;

    public final TextView dspTitle;

    private DialogStatPeriodBinding(NestedScrollView rootView, ImageView dspClose,
            RecyclerView dspRV, TextView dspTitle) {
        this.rootView = rootView;
        this.dspClose = dspClose;
        this.dspRV = dspRV;
        this.dspTitle = dspTitle;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflating with a null parent and no attaching, so the root view gets no layout
     * params from a container.
     */
    public static DialogStatPeriodBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogStatPeriodBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_stat_period, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogStatPeriodBinding bind(View rootView) {
        // Each required view is looked up in turn; the first missing one is reported.
        int id;
        // break leaves the block with id set to the lookup that failed; e.g. a missing dspRV skips
        // the title lookup, and the message names taltelin.mpresssure:id/dspRV.
        missingId: {
            id = R.id.dspClose;
            ImageView dspClose = ViewBindings.findChildViewById(rootView, id);
            if (dspClose == null) {
                break missingId;
            }

            id = R.id.dspRV;
            RecyclerView dspRV = ViewBindings.findChildViewById(rootView, id);
            if (dspRV == null) {
                break missingId;
            }

            id = R.id.dspTitle;
            TextView dspTitle = ViewBindings.findChildViewById(rootView, id);
            if (dspTitle == null) {
                break missingId;
            }

            return new DialogStatPeriodBinding((NestedScrollView) rootView, dspClose, dspRV,
                    dspTitle);
        }
        // The resources come from the root view itself, so the name is resolved even though the
        // child view was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
