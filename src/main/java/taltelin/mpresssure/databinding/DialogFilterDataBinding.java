/*
 * Binds the dialog_filter_data layout, a NestedScrollView holding thirty required child views.
 * They include six check boxes, two spinners, a radio group, two radio buttons, a chip group, an
 * edit field, the dftOk button and dftCancel image, and several labels, layouts and one guideline.
 * A caller inflates through either inflate method or hands an existing root to bind. bind resolves
 * the thirty ids one by one and either builds the holder or throws naming the first id it lacks.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;

import taltelin.mpresssure.R;

public final class DialogFilterDataBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialTextView dfdCond;

  @NonNull
  public final ConstraintLayout dfdCondL;

  @NonNull
  public final ImageView dfdCondView;

  @NonNull
  public final TextView dfdCondViewText;

  /**
   * A Guideline only positions constrained siblings and draws nothing. It is still a required
   * lookup, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline dfdGuidline;

  /**
   * The six MaterialCheckBox fields are separate views with separate ids, and the binding links
   * none of their checked states. Each one's state is read from that view alone.
   */
  @NonNull
  public final MaterialCheckBox dfdHasAry;

  @NonNull
  public final MaterialCheckBox dfdHasOxy;

  @NonNull
  public final MaterialCheckBox dfdHasPressure;

  @NonNull
  public final MaterialCheckBox dfdHasSugar;

  @NonNull
  public final MaterialCheckBox dfdHasTemp;

  @NonNull
  public final MaterialCheckBox dfdHasWeight;

  @NonNull
  public final ImageView dftCancel;

  /**
   * The binding stores no text, so the comment contents must be read from this view when needed.
   */
  @NonNull
  public final EditText dftComment;

  /**
   * Only the ChipGroup itself is bound, not any chips inside it, so chips are reached through the
   * group's own child methods.
   */
  @NonNull
  public final ChipGroup dftGroup;

  @NonNull
  public final Button dftOk;

  @NonNull
  public final TextView dftReset;

  @NonNull
  public final MaterialTextView dftSectionFTTitle;

  @NonNull
  public final ImageView dftSectionFTView;

  /**
   * The binding assigns no adapter or listener to either spinner; that is left to the code that
   * uses it.
   */
  @NonNull
  public final AppCompatSpinner dftTimeData;

  @NonNull
  public final AppCompatSpinner dftTimePeriod;

  @NonNull
  public final TextView dftTimePeriodCustomFrom;

  /**
   * Layouts such as this one and dpCalLl are bound directly, so one setVisibility call can show or
   * hide all of their children at once.
   */
  @NonNull
  public final LinearLayout dftTimePeriodCustomL;

  @NonNull
  public final TextView dftTimePeriodCustomTo;

  @NonNull
  public final TextView dftTitle;

  /**
   * The RadioGroup and the two AppCompatRadioButton fields come from separate lookups, and the
   * binding does not check how they are nested in the layout.
   */
  @NonNull
  public final RadioGroup dftType;

  @NonNull
  public final AppCompatRadioButton dftType1;

  @NonNull
  public final AppCompatRadioButton dftType2;

  @NonNull
  public final LinearLayout dpCalLl;

  @NonNull
  public final TextView dpDateFrom;

  @NonNull
  public final TextView dpDateTo;

  /**
   * Private, so instances come only from bind, which passes every view after finding it. Because
   * every field is final, each reference stays fixed for the binding's lifetime.
   */
  private DialogFilterDataBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialTextView dfdCond, @NonNull ConstraintLayout dfdCondL,
      @NonNull ImageView dfdCondView, @NonNull TextView dfdCondViewText,
      @NonNull Guideline dfdGuidline, @NonNull MaterialCheckBox dfdHasAry,
      @NonNull MaterialCheckBox dfdHasOxy, @NonNull MaterialCheckBox dfdHasPressure,
      @NonNull MaterialCheckBox dfdHasSugar, @NonNull MaterialCheckBox dfdHasTemp,
      @NonNull MaterialCheckBox dfdHasWeight, @NonNull ImageView dftCancel,
      @NonNull EditText dftComment, @NonNull ChipGroup dftGroup, @NonNull Button dftOk,
      @NonNull TextView dftReset, @NonNull MaterialTextView dftSectionFTTitle,
      @NonNull ImageView dftSectionFTView, @NonNull AppCompatSpinner dftTimeData,
      @NonNull AppCompatSpinner dftTimePeriod, @NonNull TextView dftTimePeriodCustomFrom,
      @NonNull LinearLayout dftTimePeriodCustomL, @NonNull TextView dftTimePeriodCustomTo,
      @NonNull TextView dftTitle, @NonNull RadioGroup dftType,
      @NonNull AppCompatRadioButton dftType1, @NonNull AppCompatRadioButton dftType2,
      @NonNull LinearLayout dpCalLl, @NonNull TextView dpDateFrom, @NonNull TextView dpDateTo) {
    this.rootView = rootView;
    this.dfdCond = dfdCond;
    this.dfdCondL = dfdCondL;
    this.dfdCondView = dfdCondView;
    this.dfdCondViewText = dfdCondViewText;
    this.dfdGuidline = dfdGuidline;
    this.dfdHasAry = dfdHasAry;
    this.dfdHasOxy = dfdHasOxy;
    this.dfdHasPressure = dfdHasPressure;
    this.dfdHasSugar = dfdHasSugar;
    this.dfdHasTemp = dfdHasTemp;
    this.dfdHasWeight = dfdHasWeight;
    this.dftCancel = dftCancel;
    this.dftComment = dftComment;
    this.dftGroup = dftGroup;
    this.dftOk = dftOk;
    this.dftReset = dftReset;
    this.dftSectionFTTitle = dftSectionFTTitle;
    this.dftSectionFTView = dftSectionFTView;
    this.dftTimeData = dftTimeData;
    this.dftTimePeriod = dftTimePeriod;
    this.dftTimePeriodCustomFrom = dftTimePeriodCustomFrom;
    this.dftTimePeriodCustomL = dftTimePeriodCustomL;
    this.dftTimePeriodCustomTo = dftTimePeriodCustomTo;
    this.dftTitle = dftTitle;
    this.dftType = dftType;
    this.dftType1 = dftType1;
    this.dftType2 = dftType2;
    this.dpCalLl = dpCalLl;
    this.dpDateFrom = dpDateFrom;
    this.dpDateTo = dpDateTo;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFilterDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false, so nothing is
    // attached and the parent branch is skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFilterDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout parameters built from that
    // parent while still returning the root itself. With attachToRoot true, the inflater would
    // return the parent and bind would receive the wrong view.
    View root = inflater.inflate(R.layout.dialog_filter_data, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true. The root is added as the
      // parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilterDataBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Lookups run in field order. When several views are missing, the error names the earliest in
    // this sequence, and the remaining lookups never run.
    missingId: {
      // Each lookup searches the children below rootView and not rootView itself, so an id placed
      // on the root view would not satisfy it.
      id = R.id.dfdCond;
      MaterialTextView dfdCond = ViewBindings.findChildViewById(rootView, id);
      if (dfdCond == null) {
        break missingId;
      }

      id = R.id.dfdCondL;
      ConstraintLayout dfdCondL = ViewBindings.findChildViewById(rootView, id);
      if (dfdCondL == null) {
        break missingId;
      }

      id = R.id.dfdCondView;
      ImageView dfdCondView = ViewBindings.findChildViewById(rootView, id);
      if (dfdCondView == null) {
        break missingId;
      }

      id = R.id.dfdCondViewText;
      TextView dfdCondViewText = ViewBindings.findChildViewById(rootView, id);
      if (dfdCondViewText == null) {
        break missingId;
      }

      // A missing guideline fails bind just like a missing visible control.
      id = R.id.dfdGuidline;
      Guideline dfdGuidline = ViewBindings.findChildViewById(rootView, id);
      if (dfdGuidline == null) {
        break missingId;
      }

      id = R.id.dfdHasAry;
      MaterialCheckBox dfdHasAry = ViewBindings.findChildViewById(rootView, id);
      if (dfdHasAry == null) {
        break missingId;
      }

      id = R.id.dfdHasOxy;
      MaterialCheckBox dfdHasOxy = ViewBindings.findChildViewById(rootView, id);
      if (dfdHasOxy == null) {
        break missingId;
      }

      id = R.id.dfdHasPressure;
      MaterialCheckBox dfdHasPressure = ViewBindings.findChildViewById(rootView, id);
      if (dfdHasPressure == null) {
        break missingId;
      }

      id = R.id.dfdHasSugar;
      MaterialCheckBox dfdHasSugar = ViewBindings.findChildViewById(rootView, id);
      if (dfdHasSugar == null) {
        break missingId;
      }

      id = R.id.dfdHasTemp;
      MaterialCheckBox dfdHasTemp = ViewBindings.findChildViewById(rootView, id);
      if (dfdHasTemp == null) {
        break missingId;
      }

      id = R.id.dfdHasWeight;
      MaterialCheckBox dfdHasWeight = ViewBindings.findChildViewById(rootView, id);
      if (dfdHasWeight == null) {
        break missingId;
      }

      id = R.id.dftCancel;
      ImageView dftCancel = ViewBindings.findChildViewById(rootView, id);
      if (dftCancel == null) {
        break missingId;
      }

      id = R.id.dftComment;
      EditText dftComment = ViewBindings.findChildViewById(rootView, id);
      if (dftComment == null) {
        break missingId;
      }

      id = R.id.dftGroup;
      ChipGroup dftGroup = ViewBindings.findChildViewById(rootView, id);
      if (dftGroup == null) {
        break missingId;
      }

      id = R.id.dftOk;
      Button dftOk = ViewBindings.findChildViewById(rootView, id);
      if (dftOk == null) {
        break missingId;
      }

      id = R.id.dftReset;
      TextView dftReset = ViewBindings.findChildViewById(rootView, id);
      if (dftReset == null) {
        break missingId;
      }

      id = R.id.dftSectionFTTitle;
      MaterialTextView dftSectionFTTitle = ViewBindings.findChildViewById(rootView, id);
      if (dftSectionFTTitle == null) {
        break missingId;
      }

      id = R.id.dftSectionFTView;
      ImageView dftSectionFTView = ViewBindings.findChildViewById(rootView, id);
      if (dftSectionFTView == null) {
        break missingId;
      }

      id = R.id.dftTimeData;
      AppCompatSpinner dftTimeData = ViewBindings.findChildViewById(rootView, id);
      if (dftTimeData == null) {
        break missingId;
      }

      id = R.id.dftTimePeriod;
      AppCompatSpinner dftTimePeriod = ViewBindings.findChildViewById(rootView, id);
      if (dftTimePeriod == null) {
        break missingId;
      }

      id = R.id.dftTimePeriodCustomFrom;
      TextView dftTimePeriodCustomFrom = ViewBindings.findChildViewById(rootView, id);
      if (dftTimePeriodCustomFrom == null) {
        break missingId;
      }

      id = R.id.dftTimePeriodCustomL;
      LinearLayout dftTimePeriodCustomL = ViewBindings.findChildViewById(rootView, id);
      if (dftTimePeriodCustomL == null) {
        break missingId;
      }

      id = R.id.dftTimePeriodCustomTo;
      TextView dftTimePeriodCustomTo = ViewBindings.findChildViewById(rootView, id);
      if (dftTimePeriodCustomTo == null) {
        break missingId;
      }

      id = R.id.dftTitle;
      TextView dftTitle = ViewBindings.findChildViewById(rootView, id);
      if (dftTitle == null) {
        break missingId;
      }

      id = R.id.dftType;
      RadioGroup dftType = ViewBindings.findChildViewById(rootView, id);
      if (dftType == null) {
        break missingId;
      }

      // The two radio buttons are checked in sequence like every other view. A layout with only
      // one of them stops at the other's id.
      id = R.id.dftType1;
      AppCompatRadioButton dftType1 = ViewBindings.findChildViewById(rootView, id);
      if (dftType1 == null) {
        break missingId;
      }

      id = R.id.dftType2;
      AppCompatRadioButton dftType2 = ViewBindings.findChildViewById(rootView, id);
      if (dftType2 == null) {
        break missingId;
      }

      id = R.id.dpCalLl;
      LinearLayout dpCalLl = ViewBindings.findChildViewById(rootView, id);
      if (dpCalLl == null) {
        break missingId;
      }

      id = R.id.dpDateFrom;
      TextView dpDateFrom = ViewBindings.findChildViewById(rootView, id);
      if (dpDateFrom == null) {
        break missingId;
      }

      id = R.id.dpDateTo;
      TextView dpDateTo = ViewBindings.findChildViewById(rootView, id);
      if (dpDateTo == null) {
        break missingId;
      }

      // Arguments go in positionally, in field order. Several share a type, such as the many
      // TextViews, so swapping two of them here would still compile but wire views to the wrong
      // fields.
      return new DialogFilterDataBinding((NestedScrollView) rootView, dfdCond, dfdCondL, dfdCondView,
          dfdCondViewText, dfdGuidline, dfdHasAry, dfdHasOxy, dfdHasPressure, dfdHasSugar,
          dfdHasTemp, dfdHasWeight, dftCancel, dftComment, dftGroup, dftOk, dftReset,
          dftSectionFTTitle, dftSectionFTView, dftTimeData, dftTimePeriod, dftTimePeriodCustomFrom,
          dftTimePeriodCustomL, dftTimePeriodCustomTo, dftTitle, dftType, dftType1, dftType2,
          dpCalLl, dpDateFrom, dpDateTo);
    }
    // For example, if the first five views are present and dfdHasAry is absent, id still equals
    // R.id.dfdHasAry when the block is left. getResourceName turns it into the
    // package:id/dfdHasAry form, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as NullPointerException even though nothing was dereferenced, so
    // code handling it must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
