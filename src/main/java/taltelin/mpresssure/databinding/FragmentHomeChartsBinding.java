/*
 * Gives typed access to the views of the fragment_home_charts layout, so each view is found by id
 * once instead of on every use. Both inflate overloads build the view tree and pass its root to
 * bind. bind looks up twenty-two child views by id in a fixed order and builds the binding only
 * when every one is found. If any is missing, it throws with the resource name of the first
 * missing id. The binding then keeps the root and all child references, and getRoot hands that
 * root to whoever displays the layout.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import taltelin.mpresssure.R;
import taltelin.mpresssure.helpers.charts.DetailBarChart;
import taltelin.mpresssure.helpers.charts.DetailCandleChart;
import taltelin.mpresssure.helpers.charts.DetailLineChart;
import taltelin.mpresssure.helpers.charts.DetailScatterChart;

public final class FragmentHomeChartsBinding implements ViewBinding {
  /**
   * This is the inflated layout's root, narrowed to RelativeLayout by the cast in bind and
   * returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialTextView fhcChartGroupType;

  @NonNull
  public final MaterialTextView fhcChartType;

  /**
   * The four chart views have different classes and are all bound at once; none is optional, so
   * the layout must contain every one of them for bind to succeed.
   */
  @NonNull
  public final DetailLineChart fsgChart;

  @NonNull
  public final DetailScatterChart fsgChart2;

  @NonNull
  public final DetailBarChart fsgChartBar;

  @NonNull
  public final DetailCandleChart fsgChartCandle;

  @NonNull
  public final ImageView fsgChartExpand;

  @NonNull
  public final ImageView fsgChartExport;

  @NonNull
  public final ImageView fsgChartTimeline;

  @NonNull
  public final Button fsgFilterOff;

  @NonNull
  public final LinearLayout fsgFiltersOn;

  @NonNull
  public final ImageView fsgFiltersOnIcon;

  @NonNull
  public final LinearLayout fsgND;

  @NonNull
  public final Button fsgNDAdd;

  @NonNull
  public final ImageView fsgNDIcon;

  @NonNull
  public final TextView fsgNDText;

  @NonNull
  public final TextView fsgNDTitle;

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

  private FragmentHomeChartsBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialTextView fhcChartGroupType, @NonNull MaterialTextView fhcChartType,
      @NonNull DetailLineChart fsgChart, @NonNull DetailScatterChart fsgChart2,
      @NonNull DetailBarChart fsgChartBar, @NonNull DetailCandleChart fsgChartCandle,
      @NonNull ImageView fsgChartExpand, @NonNull ImageView fsgChartExport,
      @NonNull ImageView fsgChartTimeline, @NonNull Button fsgFilterOff,
      @NonNull LinearLayout fsgFiltersOn, @NonNull ImageView fsgFiltersOnIcon,
      @NonNull LinearLayout fsgND, @NonNull Button fsgNDAdd, @NonNull ImageView fsgNDIcon,
      @NonNull TextView fsgNDText, @NonNull TextView fsgNDTitle, @NonNull LinearLayout fssL1,
      @NonNull LinearLayout sgL3, @NonNull MaterialCheckBox sgV1, @NonNull MaterialCheckBox sgV2,
      @NonNull MaterialCheckBox sgV3) {
    this.rootView = rootView;
    this.fhcChartGroupType = fhcChartGroupType;
    this.fhcChartType = fhcChartType;
    this.fsgChart = fsgChart;
    this.fsgChart2 = fsgChart2;
    this.fsgChartBar = fsgChartBar;
    this.fsgChartCandle = fsgChartCandle;
    this.fsgChartExpand = fsgChartExpand;
    this.fsgChartExport = fsgChartExport;
    this.fsgChartTimeline = fsgChartTimeline;
    this.fsgFilterOff = fsgFilterOff;
    this.fsgFiltersOn = fsgFiltersOn;
    this.fsgFiltersOnIcon = fsgFiltersOnIcon;
    this.fsgND = fsgND;
    this.fsgNDAdd = fsgNDAdd;
    this.fsgNDIcon = fsgNDIcon;
    this.fsgNDText = fsgNDText;
    this.fsgNDTitle = fsgNDTitle;
    this.fssL1 = fssL1;
    this.sgL3 = sgL3;
    this.sgV1 = sgV1;
    this.sgV2 = sgV2;
    this.sgV3 = sgV3;
  }

  /**
   * This returns the same RelativeLayout the binding was built from, typed narrower than the View
   * the ViewBinding interface declares.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeChartsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root gets no layout params from a container and is not
    // attached; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeChartsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller asks to attach, because
    // LayoutInflater would otherwise return the parent rather than the inflated root that bind
    // needs; parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_home_charts, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException before any binding exists.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeChartsBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    // Lookups follow field order, so when several views are missing only the first one in this
    // order is named in the exception.
    missingId: {
      id = R.id.fhcChartGroupType;
      // findChildViewById searches the views under rootView, and its result type comes from this
      // assignment, so a view with this id but a different class throws ClassCastException here
      // instead of yielding null.
      MaterialTextView fhcChartGroupType = ViewBindings.findChildViewById(rootView, id);
      if (fhcChartGroupType == null) {
        break missingId;
      }

      id = R.id.fhcChartType;
      MaterialTextView fhcChartType = ViewBindings.findChildViewById(rootView, id);
      if (fhcChartType == null) {
        break missingId;
      }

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

      id = R.id.fsgChartCandle;
      DetailCandleChart fsgChartCandle = ViewBindings.findChildViewById(rootView, id);
      if (fsgChartCandle == null) {
        break missingId;
      }

      id = R.id.fsgChartExpand;
      ImageView fsgChartExpand = ViewBindings.findChildViewById(rootView, id);
      if (fsgChartExpand == null) {
        break missingId;
      }

      id = R.id.fsgChartExport;
      ImageView fsgChartExport = ViewBindings.findChildViewById(rootView, id);
      if (fsgChartExport == null) {
        break missingId;
      }

      id = R.id.fsgChartTimeline;
      ImageView fsgChartTimeline = ViewBindings.findChildViewById(rootView, id);
      if (fsgChartTimeline == null) {
        break missingId;
      }

      id = R.id.fsgFilterOff;
      Button fsgFilterOff = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.fsgNDAdd;
      Button fsgNDAdd = ViewBindings.findChildViewById(rootView, id);
      if (fsgNDAdd == null) {
        break missingId;
      }

      id = R.id.fsgNDIcon;
      ImageView fsgNDIcon = ViewBindings.findChildViewById(rootView, id);
      if (fsgNDIcon == null) {
        break missingId;
      }

      id = R.id.fsgNDText;
      TextView fsgNDText = ViewBindings.findChildViewById(rootView, id);
      if (fsgNDText == null) {
        break missingId;
      }

      id = R.id.fsgNDTitle;
      TextView fsgNDTitle = ViewBindings.findChildViewById(rootView, id);
      if (fsgNDTitle == null) {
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

      // The cast runs only after all twenty-two children were found, so a layout whose root is not
      // a RelativeLayout fails here with ClassCastException rather than through the missing-view
      // path.
      return new FragmentHomeChartsBinding((RelativeLayout) rootView, fhcChartGroupType,
          fhcChartType, fsgChart, fsgChart2, fsgChartBar, fsgChartCandle, fsgChartExpand,
          fsgChartExport, fsgChartTimeline, fsgFilterOff, fsgFiltersOn, fsgFiltersOnIcon, fsgND,
          fsgNDAdd, fsgNDIcon, fsgNDText, fsgNDTitle, fssL1, sgL3, sgV1, sgV2, sgV3);
    }
    // getResourceName returns the package-qualified name, so a missing sgV3 produces "Missing
    // required view with ID: taltelin.mpresssure:id/sgV3".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
