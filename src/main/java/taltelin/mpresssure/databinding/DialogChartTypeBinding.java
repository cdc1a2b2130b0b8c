/*
 * Wraps the dialog_chart_type layout as a NestedScrollView root with direct references to its
 * sixteen chart text views, close image, guideline, two section labels and title. Control runs one
 * way: either inflate overload builds the view tree and hands its root to bind. bind resolves
 * every child by id and only then calls the private constructor. A binding therefore exists only
 * when all twenty-one children were found, so callers can read the public fields without null
 * checks, and getRoot supplies the view to install.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import taltelin.mpresssure.R;

/**
 * Every field is final and set once in the constructor, so a binding keeps the views found at bind
 * time and does not notice views later removed or replaced in the tree.
 */
public final class DialogChartTypeBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it typed as NestedScrollView so
   * callers need no cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The chart fields dctChart0 through dctChart15 are ordered by the string order of their names,
   * so dctChart10 to dctChart15 come before dctChart2; the constructor and bind follow that same
   * order.
   */
  @NonNull
  public final MaterialTextView dctChart0;

  @NonNull
  public final MaterialTextView dctChart1;

  @NonNull
  public final MaterialTextView dctChart10;

  @NonNull
  public final MaterialTextView dctChart11;

  @NonNull
  public final MaterialTextView dctChart12;

  @NonNull
  public final MaterialTextView dctChart13;

  @NonNull
  public final MaterialTextView dctChart14;

  @NonNull
  public final MaterialTextView dctChart15;

  @NonNull
  public final MaterialTextView dctChart2;

  @NonNull
  public final MaterialTextView dctChart3;

  @NonNull
  public final MaterialTextView dctChart4;

  @NonNull
  public final MaterialTextView dctChart5;

  @NonNull
  public final MaterialTextView dctChart6;

  @NonNull
  public final MaterialTextView dctChart7;

  @NonNull
  public final MaterialTextView dctChart8;

  @NonNull
  public final MaterialTextView dctChart9;

  @NonNull
  public final ImageView dctClose;

  /**
   * A ConstraintLayout positioning helper, held like any other child; bind fails if the layout
   * lacks it.
   */
  @NonNull
  public final Guideline dctGuideline;

  @NonNull
  public final TextView dctSection2;

  @NonNull
  public final TextView dctSection3;

  @NonNull
  public final TextView dctTitle;

  /**
   * Private, so the only way in is bind, which checks every argument for null first; arguments are
   * positional and sixteen share the type MaterialTextView, so swapping two in the call would
   * compile and mislabel views.
   */
  private DialogChartTypeBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialTextView dctChart0, @NonNull MaterialTextView dctChart1,
      @NonNull MaterialTextView dctChart10, @NonNull MaterialTextView dctChart11,
      @NonNull MaterialTextView dctChart12, @NonNull MaterialTextView dctChart13,
      @NonNull MaterialTextView dctChart14, @NonNull MaterialTextView dctChart15,
      @NonNull MaterialTextView dctChart2, @NonNull MaterialTextView dctChart3,
      @NonNull MaterialTextView dctChart4, @NonNull MaterialTextView dctChart5,
      @NonNull MaterialTextView dctChart6, @NonNull MaterialTextView dctChart7,
      @NonNull MaterialTextView dctChart8, @NonNull MaterialTextView dctChart9,
      @NonNull ImageView dctClose, @NonNull Guideline dctGuideline,
      @NonNull TextView dctSection2, @NonNull TextView dctSection3, @NonNull TextView dctTitle) {
    this.rootView = rootView;
    this.dctChart0 = dctChart0;
    this.dctChart1 = dctChart1;
    this.dctChart10 = dctChart10;
    this.dctChart11 = dctChart11;
    this.dctChart12 = dctChart12;
    this.dctChart13 = dctChart13;
    this.dctChart14 = dctChart14;
    this.dctChart15 = dctChart15;
    this.dctChart2 = dctChart2;
    this.dctChart3 = dctChart3;
    this.dctChart4 = dctChart4;
    this.dctChart5 = dctChart5;
    this.dctChart6 = dctChart6;
    this.dctChart7 = dctChart7;
    this.dctChart8 = dctChart8;
    this.dctChart9 = dctChart9;
    this.dctClose = dctClose;
    this.dctGuideline = dctGuideline;
    this.dctSection2 = dctSection2;
    this.dctSection3 = dctSection3;
    this.dctTitle = dctTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChartTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChartTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root rather than the
    // parent; a non-null parent still lets the inflater build layout params for that parent's
    // type.
    View root = inflater.inflate(R.layout.dialog_chart_type, parent, false);
    // Attaching by hand afterwards keeps the returned root usable for bind; if attachToParent is
    // true while parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChartTypeBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    // Each step assigns id before its lookup, so after a break id still names the view that
    // failed.
    missingId: {
      id = R.id.dctChart0;
      MaterialTextView dctChart0 = ViewBindings.findChildViewById(rootView, id);
      if (dctChart0 == null) {
        break missingId;
      }

      id = R.id.dctChart1;
      MaterialTextView dctChart1 = ViewBindings.findChildViewById(rootView, id);
      if (dctChart1 == null) {
        break missingId;
      }

      id = R.id.dctChart10;
      MaterialTextView dctChart10 = ViewBindings.findChildViewById(rootView, id);
      if (dctChart10 == null) {
        break missingId;
      }

      id = R.id.dctChart11;
      MaterialTextView dctChart11 = ViewBindings.findChildViewById(rootView, id);
      if (dctChart11 == null) {
        break missingId;
      }

      id = R.id.dctChart12;
      MaterialTextView dctChart12 = ViewBindings.findChildViewById(rootView, id);
      if (dctChart12 == null) {
        break missingId;
      }

      id = R.id.dctChart13;
      MaterialTextView dctChart13 = ViewBindings.findChildViewById(rootView, id);
      if (dctChart13 == null) {
        break missingId;
      }

      id = R.id.dctChart14;
      MaterialTextView dctChart14 = ViewBindings.findChildViewById(rootView, id);
      if (dctChart14 == null) {
        break missingId;
      }

      id = R.id.dctChart15;
      MaterialTextView dctChart15 = ViewBindings.findChildViewById(rootView, id);
      if (dctChart15 == null) {
        break missingId;
      }

      id = R.id.dctChart2;
      MaterialTextView dctChart2 = ViewBindings.findChildViewById(rootView, id);
      if (dctChart2 == null) {
        break missingId;
      }

      id = R.id.dctChart3;
      MaterialTextView dctChart3 = ViewBindings.findChildViewById(rootView, id);
      if (dctChart3 == null) {
        break missingId;
      }

      id = R.id.dctChart4;
      MaterialTextView dctChart4 = ViewBindings.findChildViewById(rootView, id);
      if (dctChart4 == null) {
        break missingId;
      }

      id = R.id.dctChart5;
      MaterialTextView dctChart5 = ViewBindings.findChildViewById(rootView, id);
      if (dctChart5 == null) {
        break missingId;
      }

      id = R.id.dctChart6;
      MaterialTextView dctChart6 = ViewBindings.findChildViewById(rootView, id);
      if (dctChart6 == null) {
        break missingId;
      }

      id = R.id.dctChart7;
      MaterialTextView dctChart7 = ViewBindings.findChildViewById(rootView, id);
      if (dctChart7 == null) {
        break missingId;
      }

      id = R.id.dctChart8;
      MaterialTextView dctChart8 = ViewBindings.findChildViewById(rootView, id);
      if (dctChart8 == null) {
        break missingId;
      }

      id = R.id.dctChart9;
      MaterialTextView dctChart9 = ViewBindings.findChildViewById(rootView, id);
      if (dctChart9 == null) {
        break missingId;
      }

      id = R.id.dctClose;
      ImageView dctClose = ViewBindings.findChildViewById(rootView, id);
      if (dctClose == null) {
        break missingId;
      }

      id = R.id.dctGuideline;
      Guideline dctGuideline = ViewBindings.findChildViewById(rootView, id);
      if (dctGuideline == null) {
        break missingId;
      }

      id = R.id.dctSection2;
      TextView dctSection2 = ViewBindings.findChildViewById(rootView, id);
      if (dctSection2 == null) {
        break missingId;
      }

      id = R.id.dctSection3;
      TextView dctSection3 = ViewBindings.findChildViewById(rootView, id);
      if (dctSection3 == null) {
        break missingId;
      }

      id = R.id.dctTitle;
      TextView dctTitle = ViewBindings.findChildViewById(rootView, id);
      if (dctTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a NestedScrollView, even when all
      // children were found.
      return new DialogChartTypeBinding((NestedScrollView) rootView, dctChart0, dctChart1,
          dctChart10, dctChart11, dctChart12, dctChart13, dctChart14, dctChart15, dctChart2,
          dctChart3, dctChart4, dctChart5, dctChart6, dctChart7, dctChart8, dctChart9, dctClose,
          dctGuideline, dctSection2, dctSection3, dctTitle);
    }
    // Reached only through a break. If dctChart0 and dctChart1 resolve but dctChart10 does not, id
    // holds R.id.dctChart10 and the message names that entry in the form package:id/entry.
    // getResourceName throws Resources.NotFoundException if the id is unknown to rootView's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a layout mismatch fails at bind time instead of at the first field
    // access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
