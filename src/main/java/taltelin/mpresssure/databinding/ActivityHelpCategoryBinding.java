/*
 * Binds the activity_help_category layout: a RecyclerView, a toolbar and its AppBarLayout inside a
 * CoordinatorLayout root, each held as a non-null final field. Both inflate overloads lead into
 * bind. The view checks and the error for a missing view are therefore the same however an
 * instance is built.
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

public final class ActivityHelpCategoryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView aHelpCatRv;

  @NonNull
  public final MaterialToolbar aHelpCatToolbar;

  @NonNull
  public final AppBarLayout aHelpCatToolbarL;

  private ActivityHelpCategoryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView aHelpCatRv, @NonNull MaterialToolbar aHelpCatToolbar,
      @NonNull AppBarLayout aHelpCatToolbarL) {
    this.rootView = rootView;
    this.aHelpCatRv = aHelpCatRv;
    this.aHelpCatToolbar = aHelpCatToolbar;
    this.aHelpCatToolbarL = aHelpCatToolbarL;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_help_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpCategoryBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.aHelpCatRv;
      // The lookup's result is cast to the declared type on assignment. A view with the right ID
      // but a different class throws ClassCastException here rather than breaking out.
      RecyclerView aHelpCatRv = ViewBindings.findChildViewById(rootView, id);
      if (aHelpCatRv == null) {
        break missingId;
      }

      id = R.id.aHelpCatToolbar;
      MaterialToolbar aHelpCatToolbar = ViewBindings.findChildViewById(rootView, id);
      if (aHelpCatToolbar == null) {
        break missingId;
      }

      id = R.id.aHelpCatToolbarL;
      AppBarLayout aHelpCatToolbarL = ViewBindings.findChildViewById(rootView, id);
      if (aHelpCatToolbarL == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed. A missing child is therefore
      // reported before any mismatch in the root's type.
      return new ActivityHelpCategoryBinding((CoordinatorLayout) rootView, aHelpCatRv,
          aHelpCatToolbar, aHelpCatToolbarL);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into the full package:type/entry name. For example, if only the AppBarLayout is absent, the
    // message names the aHelpCatToolbarL entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
