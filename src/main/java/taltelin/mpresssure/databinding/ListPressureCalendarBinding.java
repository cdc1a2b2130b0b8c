/*
 * Gives typed access to the list_pressure_calendar layout, two image views and two text views
 * under a ConstraintLayout root that is itself exposed as lpcParent. inflate produces the tree and
 * hands its root to bind; bind looks up each child by id, builds the binding once all are present,
 * and otherwise throws naming the missing id.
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

public final class ListPressureCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView lpcIcon;

  @NonNull
  public final ImageView lpcNext;

  /**
   * Refers to the same object as rootView, so changes through either one affect the same view.
   */
  @NonNull
  public final ConstraintLayout lpcParent;

  @NonNull
  public final TextView lpcText;

  @NonNull
  public final TextView lpcTitle;

  private ListPressureCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView lpcIcon, @NonNull ImageView lpcNext,
      @NonNull ConstraintLayout lpcParent, @NonNull TextView lpcText,
      @NonNull TextView lpcTitle) {
    this.rootView = rootView;
    this.lpcIcon = lpcIcon;
    this.lpcNext = lpcNext;
    this.lpcParent = lpcParent;
    this.lpcText = lpcText;
    this.lpcTitle = lpcTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPressureCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params during inflation; attaching happens through addView,
   * which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ListPressureCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_pressure_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPressureCalendarBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.lpcIcon;
      ImageView lpcIcon = ViewBindings.findChildViewById(rootView, id);
      if (lpcIcon == null) {
        break missingId;
      }

      id = R.id.lpcNext;
      ImageView lpcNext = ViewBindings.findChildViewById(rootView, id);
      if (lpcNext == null) {
        break missingId;
      }

      // The root layout itself is lpcParent.
      ConstraintLayout lpcParent = (ConstraintLayout) rootView;

      // The lpcParent step above involves no lookup and cannot report a missing view; every break
      // in this block follows a reassignment of id, so the message names the view just looked up.
      id = R.id.lpcText;
      TextView lpcText = ViewBindings.findChildViewById(rootView, id);
      if (lpcText == null) {
        break missingId;
      }

      id = R.id.lpcTitle;
      TextView lpcTitle = ViewBindings.findChildViewById(rootView, id);
      if (lpcTitle == null) {
        break missingId;
      }

      // Both casts of rootView yield the same reference; a root that is not a ConstraintLayout
      // already fails at the lpcParent cast with ClassCastException, after lpcIcon and lpcNext
      // were found.
      return new ListPressureCalendarBinding((ConstraintLayout) rootView, lpcIcon, lpcNext,
          lpcParent, lpcText, lpcTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
