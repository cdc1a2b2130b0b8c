/*
 * Binds the RecyclerView, MaterialToolbar and AppBarLayout of the activity_stat layout to public
 * fields under a CoordinatorLayout root. Either inflate overload inflates without attaching,
 * attaches by hand when asked, and passes the root to bind. bind checks the three ids in order and
 * builds the binding through the private constructor only when every one is found; otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import taltelin.mpresssure.R;

public final class ActivityStatBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final RecyclerView asaRV;

    @NonNull
    public final MaterialToolbar asaToolbar;

    @NonNull
    public final AppBarLayout asaToolbarL;

    /**
     * All three views arrive non-null from bind; the binding keeps only references, so it sees any
     * later changes made to these views elsewhere.
     */
    private ActivityStatBinding(@NonNull CoordinatorLayout rootView, @NonNull RecyclerView asaRV,
            @NonNull MaterialToolbar asaToolbar, @NonNull AppBarLayout asaToolbarL) {
        this.rootView = rootView;
        this.asaRV = asaRV;
        this.asaToolbar = asaToolbar;
        this.asaToolbarL = asaToolbarL;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityStatBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form passes a null parent and false, which avoids the
        // NullPointerException that addView would throw on a null parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_stat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityStatBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.asaRV;
            // A view with this id that is not a RecyclerView throws ClassCastException at this
            // assignment instead of being treated as missing.
            RecyclerView asaRV = ViewBindings.findChildViewById(rootView, id);
            if (asaRV == null) {
                break missingId;
            }

            id = R.id.asaToolbar;
            MaterialToolbar asaToolbar = ViewBindings.findChildViewById(rootView, id);
            if (asaToolbar == null) {
                break missingId;
            }

            id = R.id.asaToolbarL;
            AppBarLayout asaToolbarL = ViewBindings.findChildViewById(rootView, id);
            if (asaToolbarL == null) {
                break missingId;
            }

            // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
            return new ActivityStatBinding((CoordinatorLayout) rootView, asaRV, asaToolbar,
                    asaToolbarL);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
