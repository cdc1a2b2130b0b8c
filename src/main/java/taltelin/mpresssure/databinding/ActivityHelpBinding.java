/*
 * Holds typed references to the views of the activity_help layout: a RecyclerView, a toolbar and
 * the AppBarLayout that wraps it, under a CoordinatorLayout root. Callers get an instance by
 * inflating the layout with either inflate overload or by passing an already inflated root to
 * bind. Both paths end in bind, which either fills every field or throws.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import taltelin.mpresssure.R;

public final class ActivityHelpBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView aHelpRv;

  @NonNull
  public final MaterialToolbar aHelpToolbar;

  @NonNull
  public final AppBarLayout aHelpToolbarL;

  private ActivityHelpBinding(@NonNull CoordinatorLayout rootView, @NonNull RecyclerView aHelpRv,
      @NonNull MaterialToolbar aHelpToolbar, @NonNull AppBarLayout aHelpToolbarL) {
    this.rootView = rootView;
    this.aHelpRv = aHelpRv;
    this.aHelpToolbar = aHelpToolbar;
    this.aHelpToolbarL = aHelpToolbarL;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root takes no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false applies the parent's layout params to the root without
    // adding it. The add, if asked for, is done separately below. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.aHelpRv;
      RecyclerView aHelpRv = ViewBindings.findChildViewById(rootView, id);
      if (aHelpRv == null) {
        break missingId;
      }

      id = R.id.aHelpToolbar;
      MaterialToolbar aHelpToolbar = ViewBindings.findChildViewById(rootView, id);
      if (aHelpToolbar == null) {
        break missingId;
      }

      id = R.id.aHelpToolbarL;
      AppBarLayout aHelpToolbarL = ViewBindings.findChildViewById(rootView, id);
      if (aHelpToolbarL == null) {
        break missingId;
      }

      return new ActivityHelpBinding((CoordinatorLayout) rootView, aHelpRv, aHelpToolbar,
          aHelpToolbarL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
