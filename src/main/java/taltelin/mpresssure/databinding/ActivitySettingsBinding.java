/*
 * Binds the three views of the activity_settings layout, a FrameLayout, a MaterialToolbar and its
 * AppBarLayout, to public fields under a ConstraintLayout root. Inflation goes through bind, which
 * finds each id beneath the root. It throws a NullPointerException naming the first one that is
 * absent, and otherwise builds the binding through the private constructor.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import taltelin.mpresssure.R;

public final class ActivitySettingsBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout, unlike the CoordinatorLayout roots of the other bindings here,
     * because bind casts the root to that class.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout aSettingsParent;

    @NonNull
    public final MaterialToolbar aSettingsToolbar;

    @NonNull
    public final AppBarLayout aSettingsTop;

    private ActivitySettingsBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout aSettingsParent, @NonNull MaterialToolbar aSettingsToolbar,
            @NonNull AppBarLayout aSettingsTop) {
        this.rootView = rootView;
        this.aSettingsParent = aSettingsParent;
        this.aSettingsToolbar = aSettingsToolbar;
        this.aSettingsTop = aSettingsTop;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so it returns the layout root; parent, if given, only
        // shapes the root's layout params. Attaching happens on the next lines, where a null
        // parent with attachToParent true throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Three lookups run in alphabetical order; for example, with aSettingsToolbar missing,
        // aSettingsTop is never searched and the message names aSettingsToolbar.
        missingId: {
            id = R.id.aSettingsParent;
            FrameLayout aSettingsParent = ViewBindings.findChildViewById(rootView, id);
            if (aSettingsParent == null) {
                break missingId;
            }

            id = R.id.aSettingsToolbar;
            MaterialToolbar aSettingsToolbar = ViewBindings.findChildViewById(rootView, id);
            if (aSettingsToolbar == null) {
                break missingId;
            }

            id = R.id.aSettingsTop;
            AppBarLayout aSettingsTop = ViewBindings.findChildViewById(rootView, id);
            if (aSettingsTop == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, even after all
            // three children were found.
            return new ActivitySettingsBinding((ConstraintLayout) rootView, aSettingsParent,
                    aSettingsToolbar, aSettingsTop);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
