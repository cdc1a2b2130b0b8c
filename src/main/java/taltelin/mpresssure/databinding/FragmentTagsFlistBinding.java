/*
 * Binds the fragment_tags_flist layout, whose top view is a LinearLayout, to two fields: the
 * RecyclerView ftlList and the LinearLayout ftlND. Both inflate overloads end in bind. bind looks
 * up ftlList and then ftlND, and throws a NullPointerException naming the first one it cannot
 * find. getRoot returns the LinearLayout root.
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

public final class FragmentTagsFlistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ftlList;

  @NonNull
  public final LinearLayout ftlND;

  private FragmentTagsFlistBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView ftlList,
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
  public static FragmentTagsFlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTagsFlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own LinearLayout, which bind
    // casts. When attachToParent is true, the root is then added to parent, so parent must be
    // non-null on that path.
    View root = inflater.inflate(R.layout.fragment_tags_flist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTagsFlistBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If ftlList is missing, id is still R.id.ftlList when the break fires, so the message names
    // ftlList and ftlND is never looked up.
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

      // The LinearLayout cast runs only after both lookups succeed.
      return new FragmentTagsFlistBinding((LinearLayout) rootView, ftlList, ftlND);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
