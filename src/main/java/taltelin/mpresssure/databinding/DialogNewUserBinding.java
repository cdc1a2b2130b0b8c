/*
 * Holds typed references to the views of the dialog_new_user layout: a CardView root, a Button, a
 * TextView and an ImageView. inflate builds the view tree from the layout and hands its root to
 * bind. bind looks up each child by ID and either returns a binding with all three set or throws,
 * naming the first ID it could not find. Callers then reach the views through the public final
 * fields and through getRoot.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import taltelin.mpresssure.R;

public final class DialogNewUserBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button dnuAdd;

  @NonNull
  public final TextView dnuCancel;

  @NonNull
  public final ImageView fnuImg;

  private DialogNewUserBinding(@NonNull CardView rootView, @NonNull Button dnuAdd,
      @NonNull TextView dnuCancel, @NonNull ImageView fnuImg) {
    this.rootView = rootView;
    this.dnuAdd = dnuAdd;
    this.dnuCancel = dnuCancel;
    this.fnuImg = fnuImg;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is set to false while parent is still passed, so parent can supply layout parameters
    // and the call returns the layout's own root. Attaching is done by hand just below, so bind
    // always receives that root.
    View root = inflater.inflate(R.layout.dialog_new_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewUserBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.dnuAdd;
      Button dnuAdd = ViewBindings.findChildViewById(rootView, id);
      if (dnuAdd == null) {
        break missingId;
      }

      id = R.id.dnuCancel;
      TextView dnuCancel = ViewBindings.findChildViewById(rootView, id);
      if (dnuCancel == null) {
        break missingId;
      }

      id = R.id.fnuImg;
      ImageView fnuImg = ViewBindings.findChildViewById(rootView, id);
      if (fnuImg == null) {
        break missingId;
      }

      return new DialogNewUserBinding((CardView) rootView, dnuAdd, dnuCancel, fnuImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
