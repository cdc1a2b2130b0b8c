/*
 * Binds the activity_pressure_add layout to typed, public view fields so callers reach each view
 * without their own findViewById calls. Callers either pass a LayoutInflater to inflate, which
 * builds the view tree and hands its root to bind, or pass an already-inflated root to bind
 * directly. bind looks up every view id in a fixed order and builds one immutable binding object.
 * It throws a NullPointerException naming the first required id it cannot find. apGuideline and
 * paRatioInvalidHint are the only views allowed to be absent; they come back null in that case.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import com.shawnlin.numberpicker.NumberPicker;

import taltelin.mpresssure.R;
import taltelin.mpresssure.presentation.measurement.PressureRangesView;

/**
 * Holds one reference per view found under the root. The binding is immutable once built, so it
 * reflects the view tree only as it was at bind time.
 */
public final class ActivityPressureAddBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type from View
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * May be null, because bind does not reject a missing Guideline. Callers must null-check it
   * before use.
   */
  @Nullable
  public final Guideline apGuideline;

  @NonNull
  public final ConstraintLayout apN;

  @NonNull
  public final LinearLayout apP;

  @NonNull
  public final NumberPicker apP1;

  @NonNull
  public final NumberPicker apP2;

  @NonNull
  public final NumberPicker apP3;

  @NonNull
  public final EditText apPN1;

  @NonNull
  public final EditText apPN2;

  @NonNull
  public final EditText apPN3;

  @NonNull
  public final AppBarLayout arAppBar;

  @NonNull
  public final MaterialToolbar arToolbar;

  @NonNull
  public final LinearLayout paAdditionalPressureL;

  @NonNull
  public final SwitchCompat paAri;

  @NonNull
  public final ChipGroup paChipsDrugs;

  @NonNull
  public final ChipGroup paChipsTags;

  @NonNull
  public final EditText paComment;

  @NonNull
  public final LinearLayout paCommentL;

  @NonNull
  public final TextView paDate;

  @NonNull
  public final SwitchCompat paHasPressure;

  @NonNull
  public final MaterialTextView paMap;

  /**
   * Each of the five mood images has its own FrameLayout wrapper field. bind requires both the
   * image and its wrapper for every one of them.
   */
  @NonNull
  public final ImageView paMood1;

  @NonNull
  public final FrameLayout paMood1Wrap;

  @NonNull
  public final ImageView paMood2;

  @NonNull
  public final FrameLayout paMood2Wrap;

  @NonNull
  public final ImageView paMood3;

  @NonNull
  public final FrameLayout paMood3Wrap;

  @NonNull
  public final ImageView paMood4;

  @NonNull
  public final FrameLayout paMood4Wrap;

  @NonNull
  public final ImageView paMood5;

  @NonNull
  public final FrameLayout paMood5Wrap;

  @NonNull
  public final ConstraintLayout paMoodL;

  @NonNull
  public final TextView paMoodTitle;

  @NonNull
  public final EditText paOxy;

  @NonNull
  public final LinearLayout paOxyL;

  @NonNull
  public final MaterialTextView paPP;

  @NonNull
  public final LinearLayout paParameters;

  @NonNull
  public final LinearLayout paPressureDescr;

  /**
   * A view type from the app's presentation package. bind fails if the layout lacks it, and the
   * generic lookup's implicit cast throws ClassCastException if the id belongs to a view of
   * another type.
   */
  @NonNull
  public final PressureRangesView paPressureRangesView;

  @NonNull
  public final TextView paPrevious;

  /**
   * Nullable like apGuideline: bind stores null when the layout has no view with this id, so every
   * use needs a null check.
   */
  @Nullable
  public final MaterialTextView paRatioInvalidHint;

  @NonNull
  public final ExtendedFloatingActionButton paSave;

  @NonNull
  public final TextView paSettings;

  @NonNull
  public final EditText paSugar;

  @NonNull
  public final LinearLayout paSugarL;

  @NonNull
  public final TextView paSugarUnits;

  @NonNull
  public final EditText paTemp;

  @NonNull
  public final LinearLayout paTempL;

  @NonNull
  public final TextView paTime;

  @NonNull
  public final TextView paWarning;

  @NonNull
  public final TextView paWarningAction;

  @NonNull
  public final ConstraintLayout paWarningL;

  @NonNull
  public final ImageView paWarningMore;

  @NonNull
  public final EditText paWeight;

  @NonNull
  public final LinearLayout paWeightL;

  @NonNull
  public final TextView paWeightUnits;

  /**
   * Private, so instances come only from bind, after every required view has been found. The
   * parameters follow the field order one to one. Swapping two parameters of the same type here or
   * at the call site would silently bind the wrong views.
   */
  private ActivityPressureAddBinding(@NonNull ConstraintLayout rootView,
      @Nullable Guideline apGuideline, @NonNull ConstraintLayout apN, @NonNull LinearLayout apP,
      @NonNull NumberPicker apP1, @NonNull NumberPicker apP2, @NonNull NumberPicker apP3,
      @NonNull EditText apPN1, @NonNull EditText apPN2, @NonNull EditText apPN3,
      @NonNull AppBarLayout arAppBar, @NonNull MaterialToolbar arToolbar,
      @NonNull LinearLayout paAdditionalPressureL, @NonNull SwitchCompat paAri,
      @NonNull ChipGroup paChipsDrugs, @NonNull ChipGroup paChipsTags, @NonNull EditText paComment,
      @NonNull LinearLayout paCommentL, @NonNull TextView paDate, @NonNull SwitchCompat paHasPressure,
      @NonNull MaterialTextView paMap, @NonNull ImageView paMood1, @NonNull FrameLayout paMood1Wrap,
      @NonNull ImageView paMood2, @NonNull FrameLayout paMood2Wrap, @NonNull ImageView paMood3,
      @NonNull FrameLayout paMood3Wrap, @NonNull ImageView paMood4, @NonNull FrameLayout paMood4Wrap,
      @NonNull ImageView paMood5, @NonNull FrameLayout paMood5Wrap,
      @NonNull ConstraintLayout paMoodL, @NonNull TextView paMoodTitle, @NonNull EditText paOxy,
      @NonNull LinearLayout paOxyL, @NonNull MaterialTextView paPP,
      @NonNull LinearLayout paParameters, @NonNull LinearLayout paPressureDescr,
      @NonNull PressureRangesView paPressureRangesView, @NonNull TextView paPrevious,
      @Nullable MaterialTextView paRatioInvalidHint,
      @NonNull ExtendedFloatingActionButton paSave, @NonNull TextView paSettings,
      @NonNull EditText paSugar, @NonNull LinearLayout paSugarL, @NonNull TextView paSugarUnits,
      @NonNull EditText paTemp, @NonNull LinearLayout paTempL, @NonNull TextView paTime,
      @NonNull TextView paWarning, @NonNull TextView paWarningAction,
      @NonNull ConstraintLayout paWarningL, @NonNull ImageView paWarningMore,
      @NonNull EditText paWeight, @NonNull LinearLayout paWeightL,
      @NonNull TextView paWeightUnits) {
    // Plain one-to-one assignments with no checks. The null checks for required views have already
    // happened in bind.
    this.rootView = rootView;
    // Stored as given, which is null when bind found no Guideline.
    this.apGuideline = apGuideline;
    this.apN = apN;
    this.apP = apP;
    this.apP1 = apP1;
    this.apP2 = apP2;
    this.apP3 = apP3;
    this.apPN1 = apPN1;
    this.apPN2 = apPN2;
    this.apPN3 = apPN3;
    this.arAppBar = arAppBar;
    this.arToolbar = arToolbar;
    this.paAdditionalPressureL = paAdditionalPressureL;
    this.paAri = paAri;
    this.paChipsDrugs = paChipsDrugs;
    this.paChipsTags = paChipsTags;
    this.paComment = paComment;
    this.paCommentL = paCommentL;
    this.paDate = paDate;
    this.paHasPressure = paHasPressure;
    this.paMap = paMap;
    this.paMood1 = paMood1;
    this.paMood1Wrap = paMood1Wrap;
    this.paMood2 = paMood2;
    this.paMood2Wrap = paMood2Wrap;
    this.paMood3 = paMood3;
    this.paMood3Wrap = paMood3Wrap;
    this.paMood4 = paMood4;
    this.paMood4Wrap = paMood4Wrap;
    this.paMood5 = paMood5;
    this.paMood5Wrap = paMood5Wrap;
    this.paMoodL = paMoodL;
    this.paMoodTitle = paMoodTitle;
    this.paOxy = paOxy;
    this.paOxyL = paOxyL;
    this.paPP = paPP;
    this.paParameters = paParameters;
    this.paPressureDescr = paPressureDescr;
    this.paPressureRangesView = paPressureRangesView;
    this.paPrevious = paPrevious;
    // Stored as given, which is null when bind found no view for this id.
    this.paRatioInvalidHint = paRatioInvalidHint;
    this.paSave = paSave;
    this.paSettings = paSettings;
    this.paSugar = paSugar;
    this.paSugarL = paSugarL;
    this.paSugarUnits = paSugarUnits;
    this.paTemp = paTemp;
    this.paTempL = paTempL;
    this.paTime = paTime;
    this.paWarning = paWarning;
    this.paWarningAction = paWarningAction;
    this.paWarningL = paWarningL;
    this.paWarningMore = paWarningMore;
    this.paWeight = paWeight;
    this.paWeightL = paWeightL;
    this.paWeightUnits = paWeightUnits;
  }

  /**
   * Returns the same ConstraintLayout that bind received, so its identity matches the view passed
   * in or created by inflate.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. LayoutInflater creates no parent LayoutParams for
   * the root in that case, so whoever adds the root to a container must supply them.
   */
  @NonNull
  public static ActivityPressureAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because the attach step
   * calls parent.addView directly.
   */
  @NonNull
  public static ActivityPressureAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, even when the caller asked to attach. With true,
    // LayoutInflater would return the parent instead of the layout root, and bind would search the
    // wrong view. A non-null parent is still passed so LayoutInflater can build matching
    // LayoutParams for the root.
    View root = inflater.inflate(R.layout.activity_pressure_add, parent, false);
    // Attaching happens after inflation and before bind; the binding does not depend on whether
    // the root is attached.
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookup and validation happen in bind, so both inflate paths and a direct bind call share
    // the same failure behaviour.
    return bind(root);
  }

  /**
   * Each view is found with ViewBindings.findChildViewById. That search covers the root's children
   * and their descendants, not the root itself, and finds nothing when the root is not a
   * ViewGroup.
   */
  @NonNull
  public static ActivityPressureAddBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that failed. The
    // error message at the end relies on this.
    int id;
    // Labeled block: any required lookup that returns null breaks out to the error path below. The
    // only normal exit is the return at its end. Lookups run in field order and stop at the first
    // absent view, so only that one id is reported even if several are missing.
    missingId: {
      // Optional view: may be absent in some layout variants
      id = R.id.apGuideline;
      // The result is passed to the constructor whether or not it was found, unlike the required
      // views that follow.
      Guideline apGuideline = ViewBindings.findChildViewById(rootView, id);

      id = R.id.apN;
      // The generic return type is cast implicitly to ConstraintLayout here. An id that matches a
      // view of a different class fails with ClassCastException, not with the missing-view error.
      ConstraintLayout apN = ViewBindings.findChildViewById(rootView, id);
      // First required check. For example, if apN exists but apP does not, the break below fires
      // with id still set to R.id.apP.
      if (apN == null) {
        break missingId;
      }

      id = R.id.apP;
      LinearLayout apP = ViewBindings.findChildViewById(rootView, id);
      if (apP == null) {
        break missingId;
      }

      id = R.id.apP1;
      NumberPicker apP1 = ViewBindings.findChildViewById(rootView, id);
      if (apP1 == null) {
        break missingId;
      }

      id = R.id.apP2;
      NumberPicker apP2 = ViewBindings.findChildViewById(rootView, id);
      if (apP2 == null) {
        break missingId;
      }

      id = R.id.apP3;
      NumberPicker apP3 = ViewBindings.findChildViewById(rootView, id);
      if (apP3 == null) {
        break missingId;
      }

      id = R.id.apPN1;
      EditText apPN1 = ViewBindings.findChildViewById(rootView, id);
      if (apPN1 == null) {
        break missingId;
      }

      id = R.id.apPN2;
      EditText apPN2 = ViewBindings.findChildViewById(rootView, id);
      if (apPN2 == null) {
        break missingId;
      }

      id = R.id.apPN3;
      EditText apPN3 = ViewBindings.findChildViewById(rootView, id);
      if (apPN3 == null) {
        break missingId;
      }

      id = R.id.arAppBar;
      AppBarLayout arAppBar = ViewBindings.findChildViewById(rootView, id);
      if (arAppBar == null) {
        break missingId;
      }

      id = R.id.arToolbar;
      MaterialToolbar arToolbar = ViewBindings.findChildViewById(rootView, id);
      if (arToolbar == null) {
        break missingId;
      }

      id = R.id.paAdditionalPressureL;
      LinearLayout paAdditionalPressureL = ViewBindings.findChildViewById(rootView, id);
      if (paAdditionalPressureL == null) {
        break missingId;
      }

      id = R.id.paAri;
      SwitchCompat paAri = ViewBindings.findChildViewById(rootView, id);
      if (paAri == null) {
        break missingId;
      }

      id = R.id.paChipsDrugs;
      ChipGroup paChipsDrugs = ViewBindings.findChildViewById(rootView, id);
      if (paChipsDrugs == null) {
        break missingId;
      }

      id = R.id.paChipsTags;
      ChipGroup paChipsTags = ViewBindings.findChildViewById(rootView, id);
      if (paChipsTags == null) {
        break missingId;
      }

      id = R.id.paComment;
      EditText paComment = ViewBindings.findChildViewById(rootView, id);
      if (paComment == null) {
        break missingId;
      }

      id = R.id.paCommentL;
      LinearLayout paCommentL = ViewBindings.findChildViewById(rootView, id);
      if (paCommentL == null) {
        break missingId;
      }

      id = R.id.paDate;
      TextView paDate = ViewBindings.findChildViewById(rootView, id);
      if (paDate == null) {
        break missingId;
      }

      id = R.id.paHasPressure;
      SwitchCompat paHasPressure = ViewBindings.findChildViewById(rootView, id);
      if (paHasPressure == null) {
        break missingId;
      }

      id = R.id.paMap;
      MaterialTextView paMap = ViewBindings.findChildViewById(rootView, id);
      if (paMap == null) {
        break missingId;
      }

      // The five mood image and wrapper pairs are looked up alternately. An absent image is
      // therefore reported before its wrapper is checked.
      id = R.id.paMood1;
      ImageView paMood1 = ViewBindings.findChildViewById(rootView, id);
      if (paMood1 == null) {
        break missingId;
      }

      id = R.id.paMood1Wrap;
      FrameLayout paMood1Wrap = ViewBindings.findChildViewById(rootView, id);
      if (paMood1Wrap == null) {
        break missingId;
      }

      id = R.id.paMood2;
      ImageView paMood2 = ViewBindings.findChildViewById(rootView, id);
      if (paMood2 == null) {
        break missingId;
      }

      id = R.id.paMood2Wrap;
      FrameLayout paMood2Wrap = ViewBindings.findChildViewById(rootView, id);
      if (paMood2Wrap == null) {
        break missingId;
      }

      id = R.id.paMood3;
      ImageView paMood3 = ViewBindings.findChildViewById(rootView, id);
      if (paMood3 == null) {
        break missingId;
      }

      id = R.id.paMood3Wrap;
      FrameLayout paMood3Wrap = ViewBindings.findChildViewById(rootView, id);
      if (paMood3Wrap == null) {
        break missingId;
      }

      id = R.id.paMood4;
      ImageView paMood4 = ViewBindings.findChildViewById(rootView, id);
      if (paMood4 == null) {
        break missingId;
      }

      id = R.id.paMood4Wrap;
      FrameLayout paMood4Wrap = ViewBindings.findChildViewById(rootView, id);
      if (paMood4Wrap == null) {
        break missingId;
      }

      id = R.id.paMood5;
      ImageView paMood5 = ViewBindings.findChildViewById(rootView, id);
      if (paMood5 == null) {
        break missingId;
      }

      id = R.id.paMood5Wrap;
      FrameLayout paMood5Wrap = ViewBindings.findChildViewById(rootView, id);
      if (paMood5Wrap == null) {
        break missingId;
      }

      id = R.id.paMoodL;
      ConstraintLayout paMoodL = ViewBindings.findChildViewById(rootView, id);
      if (paMoodL == null) {
        break missingId;
      }

      id = R.id.paMoodTitle;
      TextView paMoodTitle = ViewBindings.findChildViewById(rootView, id);
      if (paMoodTitle == null) {
        break missingId;
      }

      id = R.id.paOxy;
      EditText paOxy = ViewBindings.findChildViewById(rootView, id);
      if (paOxy == null) {
        break missingId;
      }

      id = R.id.paOxyL;
      LinearLayout paOxyL = ViewBindings.findChildViewById(rootView, id);
      if (paOxyL == null) {
        break missingId;
      }

      id = R.id.paPP;
      MaterialTextView paPP = ViewBindings.findChildViewById(rootView, id);
      if (paPP == null) {
        break missingId;
      }

      id = R.id.paParameters;
      LinearLayout paParameters = ViewBindings.findChildViewById(rootView, id);
      if (paParameters == null) {
        break missingId;
      }

      id = R.id.paPressureDescr;
      LinearLayout paPressureDescr = ViewBindings.findChildViewById(rootView, id);
      if (paPressureDescr == null) {
        break missingId;
      }

      id = R.id.paPressureRangesView;
      PressureRangesView paPressureRangesView = ViewBindings.findChildViewById(rootView, id);
      if (paPressureRangesView == null) {
        break missingId;
      }

      id = R.id.paPrevious;
      TextView paPrevious = ViewBindings.findChildViewById(rootView, id);
      if (paPrevious == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      id = R.id.paRatioInvalidHint;
      // No break follows, so a missing view leaves this local null and the lookups continue with
      // paSave.
      MaterialTextView paRatioInvalidHint = ViewBindings.findChildViewById(rootView, id);

      id = R.id.paSave;
      ExtendedFloatingActionButton paSave = ViewBindings.findChildViewById(rootView, id);
      if (paSave == null) {
        break missingId;
      }

      id = R.id.paSettings;
      TextView paSettings = ViewBindings.findChildViewById(rootView, id);
      if (paSettings == null) {
        break missingId;
      }

      id = R.id.paSugar;
      EditText paSugar = ViewBindings.findChildViewById(rootView, id);
      if (paSugar == null) {
        break missingId;
      }

      id = R.id.paSugarL;
      LinearLayout paSugarL = ViewBindings.findChildViewById(rootView, id);
      if (paSugarL == null) {
        break missingId;
      }

      id = R.id.paSugarUnits;
      TextView paSugarUnits = ViewBindings.findChildViewById(rootView, id);
      if (paSugarUnits == null) {
        break missingId;
      }

      id = R.id.paTemp;
      EditText paTemp = ViewBindings.findChildViewById(rootView, id);
      if (paTemp == null) {
        break missingId;
      }

      id = R.id.paTempL;
      LinearLayout paTempL = ViewBindings.findChildViewById(rootView, id);
      if (paTempL == null) {
        break missingId;
      }

      id = R.id.paTime;
      TextView paTime = ViewBindings.findChildViewById(rootView, id);
      if (paTime == null) {
        break missingId;
      }

      id = R.id.paWarning;
      TextView paWarning = ViewBindings.findChildViewById(rootView, id);
      if (paWarning == null) {
        break missingId;
      }

      id = R.id.paWarningAction;
      TextView paWarningAction = ViewBindings.findChildViewById(rootView, id);
      if (paWarningAction == null) {
        break missingId;
      }

      id = R.id.paWarningL;
      ConstraintLayout paWarningL = ViewBindings.findChildViewById(rootView, id);
      if (paWarningL == null) {
        break missingId;
      }

      id = R.id.paWarningMore;
      ImageView paWarningMore = ViewBindings.findChildViewById(rootView, id);
      if (paWarningMore == null) {
        break missingId;
      }

      id = R.id.paWeight;
      EditText paWeight = ViewBindings.findChildViewById(rootView, id);
      if (paWeight == null) {
        break missingId;
      }

      id = R.id.paWeightL;
      LinearLayout paWeightL = ViewBindings.findChildViewById(rootView, id);
      if (paWeightL == null) {
        break missingId;
      }

      id = R.id.paWeightUnits;
      TextView paWeightUnits = ViewBindings.findChildViewById(rootView, id);
      if (paWeightUnits == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded. The cast assumes the layout's root is a
      // ConstraintLayout; any other root type throws ClassCastException here.
      return new ActivityPressureAddBinding((ConstraintLayout) rootView, apGuideline, apN, apP, apP1,
          apP2, apP3, apPN1, apPN2, apPN3, arAppBar, arToolbar, paAdditionalPressureL, paAri,
          paChipsDrugs, paChipsTags, paComment, paCommentL, paDate, paHasPressure, paMap, paMood1,
          paMood1Wrap, paMood2, paMood2Wrap, paMood3, paMood3Wrap, paMood4, paMood4Wrap, paMood5,
          paMood5Wrap, paMoodL, paMoodTitle, paOxy, paOxyL, paPP, paParameters, paPressureDescr,
          paPressureRangesView, paPrevious, paRatioInvalidHint, paSave, paSettings, paSugar, paSugarL,
          paSugarUnits, paTemp, paTempL, paTime, paWarning, paWarningAction, paWarningL, paWarningMore,
          paWeight, paWeightL, paWeightUnits);
    }
    // Reached only through a break, with id naming the first missing required view.
    // getResourceName turns it into a full resource name for the message. If the id is unknown to
    // these resources, getResourceName itself throws Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails fast rather than returning a binding with null required fields. This keeps the
    // @NonNull annotations on those fields true for every binding that bind returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
