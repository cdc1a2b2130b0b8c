/*
 * Gives typed access to the list_tags_sort layout: ltsIcon, ltsName and ltsSorter under a
 * ConstraintLayout root. inflate creates the tree and passes its root to bind, which resolves the
 * three children by id and returns a binding only when all exist, otherwise throwing with the
 * first missing id.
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

public final class ListTagsSortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ltsIcon;

  @NonNull
  public final TextView ltsName;

  @NonNull
  public final ImageView ltsSorter;

  private ListTagsSortBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ltsIcon,
      @NonNull TextView ltsName, @NonNull ImageView ltsSorter) {
    this.rootView = rootView;
    this.ltsIcon = ltsIcon;
    this.ltsName = ltsName;
    this.ltsSorter = ltsSorter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the root gets no layout params from a container and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static ListTagsSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListTagsSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_tags_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListTagsSortBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Lookups follow the order ltsIcon, ltsName, ltsSorter; id is reset before each so that the
    // thrown message names the lookup that failed.
    missingId: {
      id = R.id.ltsIcon;
      ImageView ltsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ltsIcon == null) {
        break missingId;
      }

      id = R.id.ltsName;
      TextView ltsName = ViewBindings.findChildViewById(rootView, id);
      if (ltsName == null) {
        break missingId;
      }

      id = R.id.ltsSorter;
      ImageView ltsSorter = ViewBindings.findChildViewById(rootView, id);
      if (ltsSorter == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after all three
      // lookups succeeded.
      return new ListTagsSortBinding((ConstraintLayout) rootView, ltsIcon, ltsName, ltsSorter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
