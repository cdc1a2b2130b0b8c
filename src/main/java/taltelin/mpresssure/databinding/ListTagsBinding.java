/*
 * Gives typed access to the views of the list_tags layout: a ConstraintLayout root holding two
 * ImageViews and two TextViews. inflate turns the layout into a tree and passes its root to bind.
 * bind looks up the four children in order and builds the holder only if every one is found.
 * Otherwise it throws, naming the first missing id.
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

public final class ListTagsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView lttColor;

  @NonNull
  public final TextView lttCount;

  @NonNull
  public final TextView lttName;

  @NonNull
  public final ImageView lttSorter;

  /**
   * Private, so every instance comes through bind, and each stored view has already been checked
   * for null.
   */
  private ListTagsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView lttColor,
      @NonNull TextView lttCount, @NonNull TextView lttName, @NonNull ImageView lttSorter) {
    this.rootView = rootView;
    this.lttColor = lttColor;
    this.lttCount = lttCount;
    this.lttName = lttName;
    this.lttSorter = lttSorter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false makes inflate return the layout's root, with the parent used only for
    // layout params. The optional addView below needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.list_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListTagsBinding bind(@NonNull View rootView) {
    int id;
    // Any missing child breaks out to the throw, so the return is reached only when all four
    // exist.
    missingId: {
      id = R.id.lttColor;
      // A view of a class other than ImageView at this id fails on assignment with
      // ClassCastException.
      ImageView lttColor = ViewBindings.findChildViewById(rootView, id);
      if (lttColor == null) {
        break missingId;
      }

      id = R.id.lttCount;
      TextView lttCount = ViewBindings.findChildViewById(rootView, id);
      if (lttCount == null) {
        break missingId;
      }

      id = R.id.lttName;
      TextView lttName = ViewBindings.findChildViewById(rootView, id);
      if (lttName == null) {
        break missingId;
      }

      id = R.id.lttSorter;
      ImageView lttSorter = ViewBindings.findChildViewById(rootView, id);
      if (lttSorter == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new ListTagsBinding((ConstraintLayout) rootView, lttColor, lttCount, lttName,
          lttSorter);
    }
    // id still holds the failed lookup, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
