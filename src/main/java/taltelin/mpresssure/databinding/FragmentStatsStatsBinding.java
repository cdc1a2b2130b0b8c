/*
 * Binds the views of the fragment_stats_stats layout to typed final fields, so callers can reach
 * each widget without looking it up themselves. Both inflate overloads inflate the layout and end
 * in bind, and bind can also be called directly on a root view that was built elsewhere. bind
 * looks up every required child by id in a fixed order. It then either builds the instance through
 * the private constructor or throws a NullPointerException naming the first id it could not find.
 * The instance keeps no state other than these view references, and getRoot returns the ScrollView
 * that must be the top view of the layout.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.PieChart;

import taltelin.mpresssure.R;
import taltelin.mpresssure.classes.tag.RowLayout;

public final class FragmentStatsStatsBinding implements ViewBinding {
  /**
   * The layout's top view is kept private and exposed only through getRoot, which narrows
   * ViewBinding's return type to ScrollView. bind casts the root to this class, so a layout whose
   * top element is another class fails with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * bind assigns the lookup result to a PieChart local, so the layout's fssChart view must be a
   * PieChart or a subclass of it. Any other class fails with ClassCastException at that
   * assignment, not with the missing-view message.
   */
  @NonNull
  public final PieChart fssChart;

  /**
   * Guideline is a ConstraintLayout helper, so it only positions views inside a ConstraintLayout
   * under the ScrollView; the binding just holds the reference.
   */
  @NonNull
  public final Guideline fssChartGL;

  @NonNull
  public final TextView fssChartTitle;

  @NonNull
  public final TextView fssCount;

  @NonNull
  public final LinearLayout fssFiltersOn;

  @NonNull
  public final TextView fssHL1T1;

  @NonNull
  public final TextView fssHL2T1;

  @NonNull
  public final TextView fssHL3T1;

  /**
   * fssHTags and fssLowTags are the app's own RowLayout class, and like every other field they
   * must have exactly that class (or a subclass) in the layout for bind's typed lookup to succeed.
   */
  @NonNull
  public final RowLayout fssHTags;

  @NonNull
  public final TextView fssLowL1T1;

  @NonNull
  public final TextView fssLowL2T1;

  @NonNull
  public final TextView fssLowL3T1;

  @NonNull
  public final RowLayout fssLowTags;

  @NonNull
  public final TextView fssM1;

  @NonNull
  public final TextView fssM2;

  @NonNull
  public final TextView fssM3;

  @NonNull
  public final ImageView fssND;

  @NonNull
  public final ImageView fssOk1;

  @NonNull
  public final TextView fssOk11;

  @NonNull
  public final ImageView fssOk2;

  @NonNull
  public final TextView fssOk21;

  @NonNull
  public final ImageView fssOk3;

  @NonNull
  public final TextView fssOk31;

  @NonNull
  public final ImageView fssTime1Icon;

  @NonNull
  public final LinearLayout fssTime1L;

  @NonNull
  public final TextView fssTime1Text;

  @NonNull
  public final ImageView fssTime2Icon;

  @NonNull
  public final TextView fssTime2Text;

  @NonNull
  public final TextView fssTimeTitle;

  @NonNull
  public final TextView fssfilterndButton;

  /**
   * The Avg, Max and Min TextViews for the map, p1, p2, p3 and pp prefixes are bound the same way
   * as the fss views and checked after them in bind, so they are only reported missing once every
   * fss view has been found.
   */
  @NonNull
  public final TextView mapAvg;

  @NonNull
  public final TextView mapMax;

  @NonNull
  public final TextView mapMin;

  @NonNull
  public final TextView p1Avg;

  @NonNull
  public final TextView p1Max;

  @NonNull
  public final TextView p1Min;

  @NonNull
  public final TextView p2Avg;

  @NonNull
  public final TextView p2Max;

  @NonNull
  public final TextView p2Min;

  @NonNull
  public final TextView p3Avg;

  @NonNull
  public final TextView p3Max;

  @NonNull
  public final TextView p3Min;

  @NonNull
  public final TextView ppAvg;

  @NonNull
  public final TextView ppMax;

  @NonNull
  public final TextView ppMin;

  /**
   * Takes every view by position, in the same order as the field declarations. Most parameters
   * share the TextView type, so swapping two arguments in bind's call still compiles but puts the
   * wrong widget in a field; the parameter list and that call must change together.
   */
  private FragmentStatsStatsBinding(@NonNull ScrollView rootView, @NonNull PieChart fssChart,
      @NonNull Guideline fssChartGL, @NonNull TextView fssChartTitle, @NonNull TextView fssCount,
      @NonNull LinearLayout fssFiltersOn, @NonNull TextView fssHL1T1, @NonNull TextView fssHL2T1,
      @NonNull TextView fssHL3T1, @NonNull RowLayout fssHTags, @NonNull TextView fssLowL1T1,
      @NonNull TextView fssLowL2T1, @NonNull TextView fssLowL3T1, @NonNull RowLayout fssLowTags,
      @NonNull TextView fssM1, @NonNull TextView fssM2, @NonNull TextView fssM3,
      @NonNull ImageView fssND, @NonNull ImageView fssOk1, @NonNull TextView fssOk11,
      @NonNull ImageView fssOk2, @NonNull TextView fssOk21, @NonNull ImageView fssOk3,
      @NonNull TextView fssOk31, @NonNull ImageView fssTime1Icon, @NonNull LinearLayout fssTime1L,
      @NonNull TextView fssTime1Text, @NonNull ImageView fssTime2Icon,
      @NonNull TextView fssTime2Text, @NonNull TextView fssTimeTitle,
      @NonNull TextView fssfilterndButton, @NonNull TextView mapAvg, @NonNull TextView mapMax,
      @NonNull TextView mapMin, @NonNull TextView p1Avg, @NonNull TextView p1Max,
      @NonNull TextView p1Min, @NonNull TextView p2Avg, @NonNull TextView p2Max,
      @NonNull TextView p2Min, @NonNull TextView p3Avg, @NonNull TextView p3Max,
      @NonNull TextView p3Min, @NonNull TextView ppAvg, @NonNull TextView ppMax,
      @NonNull TextView ppMin) {
    // Only stores references and changes no view, so building a binding has no visible effect on
    // the layout.
    this.rootView = rootView;
    this.fssChart = fssChart;
    this.fssChartGL = fssChartGL;
    this.fssChartTitle = fssChartTitle;
    this.fssCount = fssCount;
    this.fssFiltersOn = fssFiltersOn;
    this.fssHL1T1 = fssHL1T1;
    this.fssHL2T1 = fssHL2T1;
    this.fssHL3T1 = fssHL3T1;
    this.fssHTags = fssHTags;
    this.fssLowL1T1 = fssLowL1T1;
    this.fssLowL2T1 = fssLowL2T1;
    this.fssLowL3T1 = fssLowL3T1;
    this.fssLowTags = fssLowTags;
    this.fssM1 = fssM1;
    this.fssM2 = fssM2;
    this.fssM3 = fssM3;
    this.fssND = fssND;
    this.fssOk1 = fssOk1;
    this.fssOk11 = fssOk11;
    this.fssOk2 = fssOk2;
    this.fssOk21 = fssOk21;
    this.fssOk3 = fssOk3;
    this.fssOk31 = fssOk31;
    this.fssTime1Icon = fssTime1Icon;
    this.fssTime1L = fssTime1L;
    this.fssTime1Text = fssTime1Text;
    this.fssTime2Icon = fssTime2Icon;
    this.fssTime2Text = fssTime2Text;
    this.fssTimeTitle = fssTimeTitle;
    this.fssfilterndButton = fssfilterndButton;
    this.mapAvg = mapAvg;
    this.mapMax = mapMax;
    this.mapMin = mapMin;
    this.p1Avg = p1Avg;
    this.p1Max = p1Max;
    this.p1Min = p1Min;
    this.p2Avg = p2Avg;
    this.p2Max = p2Max;
    this.p2Min = p2Min;
    this.p3Avg = p3Avg;
    this.p3Max = p3Max;
    this.p3Min = p3Min;
    this.ppAvg = ppAvg;
    this.ppMax = ppMax;
    this.ppMin = ppMin;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatsStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatsStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent, which is the view bind needs for its ScrollView cast; parent still supplies the
    // root's layout params when it is given.
    View root = inflater.inflate(R.layout.fragment_stats_stats, parent, false);
    // Attaching is done here instead of by inflate, and parent is dereferenced on this path, so a
    // caller passing true must also pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatsStatsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores its id before the lookup, so when a break fires, id still holds the id that
    // failed. The return at the end of the block is reached only when every lookup has succeeded.
    missingId: {
      id = R.id.fssChart;
      // If both fssChart and fssCount are absent, the break here leaves with id = R.id.fssChart,
      // so only fssChart is named and fssCount is never checked.
      PieChart fssChart = ViewBindings.findChildViewById(rootView, id);
      if (fssChart == null) {
        break missingId;
      }

      id = R.id.fssChartGL;
      Guideline fssChartGL = ViewBindings.findChildViewById(rootView, id);
      if (fssChartGL == null) {
        break missingId;
      }

      id = R.id.fssChartTitle;
      TextView fssChartTitle = ViewBindings.findChildViewById(rootView, id);
      if (fssChartTitle == null) {
        break missingId;
      }

      id = R.id.fssCount;
      TextView fssCount = ViewBindings.findChildViewById(rootView, id);
      if (fssCount == null) {
        break missingId;
      }

      id = R.id.fssFiltersOn;
      LinearLayout fssFiltersOn = ViewBindings.findChildViewById(rootView, id);
      if (fssFiltersOn == null) {
        break missingId;
      }

      id = R.id.fssHL1T1;
      TextView fssHL1T1 = ViewBindings.findChildViewById(rootView, id);
      if (fssHL1T1 == null) {
        break missingId;
      }

      id = R.id.fssHL2T1;
      TextView fssHL2T1 = ViewBindings.findChildViewById(rootView, id);
      if (fssHL2T1 == null) {
        break missingId;
      }

      id = R.id.fssHL3T1;
      TextView fssHL3T1 = ViewBindings.findChildViewById(rootView, id);
      if (fssHL3T1 == null) {
        break missingId;
      }

      id = R.id.fssHTags;
      RowLayout fssHTags = ViewBindings.findChildViewById(rootView, id);
      if (fssHTags == null) {
        break missingId;
      }

      id = R.id.fssLowL1T1;
      TextView fssLowL1T1 = ViewBindings.findChildViewById(rootView, id);
      if (fssLowL1T1 == null) {
        break missingId;
      }

      id = R.id.fssLowL2T1;
      TextView fssLowL2T1 = ViewBindings.findChildViewById(rootView, id);
      if (fssLowL2T1 == null) {
        break missingId;
      }

      id = R.id.fssLowL3T1;
      TextView fssLowL3T1 = ViewBindings.findChildViewById(rootView, id);
      if (fssLowL3T1 == null) {
        break missingId;
      }

      id = R.id.fssLowTags;
      RowLayout fssLowTags = ViewBindings.findChildViewById(rootView, id);
      if (fssLowTags == null) {
        break missingId;
      }

      id = R.id.fssM1;
      TextView fssM1 = ViewBindings.findChildViewById(rootView, id);
      if (fssM1 == null) {
        break missingId;
      }

      id = R.id.fssM2;
      TextView fssM2 = ViewBindings.findChildViewById(rootView, id);
      if (fssM2 == null) {
        break missingId;
      }

      id = R.id.fssM3;
      TextView fssM3 = ViewBindings.findChildViewById(rootView, id);
      if (fssM3 == null) {
        break missingId;
      }

      id = R.id.fssND;
      ImageView fssND = ViewBindings.findChildViewById(rootView, id);
      if (fssND == null) {
        break missingId;
      }

      id = R.id.fssOk1;
      ImageView fssOk1 = ViewBindings.findChildViewById(rootView, id);
      if (fssOk1 == null) {
        break missingId;
      }

      id = R.id.fssOk11;
      TextView fssOk11 = ViewBindings.findChildViewById(rootView, id);
      if (fssOk11 == null) {
        break missingId;
      }

      id = R.id.fssOk2;
      ImageView fssOk2 = ViewBindings.findChildViewById(rootView, id);
      if (fssOk2 == null) {
        break missingId;
      }

      id = R.id.fssOk21;
      TextView fssOk21 = ViewBindings.findChildViewById(rootView, id);
      if (fssOk21 == null) {
        break missingId;
      }

      id = R.id.fssOk3;
      ImageView fssOk3 = ViewBindings.findChildViewById(rootView, id);
      if (fssOk3 == null) {
        break missingId;
      }

      id = R.id.fssOk31;
      TextView fssOk31 = ViewBindings.findChildViewById(rootView, id);
      if (fssOk31 == null) {
        break missingId;
      }

      id = R.id.fssTime1Icon;
      ImageView fssTime1Icon = ViewBindings.findChildViewById(rootView, id);
      if (fssTime1Icon == null) {
        break missingId;
      }

      id = R.id.fssTime1L;
      LinearLayout fssTime1L = ViewBindings.findChildViewById(rootView, id);
      if (fssTime1L == null) {
        break missingId;
      }

      id = R.id.fssTime1Text;
      TextView fssTime1Text = ViewBindings.findChildViewById(rootView, id);
      if (fssTime1Text == null) {
        break missingId;
      }

      id = R.id.fssTime2Icon;
      ImageView fssTime2Icon = ViewBindings.findChildViewById(rootView, id);
      if (fssTime2Icon == null) {
        break missingId;
      }

      id = R.id.fssTime2Text;
      TextView fssTime2Text = ViewBindings.findChildViewById(rootView, id);
      if (fssTime2Text == null) {
        break missingId;
      }

      id = R.id.fssTimeTitle;
      TextView fssTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (fssTimeTitle == null) {
        break missingId;
      }

      id = R.id.fssfilterndButton;
      // The name ends in Button, but the field and the lookup use TextView, so the layout may
      // declare a TextView or any subclass of it, such as Button.
      TextView fssfilterndButton = ViewBindings.findChildViewById(rootView, id);
      if (fssfilterndButton == null) {
        break missingId;
      }

      id = R.id.mapAvg;
      TextView mapAvg = ViewBindings.findChildViewById(rootView, id);
      if (mapAvg == null) {
        break missingId;
      }

      id = R.id.mapMax;
      TextView mapMax = ViewBindings.findChildViewById(rootView, id);
      if (mapMax == null) {
        break missingId;
      }

      id = R.id.mapMin;
      TextView mapMin = ViewBindings.findChildViewById(rootView, id);
      if (mapMin == null) {
        break missingId;
      }

      id = R.id.p1Avg;
      TextView p1Avg = ViewBindings.findChildViewById(rootView, id);
      if (p1Avg == null) {
        break missingId;
      }

      id = R.id.p1Max;
      TextView p1Max = ViewBindings.findChildViewById(rootView, id);
      if (p1Max == null) {
        break missingId;
      }

      id = R.id.p1Min;
      TextView p1Min = ViewBindings.findChildViewById(rootView, id);
      if (p1Min == null) {
        break missingId;
      }

      id = R.id.p2Avg;
      TextView p2Avg = ViewBindings.findChildViewById(rootView, id);
      if (p2Avg == null) {
        break missingId;
      }

      id = R.id.p2Max;
      TextView p2Max = ViewBindings.findChildViewById(rootView, id);
      if (p2Max == null) {
        break missingId;
      }

      id = R.id.p2Min;
      TextView p2Min = ViewBindings.findChildViewById(rootView, id);
      if (p2Min == null) {
        break missingId;
      }

      id = R.id.p3Avg;
      TextView p3Avg = ViewBindings.findChildViewById(rootView, id);
      if (p3Avg == null) {
        break missingId;
      }

      id = R.id.p3Max;
      TextView p3Max = ViewBindings.findChildViewById(rootView, id);
      if (p3Max == null) {
        break missingId;
      }

      id = R.id.p3Min;
      TextView p3Min = ViewBindings.findChildViewById(rootView, id);
      if (p3Min == null) {
        break missingId;
      }

      id = R.id.ppAvg;
      TextView ppAvg = ViewBindings.findChildViewById(rootView, id);
      if (ppAvg == null) {
        break missingId;
      }

      id = R.id.ppMax;
      TextView ppMax = ViewBindings.findChildViewById(rootView, id);
      if (ppMax == null) {
        break missingId;
      }

      id = R.id.ppMin;
      TextView ppMin = ViewBindings.findChildViewById(rootView, id);
      if (ppMin == null) {
        break missingId;
      }

      // The root is cast only after all child lookups succeed, so a root of the wrong class is
      // reported as ClassCastException here, not as a missing id.
      return new FragmentStatsStatsBinding((ScrollView) rootView, fssChart, fssChartGL,
          fssChartTitle, fssCount, fssFiltersOn, fssHL1T1, fssHL2T1, fssHL3T1, fssHTags, fssLowL1T1,
          fssLowL2T1, fssLowL3T1, fssLowTags, fssM1, fssM2, fssM3, fssND, fssOk1, fssOk11, fssOk2,
          fssOk21, fssOk3, fssOk31, fssTime1Icon, fssTime1L, fssTime1Text, fssTime2Icon,
          fssTime2Text, fssTimeTitle, fssfilterndButton, mapAvg, mapMax, mapMin, p1Avg, p1Max,
          p1Min, p2Avg, p2Max, p2Min, p3Avg, p3Max, p3Min, ppAvg, ppMax, ppMin);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, e.g.
    // taltelin.mpresssure:id/fssChart.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names only the first missing id; views that come after it in the lookup order
    // were never checked, so more than one may be missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
