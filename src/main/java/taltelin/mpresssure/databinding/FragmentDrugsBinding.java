/*
 * Binds the fragment_drugs layout: a LinearLayout root with a RecyclerView, a LinearLayout fdND
 * and an ImageView fdNDI. inflate builds the view tree and passes it to bind. bind finds the three
 * children by id and fails with a NullPointerException naming the first one that is absent.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import taltelin.mpresssure.R;

public final class FragmentDrugsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Only the RecyclerView reference is held. No adapter or layout manager is set on it in this
     * class.
     */
    @NonNull
    public final RecyclerView fdList;

    @NonNull
    public final LinearLayout fdND;

    @NonNull
    public final ImageView fdNDI;

    private FragmentDrugsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView fdList,
            @NonNull LinearLayout fdND, @NonNull ImageView fdNDI) {
        this.rootView = rootView;
        this.fdList = fdList;
        this.fdND = fdND;
        this.fdNDI = fdNDI;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDrugsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDrugsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_drugs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDrugsBinding bind(@NonNull View rootView) {
        int id;
        // Lookups go fdList, fdND, fdNDI. If fdND is missing, id equals R.id.fdND at the break and
        // fdNDI is not searched.
        missingId: {
            id = R.id.fdList;
            RecyclerView fdList = ViewBindings.findChildViewById(rootView, id);
            if (fdList == null) {
                break missingId;
            }

            id = R.id.fdND;
            LinearLayout fdND = ViewBindings.findChildViewById(rootView, id);
            if (fdND == null) {
                break missingId;
            }

            id = R.id.fdNDI;
            ImageView fdNDI = ViewBindings.findChildViewById(rootView, id);
            if (fdNDI == null) {
                break missingId;
            }

            // The root is cast last, so a root of another type fails with ClassCastException only
            // after all three children were found.
            return new FragmentDrugsBinding((LinearLayout) rootView, fdList, fdND, fdNDI);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
