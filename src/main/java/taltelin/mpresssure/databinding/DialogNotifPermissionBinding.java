/*
 * Holds the views of the dialog_notif_permission layout: a NestedScrollView root, two ImageViews
 * and three TextViews. inflate creates the view tree and passes the root to bind. bind resolves
 * the children by ID in declaration order and either constructs the binding with all five or
 * raises an exception naming the first missing ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import taltelin.mpresssure.R;

public final class DialogNotifPermissionBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView dnrClose;

  @NonNull
  public final ImageView dnrImg;

  @NonNull
  public final TextView dnrNo;

  @NonNull
  public final TextView dnrText;

  @NonNull
  public final TextView dnrYes;

  /**
   * Private, so instances come only from bind, which passes each view after checking it is
   * non-null.
   */
  private DialogNotifPermissionBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView dnrClose, @NonNull ImageView dnrImg, @NonNull TextView dnrNo,
      @NonNull TextView dnrText, @NonNull TextView dnrYes) {
    this.rootView = rootView;
    this.dnrClose = dnrClose;
    this.dnrImg = dnrImg;
    this.dnrNo = dnrNo;
    this.dnrText = dnrText;
    this.dnrYes = dnrYes;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotifPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there is no container, so the root gets no
    // parent-derived layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotifPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, because doing so would return parent instead of the layout
    // root. addView below performs the attach when asked.
    View root = inflater.inflate(R.layout.dialog_notif_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotifPermissionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    // With dnrImg missing, for example, dnrClose is found, id is then set to R.id.dnrImg, the
    // lookup returns null and control jumps to the throw with that ID. dnrNo, dnrText and dnrYes
    // are never searched.
    missingId: {
      id = R.id.dnrClose;
      ImageView dnrClose = ViewBindings.findChildViewById(rootView, id);
      if (dnrClose == null) {
        break missingId;
      }

      id = R.id.dnrImg;
      ImageView dnrImg = ViewBindings.findChildViewById(rootView, id);
      if (dnrImg == null) {
        break missingId;
      }

      id = R.id.dnrNo;
      TextView dnrNo = ViewBindings.findChildViewById(rootView, id);
      if (dnrNo == null) {
        break missingId;
      }

      id = R.id.dnrText;
      TextView dnrText = ViewBindings.findChildViewById(rootView, id);
      if (dnrText == null) {
        break missingId;
      }

      id = R.id.dnrYes;
      TextView dnrYes = ViewBindings.findChildViewById(rootView, id);
      if (dnrYes == null) {
        break missingId;
      }

      return new DialogNotifPermissionBinding((NestedScrollView) rootView, dnrClose, dnrImg, dnrNo,
          dnrText, dnrYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
