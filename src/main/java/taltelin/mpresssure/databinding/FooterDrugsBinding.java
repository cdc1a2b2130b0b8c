/*
 * Binds the footer_drugs layout, whose only required child is a TextView. inflate builds the tree
 * and hands it to bind, which finds footerText and stores it beside the root LinearLayout.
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

public final class FooterDrugsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView footerText;

    private FooterDrugsBinding(@NonNull LinearLayout rootView, @NonNull TextView footerText) {
        this.rootView = rootView;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FooterDrugsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the layout's root takes no layout
        // parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FooterDrugsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.footer_drugs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FooterDrugsBinding bind(@NonNull View rootView) {
        // With a single view to check, no labeled block is needed. A missing footerText raises
        // NullPointerException naming its resource, and the root is cast to LinearLayout only
        // after the lookup succeeds.
        int id = R.id.footerText;
        TextView footerText = ViewBindings.findChildViewById(rootView, id);
        if (footerText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new FooterDrugsBinding((LinearLayout) rootView, footerText);
    }
}
