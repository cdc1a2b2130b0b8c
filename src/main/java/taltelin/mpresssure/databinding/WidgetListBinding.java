/*
 * Binds the widget_list layout to typed fields: inflate builds the view tree, attaching it to a
 * parent only on request, and bind resolves five required children by id before constructing the
 * binding. Lookups run in a fixed order, and the first missing id is the one named in the thrown
 * exception. wRoot and the private rootView hold the same root LinearLayout, so getRoot and wRoot
 * are interchangeable.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import taltelin.mpresssure.R;

public final class WidgetListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView wAdd;

  @NonNull
  public final TextView wEmpty;

  @NonNull
  public final ListView wList;

  /**
   * Not looked up by id: bind assigns the root view itself to this field.
   */
  @NonNull
  public final LinearLayout wRoot;

  @NonNull
  public final TextView wTitle;

  @NonNull
  public final ImageView wUpdate;

  private WidgetListBinding(@NonNull LinearLayout rootView, @NonNull ImageView wAdd,
      @NonNull TextView wEmpty, @NonNull ListView wList, @NonNull LinearLayout wRoot,
      @NonNull TextView wTitle, @NonNull ImageView wUpdate) {
    this.rootView = rootView;
    this.wAdd = wAdd;
    this.wEmpty = wEmpty;
    this.wList = wList;
    this.wRoot = wRoot;
    this.wTitle = wTitle;
    this.wUpdate = wUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; the view is added to it below when
    // attachToParent is true, so the value passed to bind is always the inflated layout root.
    View root = inflater.inflate(R.layout.widget_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each null lookup records its id and leaves the block, skipping construction; the code after
    // the block turns that id into a resource name for the exception message, so a missing wList
    // yields a message ending in its full resource name.
    missingId: {
      ImageView wAdd = ViewBindings.findChildViewById(rootView, R.id.wAdd);
      if (wAdd == null) {
        id = R.id.wAdd;
        break missingId;
      }

      TextView wEmpty = ViewBindings.findChildViewById(rootView, R.id.wEmpty);
      if (wEmpty == null) {
        id = R.id.wEmpty;
        break missingId;
      }

      ListView wList = ViewBindings.findChildViewById(rootView, R.id.wList);
      if (wList == null) {
        id = R.id.wList;
        break missingId;
      }

      // There is no lookup for the root; this cast fails with a ClassCastException if the layout
      // root is not a LinearLayout.
      LinearLayout wRoot = (LinearLayout) rootView;

      TextView wTitle = ViewBindings.findChildViewById(rootView, R.id.wTitle);
      if (wTitle == null) {
        id = R.id.wTitle;
        break missingId;
      }

      ImageView wUpdate = ViewBindings.findChildViewById(rootView, R.id.wUpdate);
      if (wUpdate == null) {
        id = R.id.wUpdate;
        break missingId;
      }

      return new WidgetListBinding((LinearLayout) rootView, wAdd, wEmpty, wList, wRoot, wTitle,
          wUpdate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
