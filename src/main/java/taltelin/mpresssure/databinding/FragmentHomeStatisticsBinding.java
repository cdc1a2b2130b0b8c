/*
 * Gives typed references to the views of the fragment_home_statistics layout, whose top view is a
 * ScrollView. A caller either inflates the layout through one of the two inflate methods or hands
 * an already inflated view to bind; both paths end in bind. bind looks up every required child id
 * in a fixed order and calls the private constructor only once all of them are found. The first id
 * that comes back null stops the lookups and is reported by name in a NullPointerException, so a
 * returned binding never holds a null view. Instances share no state; each call builds a new
 * binding over the view tree it was given.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;

import taltelin.mpresssure.R;

/**
 * Implements ViewBinding so generic code can reach the top view through getRoot, while every child
 * view is exposed as a public final field.
 */
public final class FragmentHomeStatisticsBinding implements ViewBinding {
  /**
   * Kept private and typed as ScrollView so getRoot can hand back the concrete class without a
   * cast at the call site.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout fhsCalView;

  @NonNull
  public final ImageView fhsCalViewIcon;

  @NonNull
  public final ImageView fhsCalViewMore;

  @NonNull
  public final PieChart fssChart;

  @NonNull
  public final Guideline fssChartGL;

  @NonNull
  public final ConstraintLayout fssChartLegend;

  @NonNull
  public final TextView fssChartND;

  @NonNull
  public final TextView fssChartTitle2;

  @NonNull
  public final TextView fssHL1T1;

  @NonNull
  public final TextView fssHL2T1;

  @NonNull
  public final TextView fssHL3T1;

  @NonNull
  public final MaterialTextView fssLevelM1;

  @NonNull
  public final TextView fssLevelM1Text;

  @NonNull
  public final MaterialTextView fssLevelM2;

  @NonNull
  public final TextView fssLevelM2Text;

  @NonNull
  public final MaterialTextView fssLevelNormal;

  @NonNull
  public final TextView fssLevelNormalText;

  @NonNull
  public final MaterialTextView fssLevelP1;

  @NonNull
  public final TextView fssLevelP1Text;

  @NonNull
  public final MaterialTextView fssLevelP2;

  @NonNull
  public final TextView fssLevelP2Text;

  @NonNull
  public final TextView fssLowL1T1;

  @NonNull
  public final TextView fssLowL2T1;

  @NonNull
  public final TextView fssLowL3T1;

  @NonNull
  public final ImageView fssND;

  @NonNull
  public final Chip fssPeriod30;

  @NonNull
  public final Chip fssPeriod365;

  @NonNull
  public final Chip fssPeriod7;

  @NonNull
  public final Chip fssPeriod90;

  @NonNull
  public final ChipGroup fssPeriodChips;

  @NonNull
  public final Chip fssPeriodMonth;

  @NonNull
  public final Chip fssPeriodMonthPrev;

  @NonNull
  public final HorizontalScrollView fssPeriodScroll;

  @NonNull
  public final Chip fssPeriodWeek;

  @NonNull
  public final LinearLayout fssStatAnalytics;

  @NonNull
  public final ConstraintLayout fssStatAnalyticsMore;

  @NonNull
  public final ImageView fssStatAnalyticsMoreIcon;

  @NonNull
  public final ImageView fssStatAnalyticsMoreMore;

  @NonNull
  public final ChipGroup fssTagsBottom;

  @NonNull
  public final ChipGroup fssTagsTop;

  /**
   * Private, so instances come only from bind, which does all null checking first; the constructor
   * copies the references and checks nothing itself.
   */
  private FragmentHomeStatisticsBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout fhsCalView, @NonNull ImageView fhsCalViewIcon,
      @NonNull ImageView fhsCalViewMore, @NonNull PieChart fssChart, @NonNull Guideline fssChartGL,
      @NonNull ConstraintLayout fssChartLegend, @NonNull TextView fssChartND,
      @NonNull TextView fssChartTitle2, @NonNull TextView fssHL1T1, @NonNull TextView fssHL2T1,
      @NonNull TextView fssHL3T1, @NonNull MaterialTextView fssLevelM1,
      @NonNull TextView fssLevelM1Text, @NonNull MaterialTextView fssLevelM2,
      @NonNull TextView fssLevelM2Text, @NonNull MaterialTextView fssLevelNormal,
      @NonNull TextView fssLevelNormalText, @NonNull MaterialTextView fssLevelP1,
      @NonNull TextView fssLevelP1Text, @NonNull MaterialTextView fssLevelP2,
      @NonNull TextView fssLevelP2Text, @NonNull TextView fssLowL1T1, @NonNull TextView fssLowL2T1,
      @NonNull TextView fssLowL3T1, @NonNull ImageView fssND, @NonNull Chip fssPeriod30,
      @NonNull Chip fssPeriod365, @NonNull Chip fssPeriod7, @NonNull Chip fssPeriod90,
      @NonNull ChipGroup fssPeriodChips, @NonNull Chip fssPeriodMonth,
      @NonNull Chip fssPeriodMonthPrev, @NonNull HorizontalScrollView fssPeriodScroll,
      @NonNull Chip fssPeriodWeek, @NonNull LinearLayout fssStatAnalytics,
      @NonNull ConstraintLayout fssStatAnalyticsMore, @NonNull ImageView fssStatAnalyticsMoreIcon,
      @NonNull ImageView fssStatAnalyticsMoreMore, @NonNull ChipGroup fssTagsBottom,
      @NonNull ChipGroup fssTagsTop) {
    this.rootView = rootView;
    this.fhsCalView = fhsCalView;
    this.fhsCalViewIcon = fhsCalViewIcon;
    this.fhsCalViewMore = fhsCalViewMore;
    this.fssChart = fssChart;
    this.fssChartGL = fssChartGL;
    this.fssChartLegend = fssChartLegend;
    this.fssChartND = fssChartND;
    this.fssChartTitle2 = fssChartTitle2;
    this.fssHL1T1 = fssHL1T1;
    this.fssHL2T1 = fssHL2T1;
    this.fssHL3T1 = fssHL3T1;
    this.fssLevelM1 = fssLevelM1;
    this.fssLevelM1Text = fssLevelM1Text;
    this.fssLevelM2 = fssLevelM2;
    this.fssLevelM2Text = fssLevelM2Text;
    this.fssLevelNormal = fssLevelNormal;
    this.fssLevelNormalText = fssLevelNormalText;
    this.fssLevelP1 = fssLevelP1;
    this.fssLevelP1Text = fssLevelP1Text;
    this.fssLevelP2 = fssLevelP2;
    this.fssLevelP2Text = fssLevelP2Text;
    this.fssLowL1T1 = fssLowL1T1;
    this.fssLowL2T1 = fssLowL2T1;
    this.fssLowL3T1 = fssLowL3T1;
    this.fssND = fssND;
    this.fssPeriod30 = fssPeriod30;
    this.fssPeriod365 = fssPeriod365;
    this.fssPeriod7 = fssPeriod7;
    this.fssPeriod90 = fssPeriod90;
    this.fssPeriodChips = fssPeriodChips;
    this.fssPeriodMonth = fssPeriodMonth;
    this.fssPeriodMonthPrev = fssPeriodMonthPrev;
    this.fssPeriodScroll = fssPeriodScroll;
    this.fssPeriodWeek = fssPeriodWeek;
    this.fssStatAnalytics = fssStatAnalytics;
    this.fssStatAnalyticsMore = fssStatAnalyticsMore;
    this.fssStatAnalyticsMoreIcon = fssStatAnalyticsMoreIcon;
    this.fssStatAnalyticsMoreMore = fssStatAnalyticsMoreMore;
    this.fssTagsBottom = fssTagsBottom;
    this.fssTagsTop = fssTagsTop;
  }

  /**
   * Returns the very view object that bind received, so it is the same instance a caller inflated
   * or attached.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the top view gets no layout params from a parent
   * until it is added somewhere.
   */
  @NonNull
  public static FragmentHomeStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to inflate but with attachToRoot false, so parent is used only to build layout
   * params for the top view; any attaching happens afterwards through addView.
   */
  @NonNull
  public static FragmentHomeStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_statistics, parent, false);
    // When attachToParent is true, parent must be non-null, because with a null parent this
    // addView call throws NullPointerException before any binding exists.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on root, not on parent, so the lookups search only the freshly inflated tree even
    // after it has been added to a larger one.
    return bind(root);
  }

  /**
   * The given view must be the top of a fragment_home_statistics tree, since children are searched
   * below it. It is also cast to ScrollView at the end, so a top view of another class fails with
   * ClassCastException, and only after every lookup has succeeded.
   */
  @NonNull
  public static FragmentHomeStatisticsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that came back
    // null, which is the value the error path reports.
    int id;
    // Labeled block used as a forward jump: every failed lookup breaks straight to the error path,
    // and the block can only end by returning, so code after it runs only on failure.
    missingId: {
      id = R.id.fhsCalView;
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself,
      // and returns null when no view has the id. The generic result is assigned to the declared
      // class, so a view with this id of a different class throws ClassCastException here instead
      // of taking the break.
      ConstraintLayout fhsCalView = ViewBindings.findChildViewById(rootView, id);
      if (fhsCalView == null) {
        break missingId;
      }

      id = R.id.fhsCalViewIcon;
      ImageView fhsCalViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (fhsCalViewIcon == null) {
        break missingId;
      }

      id = R.id.fhsCalViewMore;
      ImageView fhsCalViewMore = ViewBindings.findChildViewById(rootView, id);
      if (fhsCalViewMore == null) {
        break missingId;
      }

      id = R.id.fssChart;
      // The view with this id must be a PieChart from the MPAndroidChart library or a subclass of
      // it, otherwise the assignment fails with ClassCastException.
      PieChart fssChart = ViewBindings.findChildViewById(rootView, id);
      if (fssChart == null) {
        break missingId;
      }

      id = R.id.fssChartGL;
      Guideline fssChartGL = ViewBindings.findChildViewById(rootView, id);
      if (fssChartGL == null) {
        break missingId;
      }

      id = R.id.fssChartLegend;
      ConstraintLayout fssChartLegend = ViewBindings.findChildViewById(rootView, id);
      if (fssChartLegend == null) {
        break missingId;
      }

      id = R.id.fssChartND;
      TextView fssChartND = ViewBindings.findChildViewById(rootView, id);
      if (fssChartND == null) {
        break missingId;
      }

      id = R.id.fssChartTitle2;
      TextView fssChartTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (fssChartTitle2 == null) {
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

      id = R.id.fssLevelM1;
      MaterialTextView fssLevelM1 = ViewBindings.findChildViewById(rootView, id);
      if (fssLevelM1 == null) {
        break missingId;
      }

      id = R.id.fssLevelM1Text;
      TextView fssLevelM1Text = ViewBindings.findChildViewById(rootView, id);
      if (fssLevelM1Text == null) {
        break missingId;
      }

      id = R.id.fssLevelM2;
      MaterialTextView fssLevelM2 = ViewBindings.findChildViewById(rootView, id);
      if (fssLevelM2 == null) {
        break missingId;
      }

      id = R.id.fssLevelM2Text;
      TextView fssLevelM2Text = ViewBindings.findChildViewById(rootView, id);
      if (fssLevelM2Text == null) {
        break missingId;
      }

      id = R.id.fssLevelNormal;
      MaterialTextView fssLevelNormal = ViewBindings.findChildViewById(rootView, id);
      if (fssLevelNormal == null) {
        break missingId;
      }

      id = R.id.fssLevelNormalText;
      TextView fssLevelNormalText = ViewBindings.findChildViewById(rootView, id);
      if (fssLevelNormalText == null) {
        break missingId;
      }

      id = R.id.fssLevelP1;
      MaterialTextView fssLevelP1 = ViewBindings.findChildViewById(rootView, id);
      if (fssLevelP1 == null) {
        break missingId;
      }

      id = R.id.fssLevelP1Text;
      TextView fssLevelP1Text = ViewBindings.findChildViewById(rootView, id);
      if (fssLevelP1Text == null) {
        break missingId;
      }

      id = R.id.fssLevelP2;
      MaterialTextView fssLevelP2 = ViewBindings.findChildViewById(rootView, id);
      if (fssLevelP2 == null) {
        break missingId;
      }

      id = R.id.fssLevelP2Text;
      TextView fssLevelP2Text = ViewBindings.findChildViewById(rootView, id);
      if (fssLevelP2Text == null) {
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

      id = R.id.fssND;
      ImageView fssND = ViewBindings.findChildViewById(rootView, id);
      if (fssND == null) {
        break missingId;
      }

      // The six Chip lookups are spread through the sequence in id order rather than grouped. If
      // several are missing, only the first one reached here is reported, for example fssPeriod30
      // before fssPeriod7.
      id = R.id.fssPeriod30;
      Chip fssPeriod30 = ViewBindings.findChildViewById(rootView, id);
      if (fssPeriod30 == null) {
        break missingId;
      }

      id = R.id.fssPeriod365;
      Chip fssPeriod365 = ViewBindings.findChildViewById(rootView, id);
      if (fssPeriod365 == null) {
        break missingId;
      }

      id = R.id.fssPeriod7;
      Chip fssPeriod7 = ViewBindings.findChildViewById(rootView, id);
      if (fssPeriod7 == null) {
        break missingId;
      }

      id = R.id.fssPeriod90;
      Chip fssPeriod90 = ViewBindings.findChildViewById(rootView, id);
      if (fssPeriod90 == null) {
        break missingId;
      }

      id = R.id.fssPeriodChips;
      ChipGroup fssPeriodChips = ViewBindings.findChildViewById(rootView, id);
      if (fssPeriodChips == null) {
        break missingId;
      }

      id = R.id.fssPeriodMonth;
      Chip fssPeriodMonth = ViewBindings.findChildViewById(rootView, id);
      if (fssPeriodMonth == null) {
        break missingId;
      }

      id = R.id.fssPeriodMonthPrev;
      Chip fssPeriodMonthPrev = ViewBindings.findChildViewById(rootView, id);
      if (fssPeriodMonthPrev == null) {
        break missingId;
      }

      id = R.id.fssPeriodScroll;
      HorizontalScrollView fssPeriodScroll = ViewBindings.findChildViewById(rootView, id);
      if (fssPeriodScroll == null) {
        break missingId;
      }

      id = R.id.fssPeriodWeek;
      Chip fssPeriodWeek = ViewBindings.findChildViewById(rootView, id);
      if (fssPeriodWeek == null) {
        break missingId;
      }

      id = R.id.fssStatAnalytics;
      LinearLayout fssStatAnalytics = ViewBindings.findChildViewById(rootView, id);
      if (fssStatAnalytics == null) {
        break missingId;
      }

      id = R.id.fssStatAnalyticsMore;
      ConstraintLayout fssStatAnalyticsMore = ViewBindings.findChildViewById(rootView, id);
      if (fssStatAnalyticsMore == null) {
        break missingId;
      }

      id = R.id.fssStatAnalyticsMoreIcon;
      ImageView fssStatAnalyticsMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (fssStatAnalyticsMoreIcon == null) {
        break missingId;
      }

      id = R.id.fssStatAnalyticsMoreMore;
      ImageView fssStatAnalyticsMoreMore = ViewBindings.findChildViewById(rootView, id);
      if (fssStatAnalyticsMoreMore == null) {
        break missingId;
      }

      id = R.id.fssTagsBottom;
      ChipGroup fssTagsBottom = ViewBindings.findChildViewById(rootView, id);
      if (fssTagsBottom == null) {
        break missingId;
      }

      id = R.id.fssTagsTop;
      ChipGroup fssTagsTop = ViewBindings.findChildViewById(rootView, id);
      if (fssTagsTop == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. Arguments must follow the constructor's
      // parameter order exactly: many neighbours share a type, such as the run of TextView and
      // Chip values, so a swap would still compile but bind fields to the wrong views.
      return new FragmentHomeStatisticsBinding((ScrollView) rootView, fhsCalView, fhsCalViewIcon,
          fhsCalViewMore, fssChart, fssChartGL, fssChartLegend, fssChartND, fssChartTitle2,
          fssHL1T1, fssHL2T1, fssHL3T1, fssLevelM1, fssLevelM1Text, fssLevelM2, fssLevelM2Text,
          fssLevelNormal, fssLevelNormalText, fssLevelP1, fssLevelP1Text, fssLevelP2,
          fssLevelP2Text, fssLowL1T1, fssLowL2T1, fssLowL3T1, fssND, fssPeriod30, fssPeriod365,
          fssPeriod7, fssPeriod90, fssPeriodChips, fssPeriodMonth, fssPeriodMonthPrev,
          fssPeriodScroll, fssPeriodWeek, fssStatAnalytics, fssStatAnalyticsMore,
          fssStatAnalyticsMoreIcon, fssStatAnalyticsMoreMore, fssTagsBottom, fssTagsTop);
    }
    // getResourceName gives the full "package:type/entry" form. For example, an absent fssChart
    // reports "taltelin.mpresssure:id/fssChart", which names the layout id to restore.
    String missingId = rootView.getResources().getResourceName(id);
    // Every view here is required, so a layout variant that lacks any one of these ids fails at
    // bind time rather than leaving a null field. The message is the fixed prefix followed by the
    // resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
