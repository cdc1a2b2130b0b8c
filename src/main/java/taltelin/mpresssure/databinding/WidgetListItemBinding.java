/*
 * Wraps one inflated widget_list_item row: inflate builds the row and passes its root to bind,
 * which finds six text views by id and constructs the binding from them. The order of lookups
 * decides which id the exception names when several are missing. lwParent holds the same root
 * LinearLayout that getRoot returns, so the row container is reachable through either. All fields
 * are final, so one binding stays tied to one row view.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import taltelin.mpresssure.R;

public final class WidgetListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lwDate;

  @NonNull
  public final TextView lwID;

  /**
   * Set to the root view itself rather than found by id.
   */
  @NonNull
  public final LinearLayout lwParent;

  @NonNull
  public final TextView lwTime;

  @NonNull
  public final TextView lwbottom;

  @NonNull
  public final TextView lwpulse;

  @NonNull
  public final TextView lwtop;

  /**
   * Private; instances come only from bind, which has already checked that every view argument is
   * non-null.
   */
  private WidgetListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView lwDate,
      @NonNull TextView lwID, @NonNull LinearLayout lwParent, @NonNull TextView lwTime,
      @NonNull TextView lwbottom, @NonNull TextView lwpulse, @NonNull TextView lwtop) {
    this.rootView = rootView;
    this.lwDate = lwDate;
    this.lwID = lwID;
    this.lwParent = lwParent;
    this.lwTime = lwTime;
    this.lwbottom = lwbottom;
    this.lwpulse = lwpulse;
    this.lwtop = lwtop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row's root layout parameters from the XML are not applied; use the
    // three-argument form when a parent's parameters matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Control leaves this block only through a break after a failed lookup, with id set to the
    // missing view's id.
    missingId: {
      TextView lwDate = ViewBindings.findChildViewById(rootView, R.id.lwDate);
      if (lwDate == null) {
        id = R.id.lwDate;
        break missingId;
      }

      TextView lwID = ViewBindings.findChildViewById(rootView, R.id.lwID);
      if (lwID == null) {
        id = R.id.lwID;
        break missingId;
      }

      // Not looked up: the root itself is the row container, and the cast requires it to be a
      // LinearLayout.
      LinearLayout lwParent = (LinearLayout) rootView;

      TextView lwTime = ViewBindings.findChildViewById(rootView, R.id.lwTime);
      if (lwTime == null) {
        id = R.id.lwTime;
        break missingId;
      }

      TextView lwbottom = ViewBindings.findChildViewById(rootView, R.id.lwbottom);
      if (lwbottom == null) {
        id = R.id.lwbottom;
        break missingId;
      }

      TextView lwpulse = ViewBindings.findChildViewById(rootView, R.id.lwpulse);
      if (lwpulse == null) {
        id = R.id.lwpulse;
        break missingId;
      }

      TextView lwtop = ViewBindings.findChildViewById(rootView, R.id.lwtop);
      if (lwtop == null) {
        id = R.id.lwtop;
        break missingId;
      }

      return new WidgetListItemBinding((LinearLayout) rootView, lwDate, lwID, lwParent, lwTime,
          lwbottom, lwpulse, lwtop);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message names
    // the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
