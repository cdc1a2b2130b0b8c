/*
 * Binds the footer_stats_list layout to four required children under a LinearLayout root: three
 * TextViews and the fslFilters LinearLayout. inflate creates the tree from the layout and passes
 * it to bind. bind searches for each id in turn and builds the binding only when all four are
 * found. Instances come only from bind, so every public field is non-null once a binding exists.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import taltelin.mpresssure.R;

public final class FooterStatsListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView fslFilterDisable;

    @NonNull
    public final TextView fslFilterText;

    /**
     * Found among the root's descendants by id, so it may sit at any depth of the tree rather than
     * directly under the root.
     */
    @NonNull
    public final LinearLayout fslFilters;

    @NonNull
    public final TextView fslRecords;

    private FooterStatsListBinding(@NonNull LinearLayout rootView,
            @NonNull TextView fslFilterDisable, @NonNull TextView fslFilterText,
            @NonNull LinearLayout fslFilters, @NonNull TextView fslRecords) {
        this.rootView = rootView;
        this.fslFilterDisable = fslFilterDisable;
        this.fslFilterText = fslFilterText;
        this.fslFilters = fslFilters;
        this.fslRecords = fslRecords;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FooterStatsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FooterStatsListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters even though attachment is deferred to the check
        // below. attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.footer_stats_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FooterStatsListBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so when a break leaves the block, id names the
        // first missing child. The order is fslFilterDisable, fslFilterText, fslFilters,
        // fslRecords, and children after the missing one are not checked.
        missingId: {
            id = R.id.fslFilterDisable;
            TextView fslFilterDisable = ViewBindings.findChildViewById(rootView, id);
            if (fslFilterDisable == null) {
                break missingId;
            }

            id = R.id.fslFilterText;
            TextView fslFilterText = ViewBindings.findChildViewById(rootView, id);
            if (fslFilterText == null) {
                break missingId;
            }

            id = R.id.fslFilters;
            LinearLayout fslFilters = ViewBindings.findChildViewById(rootView, id);
            if (fslFilters == null) {
                break missingId;
            }

            id = R.id.fslRecords;
            TextView fslRecords = ViewBindings.findChildViewById(rootView, id);
            if (fslRecords == null) {
                break missingId;
            }

            return new FooterStatsListBinding((LinearLayout) rootView, fslFilterDisable,
                    fslFilterText, fslFilters, fslRecords);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
