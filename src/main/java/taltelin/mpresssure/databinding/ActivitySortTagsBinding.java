/*
 * Binds the activity_sort_tags layout: a ConstraintLayout root holding a RecyclerView, a
 * MaterialToolbar and an AppBarLayout. Control always runs from inflate through bind. bind either
 * returns a binding with every field non-null or throws naming the first id it could not find.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import taltelin.mpresssure.R;

public final class ActivitySortTagsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * RecyclerView looked up first in bind, so when it is absent the error names it even if the
   * other views are also missing.
   */
  @NonNull
  public final RecyclerView astRList;

  @NonNull
  public final MaterialToolbar astToolbar;

  @NonNull
  public final AppBarLayout astTop;

  /**
   * The constructor is private, so bind is the only path that creates an instance, and it runs
   * only after all three views are found.
   */
  private ActivitySortTagsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView astRList, @NonNull MaterialToolbar astToolbar,
      @NonNull AppBarLayout astTop) {
    this.rootView = rootView;
    this.astRList = astRList;
    this.astToolbar = astToolbar;
    this.astTop = astTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySortTagsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller is responsible for placing getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySortTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params. addView below requires a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_sort_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySortTagsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so the break leaves it holding the failing id. With astRList
    // present but astToolbar absent, the message names astToolbar.
    missingId: {
      id = R.id.astRList;
      RecyclerView astRList = ViewBindings.findChildViewById(rootView, id);
      if (astRList == null) {
        break missingId;
      }

      id = R.id.astToolbar;
      MaterialToolbar astToolbar = ViewBindings.findChildViewById(rootView, id);
      if (astToolbar == null) {
        break missingId;
      }

      id = R.id.astTop;
      AppBarLayout astTop = ViewBindings.findChildViewById(rootView, id);
      if (astTop == null) {
        break missingId;
      }

      // Casting to ConstraintLayout requires that type as the layout root; otherwise a
      // ClassCastException is thrown here.
      return new ActivitySortTagsBinding((ConstraintLayout) rootView, astRList, astToolbar, astTop);
    }
    // The numeric id is mapped to its resource entry name to build the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
