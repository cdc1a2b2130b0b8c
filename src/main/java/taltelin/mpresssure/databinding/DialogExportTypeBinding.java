/*
 * Gives typed references to the close image, list and title views of the dialog_export_type
 * layout, whose root is a NestedScrollView. Both inflate methods end in bind, which can also be
 * called on a root that is already inflated. bind finds each child by id, then either returns the
 * holder or throws naming the first id it could not find.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import taltelin.mpresssure.R;

public final class DialogExportTypeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView detClose;

  @NonNull
  public final RecyclerView detRV;

  @NonNull
  public final TextView detTitle;

  private DialogExportTypeBinding(@NonNull NestedScrollView rootView, @NonNull ImageView detClose,
      @NonNull RecyclerView detRV, @NonNull TextView detTitle) {
    this.rootView = rootView;
    this.detClose = detClose;
    this.detRV = detRV;
    this.detTitle = detTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExportTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExportTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters that fit it. Attaching is done
    // separately because with attachToRoot true the inflater would return the parent instead of
    // the inflated root.
    View root = inflater.inflate(R.layout.dialog_export_type, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true. The one-argument inflate
      // passes false, so its null parent is never touched.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExportTypeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.detClose;
      ImageView detClose = ViewBindings.findChildViewById(rootView, id);
      if (detClose == null) {
        break missingId;
      }

      id = R.id.detRV;
      RecyclerView detRV = ViewBindings.findChildViewById(rootView, id);
      if (detRV == null) {
        break missingId;
      }

      id = R.id.detTitle;
      TextView detTitle = ViewBindings.findChildViewById(rootView, id);
      if (detTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a NestedScrollView. On any other root type, bind
      // fails with ClassCastException after all three lookups succeed.
      return new DialogExportTypeBinding((NestedScrollView) rootView, detClose, detRV, detTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
