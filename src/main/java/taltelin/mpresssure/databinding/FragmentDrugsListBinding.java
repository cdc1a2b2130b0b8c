/*
 * Gives typed access to the drugs-list fragment layout: a RecyclerView, a LinearLayout and two
 * image views under a LinearLayout root. The inflate overloads build the tree and pass it to bind.
 * bind looks up all four children in a fixed order and throws on the first one that is absent.
 * getRoot returns the tree for the fragment to show.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import taltelin.mpresssure.R;

public final class FragmentDrugsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView fdList;

  @NonNull
  public final LinearLayout fdND;

  @NonNull
  public final ImageView fdlNdArrow;

  @NonNull
  public final ImageView fdlNdImg;

  private FragmentDrugsListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView fdList,
      @NonNull LinearLayout fdND, @NonNull ImageView fdlNdArrow, @NonNull ImageView fdlNdImg) {
    this.rootView = rootView;
    this.fdList = fdList;
    this.fdND = fdND;
    this.fdlNdArrow = fdlNdArrow;
    this.fdlNdImg = fdlNdImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrugsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrugsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; with false the inflater returns the root
    // itself, and the explicit addView below does the attaching, which fails if parent is null.
    View root = inflater.inflate(R.layout.fragment_drugs_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrugsListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the exception can name the missing one
    int id;
    // Checks run in declaration order, so if fdList and fdlNdImg are both absent only fdList is
    // reported and the remaining lookups are skipped.
    missingId: {
      id = R.id.fdList;
      RecyclerView fdList = ViewBindings.findChildViewById(rootView, id);
      if (fdList == null) {
        break missingId;
      }

      id = R.id.fdND;
      LinearLayout fdND = ViewBindings.findChildViewById(rootView, id);
      if (fdND == null) {
        break missingId;
      }

      id = R.id.fdlNdArrow;
      ImageView fdlNdArrow = ViewBindings.findChildViewById(rootView, id);
      if (fdlNdArrow == null) {
        break missingId;
      }

      id = R.id.fdlNdImg;
      ImageView fdlNdImg = ViewBindings.findChildViewById(rootView, id);
      if (fdlNdImg == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new FragmentDrugsListBinding((LinearLayout) rootView, fdList, fdND, fdlNdArrow,
          fdlNdImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
