/*
 * Gives the FAQ screen typed handles to the toolbar, app bar and list in the activity_faq layout,
 * using the same path as the export binding: inflate builds the tree and passes its root to bind,
 * which looks up each id and throws at the first one missing.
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

public final class ActivityFaqBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialToolbar afToolbar;

  @NonNull
  public final AppBarLayout afTop;

  @NonNull
  public final RecyclerView afqRv;

  private ActivityFaqBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialToolbar afToolbar, @NonNull AppBarLayout afTop, @NonNull RecyclerView afqRv) {
    this.rootView = rootView;
    this.afToolbar = afToolbar;
    this.afTop = afTop;
    this.afqRv = afqRv;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is done by hand, and
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaqBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still held in 'id'.
    int id;
    // Lookups run toolbar, app bar, then list; with afTop absent the toolbar is still found first
    // and the error names afTop.
    missingId: {
      id = R.id.afToolbar;
      MaterialToolbar afToolbar = ViewBindings.findChildViewById(rootView, id);
      if (afToolbar == null) {
        break missingId;
      }

      id = R.id.afTop;
      AppBarLayout afTop = ViewBindings.findChildViewById(rootView, id);
      if (afTop == null) {
        break missingId;
      }

      id = R.id.afqRv;
      RecyclerView afqRv = ViewBindings.findChildViewById(rootView, id);
      if (afqRv == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, otherwise this cast throws after all three lookups
      // succeed.
      return new ActivityFaqBinding((CoordinatorLayout) rootView, afToolbar, afTop, afqRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
