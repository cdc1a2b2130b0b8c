/*
 * Binds the views of the mwidget layout: a LinearLayout root that holds two ImageViews and a
 * ListView, each found by id once and kept in a final field. Both inflate methods end in bind. A
 * caller can also pass an already inflated root straight to bind. If an id is missing, bind throws
 * a NullPointerException that names the first id it could not find.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import taltelin.mpresssure.R;

public final class MwidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView wAdd;

  @NonNull
  public final ListView wList;

  @NonNull
  public final ImageView wUpdate;

  private MwidgetBinding(@NonNull LinearLayout rootView, @NonNull ImageView wAdd,
      @NonNull ListView wList, @NonNull ImageView wUpdate) {
    this.rootView = rootView;
    this.wAdd = wAdd;
    this.wList = wList;
    this.wUpdate = wUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MwidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MwidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation, and parent only supplies layout params. It is
    // added below, once, when attachToParent is true, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.mwidget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MwidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id in id before searching, so after a break the message names the
    // view that was missing. The checks run in the order wAdd, wList, wUpdate.
    missingId: {
      id = R.id.wAdd;
      ImageView wAdd = ViewBindings.findChildViewById(rootView, id);
      if (wAdd == null) {
        break missingId;
      }

      id = R.id.wList;
      ListView wList = ViewBindings.findChildViewById(rootView, id);
      if (wList == null) {
        break missingId;
      }

      id = R.id.wUpdate;
      ImageView wUpdate = ViewBindings.findChildViewById(rootView, id);
      if (wUpdate == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other root type throws
      // ClassCastException here.
      return new MwidgetBinding((LinearLayout) rootView, wAdd, wList, wUpdate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
