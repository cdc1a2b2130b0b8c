/*
 * Gives typed access to the tags-list fragment layout, a RecyclerView and a LinearLayout inside a
 * LinearLayout root. Both inflate overloads end in bind, which requires both children to be
 * present and otherwise throws with the missing view's resource name. getRoot returns the root to
 * display.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import taltelin.mpresssure.R;

public final class FragmentTagsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ftlList;

  @NonNull
  public final LinearLayout ftlND;

  private FragmentTagsListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView ftlList,
      @NonNull LinearLayout ftlND) {
    this.rootView = rootView;
    this.ftlList = ftlList;
    this.ftlND = ftlND;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTagsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTagsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the root stays detached until the optional
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tags_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTagsListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the exception can name the missing one
    int id;
    // ftlList is checked first, so if both views are absent the message names ftlList.
    missingId: {
      id = R.id.ftlList;
      RecyclerView ftlList = ViewBindings.findChildViewById(rootView, id);
      if (ftlList == null) {
        break missingId;
      }

      id = R.id.ftlND;
      LinearLayout ftlND = ViewBindings.findChildViewById(rootView, id);
      if (ftlND == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new FragmentTagsListBinding((LinearLayout) rootView, ftlList, ftlND);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
