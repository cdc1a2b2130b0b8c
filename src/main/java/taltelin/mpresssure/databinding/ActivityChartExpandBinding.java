/*
 * Gives typed access to the views of the activity_chart_expand layout: four chart views of the
 * app's own classes, two linear layouts, a toolbar, an app bar and three checkboxes. inflate
 * builds the view tree from that layout and passes its root to bind, which finds all eleven views
 * by id in the order the fields are declared and throws on the first one absent. Because every
 * view is required, callers can use any field without null checks once an instance exists.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.checkbox.MaterialCheckBox;

import taltelin.mpresssure.R;
import taltelin.mpresssure.helpers.charts.DetailBarChart;
import taltelin.mpresssure.helpers.charts.DetailCandleChart;
import taltelin.mpresssure.helpers.charts.DetailLineChart;
import taltelin.mpresssure.helpers.charts.DetailScatterChart;

public final class ActivityChartExpandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four chart fields are all bound at once, so each chart view must exist in the layout
   * whether or not it is shown.
   */
  @NonNull
  public final DetailLineChart aceChart;

  @NonNull
  public final DetailScatterChart aceChart2;

  @NonNull
  public final DetailBarChart aceChartBar;

  @NonNull
  public final DetailCandleChart aceChartCandle;

  @NonNull
  public final LinearLayout aceND;

  @NonNull
  public final LinearLayout aceSelector;

  @NonNull
  public final MaterialToolbar aceToolbar;

  @NonNull
  public final AppBarLayout aceTop;

  @NonNull
  public final MaterialCheckBox aceV1;

  @NonNull
  public final MaterialCheckBox aceV2;

  @NonNull
  public final MaterialCheckBox aceV3;

  /**
   * Only reached from bind after every lookup succeeded, so no argument is ever null.
   */
  private ActivityChartExpandBinding(@NonNull ConstraintLayout rootView,
      @NonNull DetailLineChart aceChart, @NonNull DetailScatterChart aceChart2,
      @NonNull DetailBarChart aceChartBar, @NonNull DetailCandleChart aceChartCandle,
      @NonNull LinearLayout aceND, @NonNull LinearLayout aceSelector,
      @NonNull MaterialToolbar aceToolbar, @NonNull AppBarLayout aceTop,
      @NonNull MaterialCheckBox aceV1, @NonNull MaterialCheckBox aceV2,
      @NonNull MaterialCheckBox aceV3) {
    this.rootView = rootView;
    this.aceChart = aceChart;
    this.aceChart2 = aceChart2;
    this.aceChartBar = aceChartBar;
    this.aceChartCandle = aceChartCandle;
    this.aceND = aceND;
    this.aceSelector = aceSelector;
    this.aceToolbar = aceToolbar;
    this.aceTop = aceTop;
    this.aceV1 = aceV1;
    this.aceV2 = aceV2;
    this.aceV3 = aceV3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChartExpandBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root's layout params from the layout file are not applied to any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChartExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself, which bind needs; the parent
    // still decides what layout params the root gets.
    View root = inflater.inflate(R.layout.activity_chart_expand, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChartExpandBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.aceChart;
      // The lookup is generic, so a view with this id of an unrelated class fails with
      // ClassCastException at this assignment instead of yielding null.
      DetailLineChart aceChart = ViewBindings.findChildViewById(rootView, id);
      if (aceChart == null) {
        break missingId;
      }

      id = R.id.aceChart2;
      DetailScatterChart aceChart2 = ViewBindings.findChildViewById(rootView, id);
      if (aceChart2 == null) {
        break missingId;
      }

      id = R.id.aceChartBar;
      DetailBarChart aceChartBar = ViewBindings.findChildViewById(rootView, id);
      if (aceChartBar == null) {
        break missingId;
      }

      id = R.id.aceChartCandle;
      DetailCandleChart aceChartCandle = ViewBindings.findChildViewById(rootView, id);
      if (aceChartCandle == null) {
        break missingId;
      }

      id = R.id.aceND;
      LinearLayout aceND = ViewBindings.findChildViewById(rootView, id);
      if (aceND == null) {
        break missingId;
      }

      id = R.id.aceSelector;
      LinearLayout aceSelector = ViewBindings.findChildViewById(rootView, id);
      if (aceSelector == null) {
        break missingId;
      }

      id = R.id.aceToolbar;
      MaterialToolbar aceToolbar = ViewBindings.findChildViewById(rootView, id);
      if (aceToolbar == null) {
        break missingId;
      }

      id = R.id.aceTop;
      AppBarLayout aceTop = ViewBindings.findChildViewById(rootView, id);
      if (aceTop == null) {
        break missingId;
      }

      // The three checkboxes are checked in id order, so a layout missing aceV2 and aceV3 reports
      // aceV2.
      id = R.id.aceV1;
      MaterialCheckBox aceV1 = ViewBindings.findChildViewById(rootView, id);
      if (aceV1 == null) {
        break missingId;
      }

      id = R.id.aceV2;
      MaterialCheckBox aceV2 = ViewBindings.findChildViewById(rootView, id);
      if (aceV2 == null) {
        break missingId;
      }

      id = R.id.aceV3;
      MaterialCheckBox aceV3 = ViewBindings.findChildViewById(rootView, id);
      if (aceV3 == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all eleven
      // views were found.
      return new ActivityChartExpandBinding((ConstraintLayout) rootView, aceChart, aceChart2,
          aceChartBar, aceChartCandle, aceND, aceSelector, aceToolbar, aceTop, aceV1, aceV2, aceV3);
    }
    // The resource name in the message is the full package:type/entry form of the id that broke
    // the chain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
