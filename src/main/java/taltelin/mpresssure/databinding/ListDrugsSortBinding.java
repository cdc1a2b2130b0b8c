/*
 * Gives typed access to the list_drugs_sort layout: two image views and a text view under a
 * ConstraintLayout root. Both inflate overloads end in bind, which looks the children up by id,
 * constructs the binding only if all are present, and otherwise throws with the name of the first
 * one missing.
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

public final class ListDrugsSortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ldColor;

  @NonNull
  public final ImageView ldColor2;

  @NonNull
  public final TextView ldName;

  /**
   * Private, so bind is the only way to obtain an instance and every field is non-null when
   * construction finishes.
   */
  private ListDrugsSortBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ldColor,
      @NonNull ImageView ldColor2, @NonNull TextView ldName) {
    this.rootView = rootView;
    this.ldColor = ldColor;
    this.ldColor2 = ldColor2;
    this.ldName = ldName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListDrugsSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, otherwise addView throws
   * NullPointerException.
   */
  @NonNull
  public static ListDrugsSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_drugs_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListDrugsSortBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // ldColor is checked before ldColor2, so if both are absent the error names ldColor.
    missingId: {
      id = R.id.ldColor;
      ImageView ldColor = ViewBindings.findChildViewById(rootView, id);
      if (ldColor == null) {
        break missingId;
      }

      id = R.id.ldColor2;
      ImageView ldColor2 = ViewBindings.findChildViewById(rootView, id);
      if (ldColor2 == null) {
        break missingId;
      }

      id = R.id.ldName;
      TextView ldName = ViewBindings.findChildViewById(rootView, id);
      if (ldName == null) {
        break missingId;
      }

      return new ListDrugsSortBinding((ConstraintLayout) rootView, ldColor, ldColor2, ldName);
    }
    // getResourceName gives the package-qualified name, so the message reads like "...:id/ldName"
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
