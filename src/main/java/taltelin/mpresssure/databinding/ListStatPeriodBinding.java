/*
 * Gives typed access to an icon and two text views in the list_stat_period layout, under a
 * ConstraintLayout root. Both inflate overloads pass the inflated root to bind. bind looks up
 * lspIcon, lspName and lspText in that order and throws a NullPointerException naming the first
 * one missing, so a built binding has all three.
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

public final class ListStatPeriodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView lspIcon;

  @NonNull
  public final TextView lspName;

  @NonNull
  public final TextView lspText;

  /**
   * Private, so instances come only from bind, after each view has passed its null check.
   */
  private ListStatPeriodBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView lspIcon,
      @NonNull TextView lspName, @NonNull TextView lspText) {
    this.rootView = rootView;
    this.lspIcon = lspIcon;
    this.lspName = lspName;
    this.lspText = lspText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListStatPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned root is detached and has no
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListStatPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_stat_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListStatPeriodBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with id holding its resource id.
    int id;
    // If lspIcon is missing, id is still R.id.lspIcon at the break, and neither lspName nor
    // lspText is searched for.
    missingId: {
      id = R.id.lspIcon;
      ImageView lspIcon = ViewBindings.findChildViewById(rootView, id);
      if (lspIcon == null) {
        break missingId;
      }

      id = R.id.lspName;
      TextView lspName = ViewBindings.findChildViewById(rootView, id);
      if (lspName == null) {
        break missingId;
      }

      id = R.id.lspText;
      TextView lspText = ViewBindings.findChildViewById(rootView, id);
      if (lspText == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; another root type throws ClassCastException here.
      return new ListStatPeriodBinding((ConstraintLayout) rootView, lspIcon, lspName, lspText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
