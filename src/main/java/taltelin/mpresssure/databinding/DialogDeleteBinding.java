/*
 * Binds the dialog_delete layout, a LinearLayout holding the ddDelete button and the ddFrom and
 * ddTo text views. inflate builds the tree and calls bind, which resolves the three children in
 * field order. The binding is constructed only if all three are present; otherwise bind throws
 * NullPointerException naming the first missing id.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import taltelin.mpresssure.R;

public final class DialogDeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button ddDelete;

  @NonNull
  public final TextView ddFrom;

  @NonNull
  public final TextView ddTo;

  /**
   * Private so bind is the only creator; all four references are fixed at construction.
   */
  private DialogDeleteBinding(@NonNull LinearLayout rootView, @NonNull Button ddDelete,
      @NonNull TextView ddFrom, @NonNull TextView ddTo) {
    this.rootView = rootView;
    this.ddDelete = ddDelete;
    this.ddFrom = ddFrom;
    this.ddTo = ddTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so the root, not parent, comes back for bind; attaching afterwards with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ddDelete;
      Button ddDelete = ViewBindings.findChildViewById(rootView, id);
      if (ddDelete == null) {
        break missingId;
      }

      id = R.id.ddFrom;
      TextView ddFrom = ViewBindings.findChildViewById(rootView, id);
      if (ddFrom == null) {
        break missingId;
      }

      id = R.id.ddTo;
      TextView ddTo = ViewBindings.findChildViewById(rootView, id);
      if (ddTo == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new DialogDeleteBinding((LinearLayout) rootView, ddDelete, ddFrom, ddTo);
    }
    // With ddDelete present but ddFrom missing, id is R.id.ddFrom and the message names that
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
