/*
 * Gives typed access to the two views of R.layout.activity_money_info, a RecyclerView and a
 * MaterialToolbar, under a CoordinatorLayout root. inflate builds the tree and hands it to bind.
 * bind looks up both ids and throws a NullPointerException naming the first one absent, so an
 * instance exists only when both views were found.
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

import com.google.android.material.appbar.MaterialToolbar;

import taltelin.mpresssure.R;

public final class ActivityMoneyInfoBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final RecyclerView amiRV;

    @NonNull
    public final MaterialToolbar amiToolbar;

    private ActivityMoneyInfoBinding(@NonNull CoordinatorLayout rootView,
                                     @NonNull RecyclerView amiRV,
                                     @NonNull MaterialToolbar amiToolbar) {
        this.rootView = rootView;
        this.amiRV = amiRV;
        this.amiToolbar = amiToolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMoneyInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMoneyInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with false and adds the root itself, because LayoutInflater would otherwise
        // return parent instead of the new root. parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.activity_money_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMoneyInfoBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // amiRV is checked before amiToolbar, so if both are missing the message names amiRV,
            // for example "Missing required view with ID: <package>:id/amiRV".
            id = R.id.amiRV;
            RecyclerView amiRV = ViewBindings.findChildViewById(rootView, id);
            if (amiRV == null) {
                break missingId;
            }

            id = R.id.amiToolbar;
            MaterialToolbar amiToolbar = ViewBindings.findChildViewById(rootView, id);
            if (amiToolbar == null) {
                break missingId;
            }

            // The cast requires the layout's top view to be a CoordinatorLayout, otherwise it
            // throws ClassCastException.
            return new ActivityMoneyInfoBinding((CoordinatorLayout) rootView, amiRV, amiToolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
