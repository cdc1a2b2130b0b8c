/*
 * Gives typed, non-null access to the views of the list_asa_pressure layout: a ConstraintLayout
 * root and twenty-three child views. inflate turns that layout into a view tree and passes its
 * root to bind. Callers can also call bind on a tree they inflated some other way. bind looks up
 * each required child by id and builds the holder only when all of them are found. Every public
 * field is therefore set once and is never null afterwards.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import taltelin.mpresssure.R;

/**
 * Instances come only from bind, since the constructor is private. The fields are final, so one
 * instance stays tied to the one view tree it was bound to.
 */
public final class ListAsaPressureBinding implements ViewBinding {
  /**
   * The view bind received. It is kept private and exposed through getRoot, so callers add or
   * reuse the whole row through that method.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView asapComparisonLegend;

  @NonNull
  public final ImageView asapIcon;

  @NonNull
  public final ImageView asapNDIcon;

  @NonNull
  public final TextView asapNDText;

  /**
   * Typed as plain View, so bind accepts a view of any class at this id and checks only that it is
   * present.
   */
  @NonNull
  public final View asapNDView;

  /**
   * Rows 2 to 6 each have three TextView cells, named by row and column. All fifteen are required,
   * just like the other children, so a layout without any one of them fails in bind.
   */
  @NonNull
  public final TextView asapRow2Column1;

  @NonNull
  public final TextView asapRow2Column2;

  @NonNull
  public final TextView asapRow2Column3;

  @NonNull
  public final TextView asapRow3Column1;

  @NonNull
  public final TextView asapRow3Column2;

  @NonNull
  public final TextView asapRow3Column3;

  @NonNull
  public final TextView asapRow4Column1;

  @NonNull
  public final TextView asapRow4Column2;

  @NonNull
  public final TextView asapRow4Column3;

  @NonNull
  public final TextView asapRow5Column1;

  @NonNull
  public final TextView asapRow5Column2;

  @NonNull
  public final TextView asapRow5Column3;

  @NonNull
  public final TextView asapRow6Column1;

  @NonNull
  public final TextView asapRow6Column2;

  @NonNull
  public final TextView asapRow6Column3;

  @NonNull
  public final TextView asapSubtitle;

  @NonNull
  public final TextView asapTitle;

  @NonNull
  public final TextView asapTypicalRange;

  /**
   * Only stores the references. bind has already rejected every null, so no check is repeated
   * here.
   */
  private ListAsaPressureBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView asapComparisonLegend, @NonNull ImageView asapIcon,
      @NonNull ImageView asapNDIcon, @NonNull TextView asapNDText, @NonNull View asapNDView,
      @NonNull TextView asapRow2Column1, @NonNull TextView asapRow2Column2,
      @NonNull TextView asapRow2Column3, @NonNull TextView asapRow3Column1,
      @NonNull TextView asapRow3Column2, @NonNull TextView asapRow3Column3,
      @NonNull TextView asapRow4Column1, @NonNull TextView asapRow4Column2,
      @NonNull TextView asapRow4Column3, @NonNull TextView asapRow5Column1,
      @NonNull TextView asapRow5Column2, @NonNull TextView asapRow5Column3,
      @NonNull TextView asapRow6Column1, @NonNull TextView asapRow6Column2,
      @NonNull TextView asapRow6Column3, @NonNull TextView asapSubtitle,
      @NonNull TextView asapTitle, @NonNull TextView asapTypicalRange) {
    this.rootView = rootView;
    this.asapComparisonLegend = asapComparisonLegend;
    this.asapIcon = asapIcon;
    this.asapNDIcon = asapNDIcon;
    this.asapNDText = asapNDText;
    this.asapNDView = asapNDView;
    this.asapRow2Column1 = asapRow2Column1;
    this.asapRow2Column2 = asapRow2Column2;
    this.asapRow2Column3 = asapRow2Column3;
    this.asapRow3Column1 = asapRow3Column1;
    this.asapRow3Column2 = asapRow3Column2;
    this.asapRow3Column3 = asapRow3Column3;
    this.asapRow4Column1 = asapRow4Column1;
    this.asapRow4Column2 = asapRow4Column2;
    this.asapRow4Column3 = asapRow4Column3;
    this.asapRow5Column1 = asapRow5Column1;
    this.asapRow5Column2 = asapRow5Column2;
    this.asapRow5Column3 = asapRow5Column3;
    this.asapRow6Column1 = asapRow6Column1;
    this.asapRow6Column2 = asapRow6Column2;
    this.asapRow6Column3 = asapRow6Column3;
    this.asapSubtitle = asapSubtitle;
    this.asapTitle = asapTitle;
    this.asapTypicalRange = asapTypicalRange;
  }

  /**
   * Returns the same root that was passed to bind. Java lets this override narrow ViewBinding's
   * View return type to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not resolved against any
   * container. The caller attaches the returned root itself.
   */
  @NonNull
  public static ListAsaPressureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListAsaPressureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here, so LayoutInflater returns the layout's own root rather than
    // the parent. That root is what bind must receive. The parent is passed only so the root's
    // layout params are built for it.
    View root = inflater.inflate(R.layout.list_asa_pressure, parent, false);
    // Adding the root after inflating places it as attaching during inflation would, while root
    // still refers to the layout's root. When attachToParent is true, parent must be non-null for
    // this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order and stops at the first one that is missing. For
   * example, if only asapNDIcon and asapTitle were absent, the exception would name asapNDIcon,
   * because it is checked earlier.
   */
  @NonNull
  public static ListAsaPressureBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it still names the view that was
    // missing.
    int id;
    // Labeled block: each break jumps past the return to the error path. Success returns from
    // inside the block, and any missing view falls through to the throw.
    missingId: {
      id = R.id.asapComparisonLegend;
      // findChildViewById gives null when no view under rootView has this id. Its generic result
      // is cast to the local's type, so a view of another class at this id ends in
      // ClassCastException instead.
      TextView asapComparisonLegend = ViewBindings.findChildViewById(rootView, id);
      if (asapComparisonLegend == null) {
        break missingId;
      }

      id = R.id.asapIcon;
      ImageView asapIcon = ViewBindings.findChildViewById(rootView, id);
      if (asapIcon == null) {
        break missingId;
      }

      id = R.id.asapNDIcon;
      ImageView asapNDIcon = ViewBindings.findChildViewById(rootView, id);
      if (asapNDIcon == null) {
        break missingId;
      }

      id = R.id.asapNDText;
      TextView asapNDText = ViewBindings.findChildViewById(rootView, id);
      if (asapNDText == null) {
        break missingId;
      }

      id = R.id.asapNDView;
      View asapNDView = ViewBindings.findChildViewById(rootView, id);
      if (asapNDView == null) {
        break missingId;
      }

      id = R.id.asapRow2Column1;
      TextView asapRow2Column1 = ViewBindings.findChildViewById(rootView, id);
      if (asapRow2Column1 == null) {
        break missingId;
      }

      id = R.id.asapRow2Column2;
      TextView asapRow2Column2 = ViewBindings.findChildViewById(rootView, id);
      if (asapRow2Column2 == null) {
        break missingId;
      }

      id = R.id.asapRow2Column3;
      TextView asapRow2Column3 = ViewBindings.findChildViewById(rootView, id);
      if (asapRow2Column3 == null) {
        break missingId;
      }

      id = R.id.asapRow3Column1;
      TextView asapRow3Column1 = ViewBindings.findChildViewById(rootView, id);
      if (asapRow3Column1 == null) {
        break missingId;
      }

      id = R.id.asapRow3Column2;
      TextView asapRow3Column2 = ViewBindings.findChildViewById(rootView, id);
      if (asapRow3Column2 == null) {
        break missingId;
      }

      id = R.id.asapRow3Column3;
      TextView asapRow3Column3 = ViewBindings.findChildViewById(rootView, id);
      if (asapRow3Column3 == null) {
        break missingId;
      }

      id = R.id.asapRow4Column1;
      TextView asapRow4Column1 = ViewBindings.findChildViewById(rootView, id);
      if (asapRow4Column1 == null) {
        break missingId;
      }

      id = R.id.asapRow4Column2;
      TextView asapRow4Column2 = ViewBindings.findChildViewById(rootView, id);
      if (asapRow4Column2 == null) {
        break missingId;
      }

      id = R.id.asapRow4Column3;
      TextView asapRow4Column3 = ViewBindings.findChildViewById(rootView, id);
      if (asapRow4Column3 == null) {
        break missingId;
      }

      id = R.id.asapRow5Column1;
      TextView asapRow5Column1 = ViewBindings.findChildViewById(rootView, id);
      if (asapRow5Column1 == null) {
        break missingId;
      }

      id = R.id.asapRow5Column2;
      TextView asapRow5Column2 = ViewBindings.findChildViewById(rootView, id);
      if (asapRow5Column2 == null) {
        break missingId;
      }

      id = R.id.asapRow5Column3;
      TextView asapRow5Column3 = ViewBindings.findChildViewById(rootView, id);
      if (asapRow5Column3 == null) {
        break missingId;
      }

      id = R.id.asapRow6Column1;
      TextView asapRow6Column1 = ViewBindings.findChildViewById(rootView, id);
      if (asapRow6Column1 == null) {
        break missingId;
      }

      id = R.id.asapRow6Column2;
      TextView asapRow6Column2 = ViewBindings.findChildViewById(rootView, id);
      if (asapRow6Column2 == null) {
        break missingId;
      }

      id = R.id.asapRow6Column3;
      TextView asapRow6Column3 = ViewBindings.findChildViewById(rootView, id);
      if (asapRow6Column3 == null) {
        break missingId;
      }

      id = R.id.asapSubtitle;
      TextView asapSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (asapSubtitle == null) {
        break missingId;
      }

      id = R.id.asapTitle;
      TextView asapTitle = ViewBindings.findChildViewById(rootView, id);
      if (asapTitle == null) {
        break missingId;
      }

      id = R.id.asapTypicalRange;
      TextView asapTypicalRange = ViewBindings.findChildViewById(rootView, id);
      if (asapTypicalRange == null) {
        break missingId;
      }

      // The cast expects the root to be a ConstraintLayout. Any other root class throws
      // ClassCastException here, after every lookup has already succeeded.
      return new ListAsaPressureBinding((ConstraintLayout) rootView, asapComparisonLegend, asapIcon,
          asapNDIcon, asapNDText, asapNDView, asapRow2Column1, asapRow2Column2, asapRow2Column3,
          asapRow3Column1, asapRow3Column2, asapRow3Column3, asapRow4Column1, asapRow4Column2,
          asapRow4Column3, asapRow5Column1, asapRow5Column2, asapRow5Column3, asapRow6Column1,
          asapRow6Column2, asapRow6Column3, asapSubtitle, asapTitle, asapTypicalRange);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
