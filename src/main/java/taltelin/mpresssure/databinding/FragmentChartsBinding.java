/*
 * Binds the fragment_charts layout, a RelativeLayout root holding fifteen required views. These
 * are three chart widgets of the app's own chart classes, two Spinners, three MaterialCheckBoxes,
 * one TextView, four LinearLayouts and two ImageViews. inflate builds the tree from the layout and
 * hands it to bind, which looks each view up by id in a fixed order and passes all fifteen to the
 * private constructor. The result exposes the views as final public fields and the root through
 * getRoot. A layout lacking any of the ids yields an exception instead of a partial binding.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import taltelin.mpresssure.R;
import taltelin.mpresssure.helpers.charts.DetailBarChart;
import taltelin.mpresssure.helpers.charts.DetailLineChart;
import taltelin.mpresssure.helpers.charts.DetailScatterChart;

public final class FragmentChartsBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot typed as RelativeLayout, which is narrower than the
     * View the ViewBinding interface declares.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The three chart fields use distinct classes, so each id in the layout must belong to a view
     * of the matching chart type. findChildViewById returns it through an unchecked generic cast,
     * and a mismatched type fails with ClassCastException at the assignment in bind.
     */
    @NonNull
    public final DetailLineChart fsgChart;

    @NonNull
    public final DetailScatterChart fsgChart2;

    @NonNull
    public final DetailBarChart fsgChartBar;

    @NonNull
    public final TextView fsgFilterOff;

    @NonNull
    public final LinearLayout fsgFiltersOn;

    @NonNull
    public final ImageView fsgFiltersOnIcon;

    @NonNull
    public final LinearLayout fsgND;

    @NonNull
    public final ImageView fsgNDIcon;

    @NonNull
    public final Spinner fsgS1;

    @NonNull
    public final Spinner fsgS2;

    @NonNull
    public final LinearLayout fssL1;

    @NonNull
    public final LinearLayout sgL3;

    @NonNull
    public final MaterialCheckBox sgV1;

    @NonNull
    public final MaterialCheckBox sgV2;

    @NonNull
    public final MaterialCheckBox sgV3;

    /**
     * Private, so bind is the only way to build an instance, and bind has checked every argument
     * for null beforehand.
     */
    private FragmentChartsBinding(@NonNull RelativeLayout rootView,
            @NonNull DetailLineChart fsgChart, @NonNull DetailScatterChart fsgChart2,
            @NonNull DetailBarChart fsgChartBar, @NonNull TextView fsgFilterOff,
            @NonNull LinearLayout fsgFiltersOn, @NonNull ImageView fsgFiltersOnIcon,
            @NonNull LinearLayout fsgND, @NonNull ImageView fsgNDIcon, @NonNull Spinner fsgS1,
            @NonNull Spinner fsgS2, @NonNull LinearLayout fssL1, @NonNull LinearLayout sgL3,
            @NonNull MaterialCheckBox sgV1, @NonNull MaterialCheckBox sgV2,
            @NonNull MaterialCheckBox sgV3) {
        this.rootView = rootView;
        this.fsgChart = fsgChart;
        this.fsgChart2 = fsgChart2;
        this.fsgChartBar = fsgChartBar;
        this.fsgFilterOff = fsgFilterOff;
        this.fsgFiltersOn = fsgFiltersOn;
        this.fsgFiltersOnIcon = fsgFiltersOnIcon;
        this.fsgND = fsgND;
        this.fsgNDIcon = fsgNDIcon;
        this.fsgS1 = fsgS1;
        this.fsgS2 = fsgS2;
        this.fssL1 = fssL1;
        this.sgL3 = sgL3;
        this.sgV1 = sgV1;
        this.sgV2 = sgV2;
        this.sgV3 = sgV3;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChartsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the returned root belongs to
        // no container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChartsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is always deferred past inflation so that bind receives the layout's own
        // root. Had the inflater attached the view, it would have returned parent instead.
        View root = inflater.inflate(R.layout.fragment_charts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChartsBinding bind(@NonNull View rootView) {
        int id;
        // Fifteen lookups run in the listed order, and the first null breaks out with id still set
        // to that view's id. For example, if the layout lacks both fsgS2 and sgV1, the search
        // stops at fsgS2, the message names it, and sgV1 is never reached.
        missingId: {
            id = R.id.fsgChart;
            DetailLineChart fsgChart = ViewBindings.findChildViewById(rootView, id);
            if (fsgChart == null) {
                break missingId;
            }

            id = R.id.fsgChart2;
            DetailScatterChart fsgChart2 = ViewBindings.findChildViewById(rootView, id);
            if (fsgChart2 == null) {
                break missingId;
            }

            id = R.id.fsgChartBar;
            DetailBarChart fsgChartBar = ViewBindings.findChildViewById(rootView, id);
            if (fsgChartBar == null) {
                break missingId;
            }

            id = R.id.fsgFilterOff;
            TextView fsgFilterOff = ViewBindings.findChildViewById(rootView, id);
            if (fsgFilterOff == null) {
                break missingId;
            }

            id = R.id.fsgFiltersOn;
            LinearLayout fsgFiltersOn = ViewBindings.findChildViewById(rootView, id);
            if (fsgFiltersOn == null) {
                break missingId;
            }

            id = R.id.fsgFiltersOnIcon;
            ImageView fsgFiltersOnIcon = ViewBindings.findChildViewById(rootView, id);
            if (fsgFiltersOnIcon == null) {
                break missingId;
            }

            id = R.id.fsgND;
            LinearLayout fsgND = ViewBindings.findChildViewById(rootView, id);
            if (fsgND == null) {
                break missingId;
            }

            id = R.id.fsgNDIcon;
            ImageView fsgNDIcon = ViewBindings.findChildViewById(rootView, id);
            if (fsgNDIcon == null) {
                break missingId;
            }

            id = R.id.fsgS1;
            Spinner fsgS1 = ViewBindings.findChildViewById(rootView, id);
            if (fsgS1 == null) {
                break missingId;
            }

            id = R.id.fsgS2;
            Spinner fsgS2 = ViewBindings.findChildViewById(rootView, id);
            if (fsgS2 == null) {
                break missingId;
            }

            id = R.id.fssL1;
            LinearLayout fssL1 = ViewBindings.findChildViewById(rootView, id);
            if (fssL1 == null) {
                break missingId;
            }

            id = R.id.sgL3;
            LinearLayout sgL3 = ViewBindings.findChildViewById(rootView, id);
            if (sgL3 == null) {
                break missingId;
            }

            id = R.id.sgV1;
            MaterialCheckBox sgV1 = ViewBindings.findChildViewById(rootView, id);
            if (sgV1 == null) {
                break missingId;
            }

            id = R.id.sgV2;
            MaterialCheckBox sgV2 = ViewBindings.findChildViewById(rootView, id);
            if (sgV2 == null) {
                break missingId;
            }

            id = R.id.sgV3;
            MaterialCheckBox sgV3 = ViewBindings.findChildViewById(rootView, id);
            if (sgV3 == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only after all lookups succeed. A root of another
            // type throws ClassCastException here rather than the missing-view exception.
            return new FragmentChartsBinding((RelativeLayout) rootView, fsgChart, fsgChart2,
                    fsgChartBar, fsgFilterOff, fsgFiltersOn, fsgFiltersOnIcon, fsgND, fsgNDIcon,
                    fsgS1, fsgS2, fssL1, sgL3, sgV1, sgV2, sgV3);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // shows the id as written in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
