/*
 * Wraps an inflated list_ami layout, a LinearLayout root holding one ImageView and two TextViews,
 * so callers reach those views through final fields instead of repeated lookups. Both inflate
 * overloads end in bind, which finds each child by id and either builds the binding or throws
 * naming the absent id.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import taltelin.mpresssure.R;

public final class ListAmiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView lamiIcon;

  @NonNull
  public final TextView lamiText;

  @NonNull
  public final TextView lamiTitle;

  /**
   * Private, so an instance only comes from bind, after every argument has been checked for null.
   */
  private ListAmiBinding(@NonNull LinearLayout rootView, @NonNull ImageView lamiIcon,
      @NonNull TextView lamiText, @NonNull TextView lamiTitle) {
    this.rootView = rootView;
    this.lamiIcon = lamiIcon;
    this.lamiText = lamiText;
    this.lamiTitle = lamiTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListAmiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListAmiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from it without attaching;
    // attaching happens below and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_ami, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListAmiBinding bind(@NonNull View rootView) {
    // Leaves the labeled block at the first missing view and reports its id.
    int id;
    missingId: {
      // Lookups run in field order, so if lamiText and lamiTitle are both absent, id still holds
      // R.id.lamiText when the block is left and only that name is reported.
      id = R.id.lamiIcon;
      ImageView lamiIcon = ViewBindings.findChildViewById(rootView, id);
      if (lamiIcon == null) {
        break missingId;
      }

      id = R.id.lamiText;
      TextView lamiText = ViewBindings.findChildViewById(rootView, id);
      if (lamiText == null) {
        break missingId;
      }

      id = R.id.lamiTitle;
      TextView lamiTitle = ViewBindings.findChildViewById(rootView, id);
      if (lamiTitle == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ListAmiBinding((LinearLayout) rootView, lamiIcon, lamiText, lamiTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
