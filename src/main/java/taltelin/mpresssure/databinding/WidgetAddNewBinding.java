/*
 * Gives typed access to the views of the widget_add_new layout: inflate builds the view tree and
 * passes its root to bind, which finds the one required child image view and wraps both in a
 * binding. A missing child makes bind throw instead of returning a partial binding, so callers
 * either get every view or an exception.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import taltelin.mpresssure.R;

public final class WidgetAddNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mwidgetAdd;

  private WidgetAddNewBinding(@NonNull LinearLayout rootView, @NonNull ImageView mwidgetAdd) {
    this.rootView = rootView;
    this.mwidgetAdd = mwidgetAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAddNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAddNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than the parent,
    // which bind needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.widget_add_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAddNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup stores its id and breaks out of this block, skipping the return, so the code
    // after the block runs only when a view is missing.
    missingId: {
      ImageView mwidgetAdd = ViewBindings.findChildViewById(rootView, R.id.mwidgetAdd);
      if (mwidgetAdd == null) {
        id = R.id.mwidgetAdd;
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type raises a
      // ClassCastException here.
      return new WidgetAddNewBinding((LinearLayout) rootView, mwidgetAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
