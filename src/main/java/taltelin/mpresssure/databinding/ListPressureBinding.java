/*
 * Wraps the list_pressure layout, a LinearLayout root holding twenty-three required child views,
 * so callers reach each one through a typed final field. The inflate overloads build the view
 * tree, optionally add it to a parent, and pass the root to bind. bind searches for every child by
 * resource id in the order the fields are declared. It jumps out on the first one not found and
 * throws a NullPointerException naming it. Only when all twenty-three are present does it build
 * the binding, so no field is ever null.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;

import taltelin.mpresssure.R;

/**
 * All fields are final and set once by the private constructor, so a binding keeps pointing at the
 * same views after it is built.
 */
public final class ListPressureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast;
   * lpDividerList is held the same way.
   */
  @NonNull
  public final View lp1Color;

  @NonNull
  public final TextView lp1Comment;

  @NonNull
  public final ImageView lp1Mood;

  @NonNull
  public final TextView lp1Pulse;

  @NonNull
  public final TextView lp1Time;

  @NonNull
  public final TextView lp1pBottom;

  @NonNull
  public final TextView lp1pTop;

  @NonNull
  public final LinearLayout lpAddingPressure;

  @NonNull
  public final ImageView lpAri;

  /**
   * A Material Components ChipGroup; the binding only holds the reference and adds no chips
   * itself.
   */
  @NonNull
  public final ChipGroup lpChips;

  @NonNull
  public final View lpDividerList;

  /**
   * Held as MaterialTextView rather than TextView, as are lpOxy, lpPP, lpSugar, lsTemp and
   * lsWeight; the layout's view with this id must be of that type.
   */
  @NonNull
  public final MaterialTextView lpMap;

  @NonNull
  public final MaterialTextView lpOxy;

  @NonNull
  public final MaterialTextView lpPP;

  @NonNull
  public final FrameLayout lpParetntL;

  @NonNull
  public final TextView lpSeparatorData;

  @NonNull
  public final ImageView lpSeparatorDataColor;

  @NonNull
  public final TextView lpSeparatorDate;

  @NonNull
  public final ConstraintLayout lpSeparatorL;

  @NonNull
  public final MaterialTextView lpSugar;

  @NonNull
  public final LinearLayout lsL1;

  @NonNull
  public final MaterialTextView lsTemp;

  @NonNull
  public final MaterialTextView lsWeight;

  /**
   * Takes one argument per field in declaration order. Adding a view to the layout means keeping a
   * field, a parameter here, an assignment and a lookup in bind in step.
   */
  private ListPressureBinding(@NonNull LinearLayout rootView, @NonNull View lp1Color,
      @NonNull TextView lp1Comment, @NonNull ImageView lp1Mood, @NonNull TextView lp1Pulse,
      @NonNull TextView lp1Time, @NonNull TextView lp1pBottom, @NonNull TextView lp1pTop,
      @NonNull LinearLayout lpAddingPressure, @NonNull ImageView lpAri, @NonNull ChipGroup lpChips,
      @NonNull View lpDividerList, @NonNull MaterialTextView lpMap, @NonNull MaterialTextView lpOxy,
      @NonNull MaterialTextView lpPP, @NonNull FrameLayout lpParetntL,
      @NonNull TextView lpSeparatorData, @NonNull ImageView lpSeparatorDataColor,
      @NonNull TextView lpSeparatorDate, @NonNull ConstraintLayout lpSeparatorL,
      @NonNull MaterialTextView lpSugar, @NonNull LinearLayout lsL1,
      @NonNull MaterialTextView lsTemp, @NonNull MaterialTextView lsWeight) {
    this.rootView = rootView;
    this.lp1Color = lp1Color;
    this.lp1Comment = lp1Comment;
    this.lp1Mood = lp1Mood;
    this.lp1Pulse = lp1Pulse;
    this.lp1Time = lp1Time;
    this.lp1pBottom = lp1pBottom;
    this.lp1pTop = lp1pTop;
    this.lpAddingPressure = lpAddingPressure;
    this.lpAri = lpAri;
    this.lpChips = lpChips;
    this.lpDividerList = lpDividerList;
    this.lpMap = lpMap;
    this.lpOxy = lpOxy;
    this.lpPP = lpPP;
    this.lpParetntL = lpParetntL;
    this.lpSeparatorData = lpSeparatorData;
    this.lpSeparatorDataColor = lpSeparatorDataColor;
    this.lpSeparatorDate = lpSeparatorDate;
    this.lpSeparatorL = lpSeparatorL;
    this.lpSugar = lpSugar;
    this.lsL1 = lsL1;
    this.lsTemp = lsTemp;
    this.lsWeight = lsWeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPressureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, leaving the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPressureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here, since attaching is left to the
    // addView step. When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.list_pressure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPressureBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with id holding its resource id.
    int id;
    // With the first seven views present and lpAddingPressure absent, id holds
    // R.id.lpAddingPressure when the break runs. The message then names it, and the fifteen later
    // lookups never happen.
    missingId: {
      id = R.id.lp1Color;
      View lp1Color = ViewBindings.findChildViewById(rootView, id);
      if (lp1Color == null) {
        break missingId;
      }

      id = R.id.lp1Comment;
      TextView lp1Comment = ViewBindings.findChildViewById(rootView, id);
      if (lp1Comment == null) {
        break missingId;
      }

      id = R.id.lp1Mood;
      ImageView lp1Mood = ViewBindings.findChildViewById(rootView, id);
      if (lp1Mood == null) {
        break missingId;
      }

      id = R.id.lp1Pulse;
      TextView lp1Pulse = ViewBindings.findChildViewById(rootView, id);
      if (lp1Pulse == null) {
        break missingId;
      }

      id = R.id.lp1Time;
      TextView lp1Time = ViewBindings.findChildViewById(rootView, id);
      if (lp1Time == null) {
        break missingId;
      }

      id = R.id.lp1pBottom;
      TextView lp1pBottom = ViewBindings.findChildViewById(rootView, id);
      if (lp1pBottom == null) {
        break missingId;
      }

      id = R.id.lp1pTop;
      TextView lp1pTop = ViewBindings.findChildViewById(rootView, id);
      if (lp1pTop == null) {
        break missingId;
      }

      id = R.id.lpAddingPressure;
      LinearLayout lpAddingPressure = ViewBindings.findChildViewById(rootView, id);
      if (lpAddingPressure == null) {
        break missingId;
      }

      id = R.id.lpAri;
      ImageView lpAri = ViewBindings.findChildViewById(rootView, id);
      if (lpAri == null) {
        break missingId;
      }

      id = R.id.lpChips;
      // The generic lookup is cast to ChipGroup at this assignment, so a view with this id of
      // another type throws ClassCastException here rather than yielding null.
      ChipGroup lpChips = ViewBindings.findChildViewById(rootView, id);
      if (lpChips == null) {
        break missingId;
      }

      id = R.id.lpDividerList;
      View lpDividerList = ViewBindings.findChildViewById(rootView, id);
      if (lpDividerList == null) {
        break missingId;
      }

      id = R.id.lpMap;
      MaterialTextView lpMap = ViewBindings.findChildViewById(rootView, id);
      if (lpMap == null) {
        break missingId;
      }

      id = R.id.lpOxy;
      MaterialTextView lpOxy = ViewBindings.findChildViewById(rootView, id);
      if (lpOxy == null) {
        break missingId;
      }

      id = R.id.lpPP;
      MaterialTextView lpPP = ViewBindings.findChildViewById(rootView, id);
      if (lpPP == null) {
        break missingId;
      }

      id = R.id.lpParetntL;
      FrameLayout lpParetntL = ViewBindings.findChildViewById(rootView, id);
      if (lpParetntL == null) {
        break missingId;
      }

      id = R.id.lpSeparatorData;
      TextView lpSeparatorData = ViewBindings.findChildViewById(rootView, id);
      if (lpSeparatorData == null) {
        break missingId;
      }

      id = R.id.lpSeparatorDataColor;
      ImageView lpSeparatorDataColor = ViewBindings.findChildViewById(rootView, id);
      if (lpSeparatorDataColor == null) {
        break missingId;
      }

      id = R.id.lpSeparatorDate;
      TextView lpSeparatorDate = ViewBindings.findChildViewById(rootView, id);
      if (lpSeparatorDate == null) {
        break missingId;
      }

      id = R.id.lpSeparatorL;
      ConstraintLayout lpSeparatorL = ViewBindings.findChildViewById(rootView, id);
      if (lpSeparatorL == null) {
        break missingId;
      }

      id = R.id.lpSugar;
      MaterialTextView lpSugar = ViewBindings.findChildViewById(rootView, id);
      if (lpSugar == null) {
        break missingId;
      }

      id = R.id.lsL1;
      LinearLayout lsL1 = ViewBindings.findChildViewById(rootView, id);
      if (lsL1 == null) {
        break missingId;
      }

      id = R.id.lsTemp;
      MaterialTextView lsTemp = ViewBindings.findChildViewById(rootView, id);
      if (lsTemp == null) {
        break missingId;
      }

      id = R.id.lsWeight;
      MaterialTextView lsWeight = ViewBindings.findChildViewById(rootView, id);
      if (lsWeight == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters. Many share a type, such as
      // TextView or MaterialTextView, so a swap would still compile and wire fields to the wrong
      // views.
      return new ListPressureBinding((LinearLayout) rootView, lp1Color, lp1Comment, lp1Mood,
          lp1Pulse, lp1Time, lp1pBottom, lp1pTop, lpAddingPressure, lpAri, lpChips, lpDividerList,
          lpMap, lpOxy, lpPP, lpParetntL, lpSeparatorData, lpSeparatorDataColor, lpSeparatorDate,
          lpSeparatorL, lpSugar, lsL1, lsTemp, lsWeight);
    }
    // Reached only by a break, with id holding the lookup that failed; getResourceName gives the
    // readable package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
