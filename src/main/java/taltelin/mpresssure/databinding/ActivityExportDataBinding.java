/*
 * Gives the export screen's code typed, non-null handles to every view it needs from the
 * activity_export_data layout, so callers never search the tree by id themselves. Callers either
 * call inflate, which builds the tree from the layout and hands its root to bind, or call bind
 * directly on a tree they already hold. bind looks up each required id in turn and then does one
 * of two things: it passes every found view to the private constructor, or it throws at the first
 * id it cannot find. A returned instance therefore never holds a null view. The instance only
 * stores references; it keeps no other state and configures nothing in the tree.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

import taltelin.mpresssure.R;

/**
 * Every field is final and set once in the constructor, so a binding always points at the same
 * view objects for its lifetime; building the layout again yields a new binding rather than
 * updating this one.
 */
public final class ActivityExportDataBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which meets the ViewBinding contract; bind
   * casts the root it is given to CoordinatorLayout, so the layout's top element must be one.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Fields, constructor parameters and the lookups in bind all run in the same alphabetical order
   * by name; keeping those three lists aligned makes adding or removing a view a mechanical change
   * in three places.
   */
  @NonNull
  public final ConstraintLayout aeColumns;

  @NonNull
  public final ConstraintLayout aeColumnsL;

  @NonNull
  public final TextView aeColumnsText;

  @NonNull
  public final TextView aeColumnsTitle;

  @NonNull
  public final ImageView aeColumnsView;

  @NonNull
  public final TextView aedExportStatus;

  @NonNull
  public final ConstraintLayout aedPeriod;

  @NonNull
  public final TextView aedPeriodSummaryCount;

  @NonNull
  public final TextView aedPeriodSummaryDates;

  /**
   * Typed as plain View, so only View methods are available on it without a cast; changing its
   * element class in the layout means changing this type, the constructor parameter and the local
   * in bind together.
   */
  @NonNull
  public final View aedPeriodSummaryDot;

  @NonNull
  public final TextView aedPeriodText;

  @NonNull
  public final TextView aedPeriodTitle;

  @NonNull
  public final ImageView aedPeriodView;

  @NonNull
  public final MaterialToolbar aedToolbar;

  @NonNull
  public final MaterialButton deE1;

  /**
   * The ec series sorts as 1, 10, then 2 through 9 because the names are ordered as text, not as
   * numbers; code that walks these boxes by index must not rely on this declaration order.
   */
  @NonNull
  public final MaterialCheckBox ec1;

  @NonNull
  public final MaterialCheckBox ec10;

  @NonNull
  public final MaterialCheckBox ec2;

  @NonNull
  public final MaterialCheckBox ec3;

  @NonNull
  public final MaterialCheckBox ec4;

  @NonNull
  public final MaterialCheckBox ec5;

  @NonNull
  public final MaterialCheckBox ec6;

  @NonNull
  public final MaterialCheckBox ec7;

  @NonNull
  public final MaterialCheckBox ec8;

  @NonNull
  public final MaterialCheckBox ec9;

  @NonNull
  public final MaterialCheckBox ecOxy;

  @NonNull
  public final MaterialCheckBox ecPulse;

  @NonNull
  public final MaterialCheckBox ecSugar;

  @NonNull
  public final MaterialCheckBox ecTime;

  /**
   * Guidelines hold no content but still have ids in the layout, so they are required like every
   * other field and bind throws if either is absent.
   */
  @NonNull
  public final Guideline exporChartGuideline;

  @NonNull
  public final ConstraintLayout exporChartsL;

  @NonNull
  public final TextView exporChartsTitle;

  @NonNull
  public final Guideline exporColGuideline;

  @NonNull
  public final Button exportCancel;

  @NonNull
  public final TextView exportChartsText;

  @NonNull
  public final ImageView exportChartsView;

  @NonNull
  public final MaterialCheckBox exportCol1;

  @NonNull
  public final MaterialCheckBox exportCol2;

  @NonNull
  public final MaterialCheckBox exportCol3;

  @NonNull
  public final MaterialCheckBox exportCol4;

  @NonNull
  public final MaterialCheckBox exportCol5;

  @NonNull
  public final MaterialCheckBox exportCol6;

  @NonNull
  public final MaterialCheckBox exportCol7;

  @NonNull
  public final MaterialCheckBox exportCol8;

  @NonNull
  public final MaterialCheckBox exportCol9;

  @NonNull
  public final MaterialCheckBox exportColOxy;

  @NonNull
  public final MaterialCheckBox exportColSugar;

  @NonNull
  public final ProgressBar exportProgress;

  @NonNull
  public final MaterialButton exportSave;

  @NonNull
  public final TextView exportTypeText;

  @NonNull
  public final TextView exportTypeTitle;

  @NonNull
  public final ImageView exportTypeView;

  /**
   * Private, so an instance can only come from bind, which has already checked every argument for
   * null; the parameters are positional and many share a type, so swapping two MaterialCheckBox
   * arguments here or in the call from bind still compiles but binds the wrong views.
   */
  private ActivityExportDataBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout aeColumns, @NonNull ConstraintLayout aeColumnsL,
      @NonNull TextView aeColumnsText, @NonNull TextView aeColumnsTitle,
      @NonNull ImageView aeColumnsView, @NonNull TextView aedExportStatus,
      @NonNull ConstraintLayout aedPeriod, @NonNull TextView aedPeriodSummaryCount,
      @NonNull TextView aedPeriodSummaryDates, @NonNull View aedPeriodSummaryDot,
      @NonNull TextView aedPeriodText, @NonNull TextView aedPeriodTitle,
      @NonNull ImageView aedPeriodView, @NonNull MaterialToolbar aedToolbar,
      @NonNull MaterialButton deE1, @NonNull MaterialCheckBox ec1, @NonNull MaterialCheckBox ec10,
      @NonNull MaterialCheckBox ec2, @NonNull MaterialCheckBox ec3, @NonNull MaterialCheckBox ec4,
      @NonNull MaterialCheckBox ec5, @NonNull MaterialCheckBox ec6, @NonNull MaterialCheckBox ec7,
      @NonNull MaterialCheckBox ec8, @NonNull MaterialCheckBox ec9, @NonNull MaterialCheckBox ecOxy,
      @NonNull MaterialCheckBox ecPulse, @NonNull MaterialCheckBox ecSugar,
      @NonNull MaterialCheckBox ecTime, @NonNull Guideline exporChartGuideline,
      @NonNull ConstraintLayout exporChartsL, @NonNull TextView exporChartsTitle,
      @NonNull Guideline exporColGuideline, @NonNull Button exportCancel,
      @NonNull TextView exportChartsText, @NonNull ImageView exportChartsView,
      @NonNull MaterialCheckBox exportCol1, @NonNull MaterialCheckBox exportCol2,
      @NonNull MaterialCheckBox exportCol3, @NonNull MaterialCheckBox exportCol4,
      @NonNull MaterialCheckBox exportCol5, @NonNull MaterialCheckBox exportCol6,
      @NonNull MaterialCheckBox exportCol7, @NonNull MaterialCheckBox exportCol8,
      @NonNull MaterialCheckBox exportCol9, @NonNull MaterialCheckBox exportColOxy,
      @NonNull MaterialCheckBox exportColSugar, @NonNull ProgressBar exportProgress,
      @NonNull MaterialButton exportSave, @NonNull TextView exportTypeText,
      @NonNull TextView exportTypeTitle, @NonNull ImageView exportTypeView) {
    // Plain assignments only; no listener, text or visibility is set here, so all view setup is
    // left to whoever holds the binding.
    this.rootView = rootView;
    this.aeColumns = aeColumns;
    this.aeColumnsL = aeColumnsL;
    this.aeColumnsText = aeColumnsText;
    this.aeColumnsTitle = aeColumnsTitle;
    this.aeColumnsView = aeColumnsView;
    this.aedExportStatus = aedExportStatus;
    this.aedPeriod = aedPeriod;
    this.aedPeriodSummaryCount = aedPeriodSummaryCount;
    this.aedPeriodSummaryDates = aedPeriodSummaryDates;
    this.aedPeriodSummaryDot = aedPeriodSummaryDot;
    this.aedPeriodText = aedPeriodText;
    this.aedPeriodTitle = aedPeriodTitle;
    this.aedPeriodView = aedPeriodView;
    this.aedToolbar = aedToolbar;
    this.deE1 = deE1;
    this.ec1 = ec1;
    this.ec10 = ec10;
    this.ec2 = ec2;
    this.ec3 = ec3;
    this.ec4 = ec4;
    this.ec5 = ec5;
    this.ec6 = ec6;
    this.ec7 = ec7;
    this.ec8 = ec8;
    this.ec9 = ec9;
    this.ecOxy = ecOxy;
    this.ecPulse = ecPulse;
    this.ecSugar = ecSugar;
    this.ecTime = ecTime;
    this.exporChartGuideline = exporChartGuideline;
    this.exporChartsL = exporChartsL;
    this.exporChartsTitle = exporChartsTitle;
    this.exporColGuideline = exporColGuideline;
    this.exportCancel = exportCancel;
    this.exportChartsText = exportChartsText;
    this.exportChartsView = exportChartsView;
    this.exportCol1 = exportCol1;
    this.exportCol2 = exportCol2;
    this.exportCol3 = exportCol3;
    this.exportCol4 = exportCol4;
    this.exportCol5 = exportCol5;
    this.exportCol6 = exportCol6;
    this.exportCol7 = exportCol7;
    this.exportCol8 = exportCol8;
    this.exportCol9 = exportCol9;
    this.exportColOxy = exportColOxy;
    this.exportColSugar = exportColSugar;
    this.exportProgress = exportProgress;
    this.exportSave = exportSave;
    this.exportTypeText = exportTypeText;
    this.exportTypeTitle = exportTypeTitle;
    this.exportTypeView = exportTypeView;
  }

  /**
   * Returns the same object that bind received, narrowed from the interface's View return type so
   * callers can use CoordinatorLayout methods without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the layout is built standalone, so the root's own layout attributes get no
   * parent to produce layout parameters from.
   */
  @NonNull
  public static ActivityExportDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, which keeps the three-argument path from calling
    // addView on a null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExportDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching, so the inflater returns the new
    // layout root rather than the parent; the parent is still passed so the root's layout
    // attributes are turned into parameters for it.
    View root = inflater.inflate(R.layout.activity_export_data, parent, false);
    // attachToParent set to true needs a non-null parent, since addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if bind throws, the new root has already been added to the
    // parent.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a CoordinatorLayout and that contains every required id,
   * so code that built the layout some other way can call it directly. Example: a tree missing
   * only exportSave passes every lookup before that one, stops there, and the exception names
   * exportSave.
   */
  @NonNull
  public static ActivityExportDataBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still held in 'id'.
    int id;
    // The block's last statement returns, so control never falls off its end; reaching the code
    // after the block always means one lookup returned null.
    missingId: {
      id = R.id.aeColumns;
      // findChildViewById searches below rootView for the id and returns null when it is absent;
      // the result is assigned to the declared type without a prior check, so a view of the wrong
      // class fails here with ClassCastException rather than with the missing-view message.
      ConstraintLayout aeColumns = ViewBindings.findChildViewById(rootView, id);
      if (aeColumns == null) {
        break missingId;
      }

      id = R.id.aeColumnsL;
      ConstraintLayout aeColumnsL = ViewBindings.findChildViewById(rootView, id);
      if (aeColumnsL == null) {
        break missingId;
      }

      id = R.id.aeColumnsText;
      TextView aeColumnsText = ViewBindings.findChildViewById(rootView, id);
      if (aeColumnsText == null) {
        break missingId;
      }

      id = R.id.aeColumnsTitle;
      TextView aeColumnsTitle = ViewBindings.findChildViewById(rootView, id);
      if (aeColumnsTitle == null) {
        break missingId;
      }

      id = R.id.aeColumnsView;
      ImageView aeColumnsView = ViewBindings.findChildViewById(rootView, id);
      if (aeColumnsView == null) {
        break missingId;
      }

      id = R.id.aedExportStatus;
      TextView aedExportStatus = ViewBindings.findChildViewById(rootView, id);
      if (aedExportStatus == null) {
        break missingId;
      }

      id = R.id.aedPeriod;
      ConstraintLayout aedPeriod = ViewBindings.findChildViewById(rootView, id);
      if (aedPeriod == null) {
        break missingId;
      }

      id = R.id.aedPeriodSummaryCount;
      TextView aedPeriodSummaryCount = ViewBindings.findChildViewById(rootView, id);
      if (aedPeriodSummaryCount == null) {
        break missingId;
      }

      id = R.id.aedPeriodSummaryDates;
      TextView aedPeriodSummaryDates = ViewBindings.findChildViewById(rootView, id);
      if (aedPeriodSummaryDates == null) {
        break missingId;
      }

      id = R.id.aedPeriodSummaryDot;
      View aedPeriodSummaryDot = ViewBindings.findChildViewById(rootView, id);
      if (aedPeriodSummaryDot == null) {
        break missingId;
      }

      id = R.id.aedPeriodText;
      TextView aedPeriodText = ViewBindings.findChildViewById(rootView, id);
      if (aedPeriodText == null) {
        break missingId;
      }

      id = R.id.aedPeriodTitle;
      TextView aedPeriodTitle = ViewBindings.findChildViewById(rootView, id);
      if (aedPeriodTitle == null) {
        break missingId;
      }

      id = R.id.aedPeriodView;
      ImageView aedPeriodView = ViewBindings.findChildViewById(rootView, id);
      if (aedPeriodView == null) {
        break missingId;
      }

      id = R.id.aedToolbar;
      MaterialToolbar aedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (aedToolbar == null) {
        break missingId;
      }

      id = R.id.deE1;
      MaterialButton deE1 = ViewBindings.findChildViewById(rootView, id);
      if (deE1 == null) {
        break missingId;
      }

      // ec10 is looked up directly after ec1 because of the alphabetical ordering, so with both
      // missing the error names ec10 only if ec1 was found.
      id = R.id.ec1;
      MaterialCheckBox ec1 = ViewBindings.findChildViewById(rootView, id);
      if (ec1 == null) {
        break missingId;
      }

      id = R.id.ec10;
      MaterialCheckBox ec10 = ViewBindings.findChildViewById(rootView, id);
      if (ec10 == null) {
        break missingId;
      }

      id = R.id.ec2;
      MaterialCheckBox ec2 = ViewBindings.findChildViewById(rootView, id);
      if (ec2 == null) {
        break missingId;
      }

      id = R.id.ec3;
      MaterialCheckBox ec3 = ViewBindings.findChildViewById(rootView, id);
      if (ec3 == null) {
        break missingId;
      }

      id = R.id.ec4;
      MaterialCheckBox ec4 = ViewBindings.findChildViewById(rootView, id);
      if (ec4 == null) {
        break missingId;
      }

      id = R.id.ec5;
      MaterialCheckBox ec5 = ViewBindings.findChildViewById(rootView, id);
      if (ec5 == null) {
        break missingId;
      }

      id = R.id.ec6;
      MaterialCheckBox ec6 = ViewBindings.findChildViewById(rootView, id);
      if (ec6 == null) {
        break missingId;
      }

      id = R.id.ec7;
      MaterialCheckBox ec7 = ViewBindings.findChildViewById(rootView, id);
      if (ec7 == null) {
        break missingId;
      }

      id = R.id.ec8;
      MaterialCheckBox ec8 = ViewBindings.findChildViewById(rootView, id);
      if (ec8 == null) {
        break missingId;
      }

      id = R.id.ec9;
      MaterialCheckBox ec9 = ViewBindings.findChildViewById(rootView, id);
      if (ec9 == null) {
        break missingId;
      }

      id = R.id.ecOxy;
      MaterialCheckBox ecOxy = ViewBindings.findChildViewById(rootView, id);
      if (ecOxy == null) {
        break missingId;
      }

      id = R.id.ecPulse;
      MaterialCheckBox ecPulse = ViewBindings.findChildViewById(rootView, id);
      if (ecPulse == null) {
        break missingId;
      }

      id = R.id.ecSugar;
      MaterialCheckBox ecSugar = ViewBindings.findChildViewById(rootView, id);
      if (ecSugar == null) {
        break missingId;
      }

      id = R.id.ecTime;
      MaterialCheckBox ecTime = ViewBindings.findChildViewById(rootView, id);
      if (ecTime == null) {
        break missingId;
      }

      id = R.id.exporChartGuideline;
      Guideline exporChartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (exporChartGuideline == null) {
        break missingId;
      }

      id = R.id.exporChartsL;
      ConstraintLayout exporChartsL = ViewBindings.findChildViewById(rootView, id);
      if (exporChartsL == null) {
        break missingId;
      }

      id = R.id.exporChartsTitle;
      TextView exporChartsTitle = ViewBindings.findChildViewById(rootView, id);
      if (exporChartsTitle == null) {
        break missingId;
      }

      id = R.id.exporColGuideline;
      Guideline exporColGuideline = ViewBindings.findChildViewById(rootView, id);
      if (exporColGuideline == null) {
        break missingId;
      }

      id = R.id.exportCancel;
      Button exportCancel = ViewBindings.findChildViewById(rootView, id);
      if (exportCancel == null) {
        break missingId;
      }

      id = R.id.exportChartsText;
      TextView exportChartsText = ViewBindings.findChildViewById(rootView, id);
      if (exportChartsText == null) {
        break missingId;
      }

      id = R.id.exportChartsView;
      ImageView exportChartsView = ViewBindings.findChildViewById(rootView, id);
      if (exportChartsView == null) {
        break missingId;
      }

      id = R.id.exportCol1;
      MaterialCheckBox exportCol1 = ViewBindings.findChildViewById(rootView, id);
      if (exportCol1 == null) {
        break missingId;
      }

      id = R.id.exportCol2;
      MaterialCheckBox exportCol2 = ViewBindings.findChildViewById(rootView, id);
      if (exportCol2 == null) {
        break missingId;
      }

      id = R.id.exportCol3;
      MaterialCheckBox exportCol3 = ViewBindings.findChildViewById(rootView, id);
      if (exportCol3 == null) {
        break missingId;
      }

      id = R.id.exportCol4;
      MaterialCheckBox exportCol4 = ViewBindings.findChildViewById(rootView, id);
      if (exportCol4 == null) {
        break missingId;
      }

      id = R.id.exportCol5;
      MaterialCheckBox exportCol5 = ViewBindings.findChildViewById(rootView, id);
      if (exportCol5 == null) {
        break missingId;
      }

      id = R.id.exportCol6;
      MaterialCheckBox exportCol6 = ViewBindings.findChildViewById(rootView, id);
      if (exportCol6 == null) {
        break missingId;
      }

      id = R.id.exportCol7;
      MaterialCheckBox exportCol7 = ViewBindings.findChildViewById(rootView, id);
      if (exportCol7 == null) {
        break missingId;
      }

      id = R.id.exportCol8;
      MaterialCheckBox exportCol8 = ViewBindings.findChildViewById(rootView, id);
      if (exportCol8 == null) {
        break missingId;
      }

      id = R.id.exportCol9;
      MaterialCheckBox exportCol9 = ViewBindings.findChildViewById(rootView, id);
      if (exportCol9 == null) {
        break missingId;
      }

      id = R.id.exportColOxy;
      MaterialCheckBox exportColOxy = ViewBindings.findChildViewById(rootView, id);
      if (exportColOxy == null) {
        break missingId;
      }

      id = R.id.exportColSugar;
      MaterialCheckBox exportColSugar = ViewBindings.findChildViewById(rootView, id);
      if (exportColSugar == null) {
        break missingId;
      }

      id = R.id.exportProgress;
      ProgressBar exportProgress = ViewBindings.findChildViewById(rootView, id);
      if (exportProgress == null) {
        break missingId;
      }

      id = R.id.exportSave;
      MaterialButton exportSave = ViewBindings.findChildViewById(rootView, id);
      if (exportSave == null) {
        break missingId;
      }

      id = R.id.exportTypeText;
      TextView exportTypeText = ViewBindings.findChildViewById(rootView, id);
      if (exportTypeText == null) {
        break missingId;
      }

      id = R.id.exportTypeTitle;
      TextView exportTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (exportTypeTitle == null) {
        break missingId;
      }

      id = R.id.exportTypeView;
      ImageView exportTypeView = ViewBindings.findChildViewById(rootView, id);
      if (exportTypeView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if rootView
      // is not a CoordinatorLayout, and because it comes last, a wrong root class is reported only
      // after all children were found.
      return new ActivityExportDataBinding((CoordinatorLayout) rootView, aeColumns, aeColumnsL,
          aeColumnsText, aeColumnsTitle, aeColumnsView, aedExportStatus, aedPeriod,
          aedPeriodSummaryCount, aedPeriodSummaryDates, aedPeriodSummaryDot, aedPeriodText,
          aedPeriodTitle, aedPeriodView, aedToolbar, deE1, ec1, ec10, ec2, ec3, ec4, ec5, ec6, ec7,
          ec8, ec9, ecOxy, ecPulse, ecSugar, ecTime, exporChartGuideline, exporChartsL,
          exporChartsTitle, exporColGuideline, exportCancel, exportChartsText, exportChartsView,
          exportCol1, exportCol2, exportCol3, exportCol4, exportCol5, exportCol6, exportCol7,
          exportCol8, exportCol9, exportColOxy, exportColSugar, exportProgress, exportSave,
          exportTypeText, exportTypeTitle, exportTypeView);
    }
    // getResourceName turns the numeric id into its full package:type/name form so the message
    // names the missing view; if the id has no name in these resources it throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers get either a complete binding or an
    // exception, never a partly filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
