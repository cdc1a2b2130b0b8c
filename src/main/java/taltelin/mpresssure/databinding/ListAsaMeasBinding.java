/*
 * Binds the list_asa_meas layout, a ConstraintLayout root holding 24 child views: an icon, a text
 * and a plain View under the asamND names, five row TextViews each followed by three column
 * TextViews, and a title. inflate builds the tree and passes it to bind, which looks up every id
 * in a fixed order and stops at the first one that is absent. Only when all 24 are found is the
 * private constructor called, so every field of a returned binding is non-null. A missing view
 * surfaces as a NullPointerException whose message carries the resource name of that id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import taltelin.mpresssure.R;

public final class ListAsaMeasBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that was passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView asamNDIcon;

  @NonNull
  public final TextView asamNDText;

  /**
   * Typed as plain View, so bind accepts any widget with this id, and only View methods are
   * reachable through this field.
   */
  @NonNull
  public final View asamNDView;

  /**
   * Each asamRowN view is followed by asamRowNColumn1 to asamRowNColumn3, with N running from 1 to
   * 5, giving five groups of one row view and three column views.
   */
  @NonNull
  public final TextView asamRow1;

  @NonNull
  public final TextView asamRow1Column1;

  @NonNull
  public final TextView asamRow1Column2;

  @NonNull
  public final TextView asamRow1Column3;

  @NonNull
  public final TextView asamRow2;

  @NonNull
  public final TextView asamRow2Column1;

  @NonNull
  public final TextView asamRow2Column2;

  @NonNull
  public final TextView asamRow2Column3;

  @NonNull
  public final TextView asamRow3;

  @NonNull
  public final TextView asamRow3Column1;

  @NonNull
  public final TextView asamRow3Column2;

  @NonNull
  public final TextView asamRow3Column3;

  @NonNull
  public final TextView asamRow4;

  @NonNull
  public final TextView asamRow4Column1;

  @NonNull
  public final TextView asamRow4Column2;

  @NonNull
  public final TextView asamRow4Column3;

  @NonNull
  public final TextView asamRow5;

  @NonNull
  public final TextView asamRow5Column1;

  @NonNull
  public final TextView asamRow5Column2;

  @NonNull
  public final TextView asamRow5Column3;

  @NonNull
  public final TextView asamTitle;

  /**
   * Parameters are positional and most are TextView, so swapping two in the call from bind still
   * compiles but wires the wrong views; this order must match both the assignments below and that
   * call.
   */
  private ListAsaMeasBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView asamNDIcon,
      @NonNull TextView asamNDText, @NonNull View asamNDView, @NonNull TextView asamRow1,
      @NonNull TextView asamRow1Column1, @NonNull TextView asamRow1Column2,
      @NonNull TextView asamRow1Column3, @NonNull TextView asamRow2,
      @NonNull TextView asamRow2Column1, @NonNull TextView asamRow2Column2,
      @NonNull TextView asamRow2Column3, @NonNull TextView asamRow3,
      @NonNull TextView asamRow3Column1, @NonNull TextView asamRow3Column2,
      @NonNull TextView asamRow3Column3, @NonNull TextView asamRow4,
      @NonNull TextView asamRow4Column1, @NonNull TextView asamRow4Column2,
      @NonNull TextView asamRow4Column3, @NonNull TextView asamRow5,
      @NonNull TextView asamRow5Column1, @NonNull TextView asamRow5Column2,
      @NonNull TextView asamRow5Column3, @NonNull TextView asamTitle) {
    this.rootView = rootView;
    this.asamNDIcon = asamNDIcon;
    this.asamNDText = asamNDText;
    this.asamNDView = asamNDView;
    this.asamRow1 = asamRow1;
    this.asamRow1Column1 = asamRow1Column1;
    this.asamRow1Column2 = asamRow1Column2;
    this.asamRow1Column3 = asamRow1Column3;
    this.asamRow2 = asamRow2;
    this.asamRow2Column1 = asamRow2Column1;
    this.asamRow2Column2 = asamRow2Column2;
    this.asamRow2Column3 = asamRow2Column3;
    this.asamRow3 = asamRow3;
    this.asamRow3Column1 = asamRow3Column1;
    this.asamRow3Column2 = asamRow3Column2;
    this.asamRow3Column3 = asamRow3Column3;
    this.asamRow4 = asamRow4;
    this.asamRow4Column1 = asamRow4Column1;
    this.asamRow4Column2 = asamRow4Column2;
    this.asamRow4Column3 = asamRow4Column3;
    this.asamRow5 = asamRow5;
    this.asamRow5Column1 = asamRow5Column1;
    this.asamRow5Column2 = asamRow5Column2;
    this.asamRow5Column3 = asamRow5Column3;
    this.asamTitle = asamTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListAsaMeasBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params declared on the root in XML are not applied, and the root is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListAsaMeasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params during inflation; attaching is done by
    // addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_asa_meas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a view is missing, the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ListAsaMeasBinding bind(@NonNull View rootView) {
    // Leaves the labeled block at the first missing view and reports its id.
    int id;
    // Lookups follow the field order: the three asamND views, then each row view before its three
    // columns, then the title. If asamRow3Column2 and asamTitle are both absent, id holds
    // R.id.asamRow3Column2 when the block is left, so only that name appears in the message.
    missingId: {
      id = R.id.asamNDIcon;
      ImageView asamNDIcon = ViewBindings.findChildViewById(rootView, id);
      if (asamNDIcon == null) {
        break missingId;
      }

      id = R.id.asamNDText;
      TextView asamNDText = ViewBindings.findChildViewById(rootView, id);
      if (asamNDText == null) {
        break missingId;
      }

      id = R.id.asamNDView;
      // Typed as View, so this lookup fails only when nothing carries the id. For the TextView and
      // ImageView lookups, a view of another class with a matching id throws ClassCastException at
      // the assignment rather than reaching break.
      View asamNDView = ViewBindings.findChildViewById(rootView, id);
      if (asamNDView == null) {
        break missingId;
      }

      id = R.id.asamRow1;
      TextView asamRow1 = ViewBindings.findChildViewById(rootView, id);
      if (asamRow1 == null) {
        break missingId;
      }

      id = R.id.asamRow1Column1;
      TextView asamRow1Column1 = ViewBindings.findChildViewById(rootView, id);
      if (asamRow1Column1 == null) {
        break missingId;
      }

      id = R.id.asamRow1Column2;
      TextView asamRow1Column2 = ViewBindings.findChildViewById(rootView, id);
      if (asamRow1Column2 == null) {
        break missingId;
      }

      id = R.id.asamRow1Column3;
      TextView asamRow1Column3 = ViewBindings.findChildViewById(rootView, id);
      if (asamRow1Column3 == null) {
        break missingId;
      }

      id = R.id.asamRow2;
      TextView asamRow2 = ViewBindings.findChildViewById(rootView, id);
      if (asamRow2 == null) {
        break missingId;
      }

      id = R.id.asamRow2Column1;
      TextView asamRow2Column1 = ViewBindings.findChildViewById(rootView, id);
      if (asamRow2Column1 == null) {
        break missingId;
      }

      id = R.id.asamRow2Column2;
      TextView asamRow2Column2 = ViewBindings.findChildViewById(rootView, id);
      if (asamRow2Column2 == null) {
        break missingId;
      }

      id = R.id.asamRow2Column3;
      TextView asamRow2Column3 = ViewBindings.findChildViewById(rootView, id);
      if (asamRow2Column3 == null) {
        break missingId;
      }

      id = R.id.asamRow3;
      TextView asamRow3 = ViewBindings.findChildViewById(rootView, id);
      if (asamRow3 == null) {
        break missingId;
      }

      id = R.id.asamRow3Column1;
      TextView asamRow3Column1 = ViewBindings.findChildViewById(rootView, id);
      if (asamRow3Column1 == null) {
        break missingId;
      }

      id = R.id.asamRow3Column2;
      TextView asamRow3Column2 = ViewBindings.findChildViewById(rootView, id);
      if (asamRow3Column2 == null) {
        break missingId;
      }

      id = R.id.asamRow3Column3;
      TextView asamRow3Column3 = ViewBindings.findChildViewById(rootView, id);
      if (asamRow3Column3 == null) {
        break missingId;
      }

      id = R.id.asamRow4;
      TextView asamRow4 = ViewBindings.findChildViewById(rootView, id);
      if (asamRow4 == null) {
        break missingId;
      }

      id = R.id.asamRow4Column1;
      TextView asamRow4Column1 = ViewBindings.findChildViewById(rootView, id);
      if (asamRow4Column1 == null) {
        break missingId;
      }

      id = R.id.asamRow4Column2;
      TextView asamRow4Column2 = ViewBindings.findChildViewById(rootView, id);
      if (asamRow4Column2 == null) {
        break missingId;
      }

      id = R.id.asamRow4Column3;
      TextView asamRow4Column3 = ViewBindings.findChildViewById(rootView, id);
      if (asamRow4Column3 == null) {
        break missingId;
      }

      id = R.id.asamRow5;
      TextView asamRow5 = ViewBindings.findChildViewById(rootView, id);
      if (asamRow5 == null) {
        break missingId;
      }

      id = R.id.asamRow5Column1;
      TextView asamRow5Column1 = ViewBindings.findChildViewById(rootView, id);
      if (asamRow5Column1 == null) {
        break missingId;
      }

      id = R.id.asamRow5Column2;
      TextView asamRow5Column2 = ViewBindings.findChildViewById(rootView, id);
      if (asamRow5Column2 == null) {
        break missingId;
      }

      id = R.id.asamRow5Column3;
      TextView asamRow5Column3 = ViewBindings.findChildViewById(rootView, id);
      if (asamRow5Column3 == null) {
        break missingId;
      }

      id = R.id.asamTitle;
      TextView asamTitle = ViewBindings.findChildViewById(rootView, id);
      if (asamTitle == null) {
        break missingId;
      }

      // Reached only after all 24 lookups succeed; the cast needs the layout root to be a
      // ConstraintLayout, otherwise ClassCastException is thrown here instead of the missing-view
      // error.
      return new ListAsaMeasBinding((ConstraintLayout) rootView, asamNDIcon, asamNDText, asamNDView,
          asamRow1, asamRow1Column1, asamRow1Column2, asamRow1Column3, asamRow2, asamRow2Column1,
          asamRow2Column2, asamRow2Column3, asamRow3, asamRow3Column1, asamRow3Column2,
          asamRow3Column3, asamRow4, asamRow4Column1, asamRow4Column2, asamRow4Column3, asamRow5,
          asamRow5Column1, asamRow5Column2, asamRow5Column3, asamTitle);
    }
    // id still holds the failed lookup's id; getResourceName turns it into a package:type/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
