/*
 * Gives typed access to the views of the list_chart_export layout: a ConstraintLayout root with
 * one ImageView and two TextViews. inflate turns the layout into a tree and hands its root to
 * bind. bind checks the three children in order and throws, naming the first missing id, when any
 * of them is absent.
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

public final class ListChartExportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView lceIcon;

  @NonNull
  public final TextView lceName;

  @NonNull
  public final TextView lceText;

  /**
   * Private, so every instance comes from bind with all three views already checked for null.
   */
  private ListChartExportBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView lceIcon,
      @NonNull TextView lceName, @NonNull TextView lceText) {
    this.rootView = rootView;
    this.lceIcon = lceIcon;
    this.lceName = lceName;
    this.lceText = lceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListChartExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListChartExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's root is returned, not the parent, because attachToParent is false. Adding to
    // the parent happens next and needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.list_chart_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListChartExportBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup skips the return and lands on the throw, with id naming the view
    // that was not found.
    missingId: {
      id = R.id.lceIcon;
      // A view of another class at this id fails with ClassCastException when the generic result
      // is assigned here.
      ImageView lceIcon = ViewBindings.findChildViewById(rootView, id);
      if (lceIcon == null) {
        break missingId;
      }

      id = R.id.lceName;
      TextView lceName = ViewBindings.findChildViewById(rootView, id);
      if (lceName == null) {
        break missingId;
      }

      id = R.id.lceText;
      TextView lceText = ViewBindings.findChildViewById(rootView, id);
      if (lceText == null) {
        break missingId;
      }

      // Casting the root requires the layout's root to be a ConstraintLayout.
      return new ListChartExportBinding((ConstraintLayout) rootView, lceIcon, lceName, lceText);
    }
    // The numeric id becomes its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
