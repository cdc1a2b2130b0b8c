/*
 * Binds the dialog_request_permission layout, a LinearLayout root with a Button and two TextViews,
 * to typed fields. inflate builds the view tree and calls bind, which finds drpCancel, drpOk and
 * drpText by ID in that order. bind builds the binding only when all three are present.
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

public final class DialogRequestPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView drpCancel;

  @NonNull
  public final Button drpOk;

  @NonNull
  public final TextView drpText;

  private DialogRequestPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView drpCancel, @NonNull Button drpOk, @NonNull TextView drpText) {
    this.rootView = rootView;
    this.drpCancel = drpCancel;
    this.drpOk = drpOk;
    this.drpText = drpText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRequestPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left unattached and gets no layout parameters from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRequestPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the LinearLayout root rather than parent.
    // Attaching is done afterward by addView when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_request_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRequestPermissionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.drpCancel;
      TextView drpCancel = ViewBindings.findChildViewById(rootView, id);
      if (drpCancel == null) {
        break missingId;
      }

      id = R.id.drpOk;
      Button drpOk = ViewBindings.findChildViewById(rootView, id);
      if (drpOk == null) {
        break missingId;
      }

      id = R.id.drpText;
      TextView drpText = ViewBindings.findChildViewById(rootView, id);
      if (drpText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind fails with ClassCastException if given a view of
      // another type, even when all three children were found.
      return new DialogRequestPermissionBinding((LinearLayout) rootView, drpCancel, drpOk, drpText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
