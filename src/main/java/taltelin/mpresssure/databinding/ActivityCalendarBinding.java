/*
 * Gives typed access to the views of the activity_calendar layout: a calendar, a recycler list, a
 * floating button, a toolbar, a hint text, two constraint panels with their icons and texts, and a
 * guideline. Inflation and binding run as in the other bindings here: inflate builds the tree, and
 * bind finds each view by id, then checks thirteen required ones in the order the fields are
 * declared. The guideline is the one view whose absence is tolerated; its field may hold null
 * while all others are guaranteed present once construction succeeds. getRoot returns the
 * CoordinatorLayout that bind cast the root to.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.applandeo.materialcalendarview.CalendarView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import taltelin.mpresssure.R;

public final class ActivityCalendarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Null whenever the inflated layout has no view with this id, so every use needs a null check.
   */
  @Nullable
  public final Guideline acGuideline;

  @NonNull
  public final CalendarView acaCal;

  @NonNull
  public final FloatingActionButton acaFab;

  @NonNull
  public final ConstraintLayout acaNoData;

  @NonNull
  public final TextView acaNoDataAdd;

  @NonNull
  public final ImageView acaNoDataIcon;

  @NonNull
  public final TextView acaNoDataText;

  @NonNull
  public final ConstraintLayout acaPremium;

  @NonNull
  public final ImageView acaPremiumIcon;

  @NonNull
  public final TextView acaPremiumText;

  @NonNull
  public final TextView acaPremiumText2;

  @NonNull
  public final RecyclerView acaRV;

  @NonNull
  public final TextView acaSelectDayHint;

  @NonNull
  public final MaterialToolbar acaToolbar;

  /**
   * Receives only views bind has already found; the constructor itself checks nothing and stores
   * the guideline as given, null or not.
   */
  private ActivityCalendarBinding(@NonNull CoordinatorLayout rootView,
      @Nullable Guideline acGuideline, @NonNull CalendarView acaCal,
      @NonNull FloatingActionButton acaFab, @NonNull ConstraintLayout acaNoData,
      @NonNull TextView acaNoDataAdd, @NonNull ImageView acaNoDataIcon,
      @NonNull TextView acaNoDataText, @NonNull ConstraintLayout acaPremium,
      @NonNull ImageView acaPremiumIcon, @NonNull TextView acaPremiumText,
      @NonNull TextView acaPremiumText2, @NonNull RecyclerView acaRV,
      @NonNull TextView acaSelectDayHint, @NonNull MaterialToolbar acaToolbar) {
    this.rootView = rootView;
    this.acGuideline = acGuideline;
    this.acaCal = acaCal;
    this.acaFab = acaFab;
    this.acaNoData = acaNoData;
    this.acaNoDataAdd = acaNoDataAdd;
    this.acaNoDataIcon = acaNoDataIcon;
    this.acaNoDataText = acaNoDataText;
    this.acaPremium = acaPremium;
    this.acaPremiumIcon = acaPremiumIcon;
    this.acaPremiumText = acaPremiumText;
    this.acaPremiumText2 = acaPremiumText2;
    this.acaRV = acaRV;
    this.acaSelectDayHint = acaSelectDayHint;
    this.acaToolbar = acaToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout params from the layout file are not resolved against
    // any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the layout's own root as the result so bind can search it; the parent only
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_calendar, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalendarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The guideline lookup below never breaks out of this block, so a layout without it still
    // binds.
    missingId: {
      // The guideline is optional and may be absent from some layout variants.
      Guideline acGuideline = ViewBindings.findChildViewById(rootView, R.id.acGuideline);

      // Each required id is written before its lookup, so a break leaves id naming the view not
      // found; a layout lacking both acaCal and acaToolbar reports acaCal, since it is checked
      // first.
      id = R.id.acaCal;
      CalendarView acaCal = ViewBindings.findChildViewById(rootView, id);
      if (acaCal == null) {
        break missingId;
      }

      id = R.id.acaFab;
      FloatingActionButton acaFab = ViewBindings.findChildViewById(rootView, id);
      if (acaFab == null) {
        break missingId;
      }

      id = R.id.acaNoData;
      ConstraintLayout acaNoData = ViewBindings.findChildViewById(rootView, id);
      if (acaNoData == null) {
        break missingId;
      }

      id = R.id.acaNoDataAdd;
      TextView acaNoDataAdd = ViewBindings.findChildViewById(rootView, id);
      if (acaNoDataAdd == null) {
        break missingId;
      }

      id = R.id.acaNoDataIcon;
      ImageView acaNoDataIcon = ViewBindings.findChildViewById(rootView, id);
      if (acaNoDataIcon == null) {
        break missingId;
      }

      id = R.id.acaNoDataText;
      TextView acaNoDataText = ViewBindings.findChildViewById(rootView, id);
      if (acaNoDataText == null) {
        break missingId;
      }

      // The two constraint panels are looked up separately from the views inside them, so each
      // inner view must carry its own id in the layout.
      id = R.id.acaPremium;
      ConstraintLayout acaPremium = ViewBindings.findChildViewById(rootView, id);
      if (acaPremium == null) {
        break missingId;
      }

      id = R.id.acaPremiumIcon;
      ImageView acaPremiumIcon = ViewBindings.findChildViewById(rootView, id);
      if (acaPremiumIcon == null) {
        break missingId;
      }

      id = R.id.acaPremiumText;
      TextView acaPremiumText = ViewBindings.findChildViewById(rootView, id);
      if (acaPremiumText == null) {
        break missingId;
      }

      id = R.id.acaPremiumText2;
      TextView acaPremiumText2 = ViewBindings.findChildViewById(rootView, id);
      if (acaPremiumText2 == null) {
        break missingId;
      }

      id = R.id.acaRV;
      RecyclerView acaRV = ViewBindings.findChildViewById(rootView, id);
      if (acaRV == null) {
        break missingId;
      }

      id = R.id.acaSelectDayHint;
      TextView acaSelectDayHint = ViewBindings.findChildViewById(rootView, id);
      if (acaSelectDayHint == null) {
        break missingId;
      }

      id = R.id.acaToolbar;
      MaterialToolbar acaToolbar = ViewBindings.findChildViewById(rootView, id);
      if (acaToolbar == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout throws ClassCastException here, after all thirteen
      // required views were found.
      return new ActivityCalendarBinding((CoordinatorLayout) rootView, acGuideline, acaCal, acaFab,
          acaNoData, acaNoDataAdd, acaNoDataIcon, acaNoDataText, acaPremium, acaPremiumIcon,
          acaPremiumText, acaPremiumText2, acaRV, acaSelectDayHint, acaToolbar);
    }
    // getResourceName gives the full package:type/entry form, so the message shows exactly which
    // id was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
