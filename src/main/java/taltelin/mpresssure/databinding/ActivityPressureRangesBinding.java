/*
 * Binds the views of the activity_pressure_ranges layout to typed public fields: three RangeSlider
 * and TextView pairs, two Buttons, a MaterialToolbar and its AppBarLayout, all under a
 * CoordinatorLayout root. Both inflate overloads end in bind. bind looks up each id beneath the
 * root and either builds an instance holding all ten views or throws, naming the first id it could
 * not find. The constructor is private, so bind is the only way to get an instance, and every
 * field is non-null once one exists.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.slider.RangeSlider;

import taltelin.mpresssure.R;

public final class ActivityPressureRangesBinding implements ViewBinding {
    /**
     * Kept private and handed out through getRoot; its static type is CoordinatorLayout because
     * bind casts the passed root to that class.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final Button aprNext;

    @NonNull
    public final RangeSlider aprP1;

    @NonNull
    public final TextView aprP1Values;

    @NonNull
    public final RangeSlider aprP2;

    @NonNull
    public final TextView aprP2Values;

    @NonNull
    public final RangeSlider aprP3;

    @NonNull
    public final TextView aprP3Values;

    @NonNull
    public final Button aprReset;

    @NonNull
    public final MaterialToolbar aprToolbar;

    @NonNull
    public final AppBarLayout aprToolbarL;

    /**
     * Only bind calls this, after all ten lookups have succeeded, so no argument arrives null; the
     * references are stored as they are.
     */
    private ActivityPressureRangesBinding(@NonNull CoordinatorLayout rootView,
            @NonNull Button aprNext, @NonNull RangeSlider aprP1, @NonNull TextView aprP1Values,
            @NonNull RangeSlider aprP2, @NonNull TextView aprP2Values,
            @NonNull RangeSlider aprP3, @NonNull TextView aprP3Values, @NonNull Button aprReset,
            @NonNull MaterialToolbar aprToolbar, @NonNull AppBarLayout aprToolbarL) {
        this.rootView = rootView;
        this.aprNext = aprNext;
        this.aprP1 = aprP1;
        this.aprP1Values = aprP1Values;
        this.aprP2 = aprP2;
        this.aprP2Values = aprP2Values;
        this.aprP3 = aprP3;
        this.aprP3Values = aprP3Values;
        this.aprReset = aprReset;
        this.aprToolbar = aprToolbar;
        this.aprToolbarL = aprToolbarL;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating with no parent: the root is not attached and gets no layout params
     * from a parent.
     */
    @NonNull
    public static ActivityPressureRangesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPressureRangesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the inflated root rather than
        // parent, yet it still uses parent, when given, to build the root's layout params;
        // attaching is then done by hand below.
        View root = inflater.inflate(R.layout.activity_pressure_ranges, parent, false);
        // A true attachToParent with a null parent throws NullPointerException at addView; the
        // one-argument overload avoids this by always passing false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPressureRangesBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Ids are checked one by one in alphabetical order, and findChildViewById searches beneath
        // rootView but not rootView itself. For example, with aprP2 and aprReset both absent the
        // break happens at aprP2, so the message names only aprP2.
        missingId: {
            id = R.id.aprNext;
            Button aprNext = ViewBindings.findChildViewById(rootView, id);
            if (aprNext == null) {
                break missingId;
            }

            id = R.id.aprP1;
            RangeSlider aprP1 = ViewBindings.findChildViewById(rootView, id);
            if (aprP1 == null) {
                break missingId;
            }

            id = R.id.aprP1Values;
            TextView aprP1Values = ViewBindings.findChildViewById(rootView, id);
            if (aprP1Values == null) {
                break missingId;
            }

            id = R.id.aprP2;
            RangeSlider aprP2 = ViewBindings.findChildViewById(rootView, id);
            if (aprP2 == null) {
                break missingId;
            }

            id = R.id.aprP2Values;
            TextView aprP2Values = ViewBindings.findChildViewById(rootView, id);
            if (aprP2Values == null) {
                break missingId;
            }

            id = R.id.aprP3;
            RangeSlider aprP3 = ViewBindings.findChildViewById(rootView, id);
            if (aprP3 == null) {
                break missingId;
            }

            id = R.id.aprP3Values;
            TextView aprP3Values = ViewBindings.findChildViewById(rootView, id);
            if (aprP3Values == null) {
                break missingId;
            }

            id = R.id.aprReset;
            Button aprReset = ViewBindings.findChildViewById(rootView, id);
            if (aprReset == null) {
                break missingId;
            }

            id = R.id.aprToolbar;
            MaterialToolbar aprToolbar = ViewBindings.findChildViewById(rootView, id);
            if (aprToolbar == null) {
                break missingId;
            }

            id = R.id.aprToolbarL;
            AppBarLayout aprToolbarL = ViewBindings.findChildViewById(rootView, id);
            if (aprToolbarL == null) {
                break missingId;
            }

            // rootView must itself be a CoordinatorLayout; any other root class throws
            // ClassCastException here even when every child was found.
            return new ActivityPressureRangesBinding((CoordinatorLayout) rootView, aprNext, aprP1,
                    aprP1Values, aprP2, aprP2Values, aprP3, aprP3Values, aprReset, aprToolbar,
                    aprToolbarL);
        }
        // Reached only through a break, so id still holds the id that failed; getResourceName
        // turns it into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
