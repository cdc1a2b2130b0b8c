/*
 * Binds the activity_settings_pressure layout: a FrameLayout, a MaterialToolbar and an
 * AppBarLayout become public fields below a ConstraintLayout root. Both inflate overloads inflate
 * without attaching and pass the root to bind. bind checks the three ids in order and either
 * returns a binding holding all of them or throws a NullPointerException with the name of the
 * first missing one.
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

public final class ActivitySettingsPressureBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout aspParent;

    @NonNull
    public final MaterialToolbar aspToolbar;

    @NonNull
    public final AppBarLayout aspTop;

    private ActivitySettingsPressureBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout aspParent, @NonNull MaterialToolbar aspToolbar,
            @NonNull AppBarLayout aspTop) {
        this.rootView = rootView;
        this.aspParent = aspParent;
        this.aspToolbar = aspToolbar;
        this.aspTop = aspTop;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingsPressureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null because it receives addView after
     * inflation; with false it may be null and only affects the root's layout params.
     */
    @NonNull
    public static ActivitySettingsPressureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_settings_pressure, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingsPressureBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // findChildViewById looks below rootView only, so a root that itself carries one of these
        // ids does not count as found.
        missingId: {
            id = R.id.aspParent;
            FrameLayout aspParent = ViewBindings.findChildViewById(rootView, id);
            if (aspParent == null) {
                break missingId;
            }

            id = R.id.aspToolbar;
            MaterialToolbar aspToolbar = ViewBindings.findChildViewById(rootView, id);
            if (aspToolbar == null) {
                break missingId;
            }

            id = R.id.aspTop;
            AppBarLayout aspTop = ViewBindings.findChildViewById(rootView, id);
            if (aspTop == null) {
                break missingId;
            }

            // Requires a ConstraintLayout root; a root of another class throws ClassCastException
            // here.
            return new ActivitySettingsPressureBinding((ConstraintLayout) rootView, aspParent,
                    aspToolbar, aspTop);
        }
        // When the break lands here, id still holds the failed lookup, and getResourceName turns
        // it into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
