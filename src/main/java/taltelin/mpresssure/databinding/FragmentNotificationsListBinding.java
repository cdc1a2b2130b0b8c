/*
 * Gives typed access to the notifications-list fragment layout: two image views, a RecyclerView
 * and a LinearLayout under a LinearLayout root. inflate creates the tree and delegates to bind.
 * bind resolves all four children by id and either returns the binding or throws, naming the
 * missing view. getRoot returns the root to be displayed.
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

public final class FragmentNotificationsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fnND;

  @NonNull
  public final ImageView fnNdArrow;

  @NonNull
  public final RecyclerView fnlList;

  @NonNull
  public final LinearLayout fnlND;

  private FragmentNotificationsListBinding(@NonNull LinearLayout rootView, @NonNull ImageView fnND,
      @NonNull ImageView fnNdArrow, @NonNull RecyclerView fnlList, @NonNull LinearLayout fnlND) {
    this.rootView = rootView;
    this.fnND = fnND;
    this.fnNdArrow = fnNdArrow;
    this.fnlList = fnlList;
    this.fnlND = fnlND;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching yields the layout root with params suited to
    // that parent; if attachToParent is true the root is added explicitly, which requires parent
    // to be non-null.
    View root = inflater.inflate(R.layout.fragment_notifications_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the exception can name the missing one
    int id;
    // A break from any check jumps past the return to the throw below, with id left at the view
    // that failed, e.g. fnlList if fnND and fnNdArrow exist but the list does not.
    missingId: {
      id = R.id.fnND;
      ImageView fnND = ViewBindings.findChildViewById(rootView, id);
      if (fnND == null) {
        break missingId;
      }

      id = R.id.fnNdArrow;
      ImageView fnNdArrow = ViewBindings.findChildViewById(rootView, id);
      if (fnNdArrow == null) {
        break missingId;
      }

      id = R.id.fnlList;
      RecyclerView fnlList = ViewBindings.findChildViewById(rootView, id);
      if (fnlList == null) {
        break missingId;
      }

      id = R.id.fnlND;
      LinearLayout fnlND = ViewBindings.findChildViewById(rootView, id);
      if (fnlND == null) {
        break missingId;
      }

      return new FragmentNotificationsListBinding((LinearLayout) rootView, fnND, fnNdArrow, fnlList,
          fnlND);
    }
    // getResourceName turns the integer id into its package-qualified name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
