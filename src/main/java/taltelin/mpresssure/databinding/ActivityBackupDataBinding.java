/*
 * Gives typed access to the views of the activity_backup_data layout: an app bar, a toolbar and a
 * frame layout under a ConstraintLayout root. The two inflate methods build the view tree and pass
 * its root to bind, which looks up each child by id in a fixed order and throws on the first one
 * missing. The finished object keeps those views, and getRoot hands back the same root on every
 * call.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import taltelin.mpresssure.R;

public final class ActivityBackupDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout abdAppBar;

  @NonNull
  public final Toolbar abdToolbar;

  @NonNull
  public final FrameLayout bdParent;

  private ActivityBackupDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout abdAppBar, @NonNull Toolbar abdToolbar,
      @NonNull FrameLayout bdParent) {
    this.rootView = rootView;
    this.abdAppBar = abdAppBar;
    this.abdToolbar = abdToolbar;
    this.bdParent = bdParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackupDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent, so the caller must
    // supply them when it adds the view somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackupDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout's own root as the return value, which bind needs; with true
    // the inflater would return the parent instead. The parent is still passed so the root's
    // layout params are made to suit it.
    View root = inflater.inflate(R.layout.activity_backup_data, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackupDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.abdAppBar;
      AppBarLayout abdAppBar = ViewBindings.findChildViewById(rootView, id);
      if (abdAppBar == null) {
        break missingId;
      }

      id = R.id.abdToolbar;
      Toolbar abdToolbar = ViewBindings.findChildViewById(rootView, id);
      if (abdToolbar == null) {
        break missingId;
      }

      id = R.id.bdParent;
      FrameLayout bdParent = ViewBindings.findChildViewById(rootView, id);
      if (bdParent == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all three
      // children were found.
      return new ActivityBackupDataBinding((ConstraintLayout) rootView, abdAppBar, abdToolbar,
          bdParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
