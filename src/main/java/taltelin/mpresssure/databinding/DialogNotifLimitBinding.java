/*
 * Binds the dialog_notif_limit layout, rooted in a NestedScrollView, to five child views: two
 * ImageViews, two TextViews and a MaterialButton. inflate builds the tree and hands its root to
 * bind. bind finds the five children by ID one after another and throws on the first that is
 * absent, so a returned binding always has every field set.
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

import com.google.android.material.button.MaterialButton;

import taltelin.mpresssure.R;

public final class DialogNotifLimitBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView dnlClose;

  @NonNull
  public final ImageView dnlImage;

  @NonNull
  public final TextView dnlMessage;

  @NonNull
  public final TextView dnlTitle;

  /**
   * bind assigns the looked-up view to this type, so a view with this ID of another class makes
   * bind fail with ClassCastException.
   */
  @NonNull
  public final MaterialButton dnlUpgrade;

  private DialogNotifLimitBinding(@NonNull NestedScrollView rootView, @NonNull ImageView dnlClose,
      @NonNull ImageView dnlImage, @NonNull TextView dnlMessage, @NonNull TextView dnlTitle,
      @NonNull MaterialButton dnlUpgrade) {
    this.rootView = rootView;
    this.dnlClose = dnlClose;
    this.dnlImage = dnlImage;
    this.dnlMessage = dnlMessage;
    this.dnlTitle = dnlTitle;
    this.dnlUpgrade = dnlUpgrade;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotifLimitBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for an unparented inflate: the root is built without a container's layout
    // parameters and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotifLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the NestedScrollView root. When attachToParent is
    // true, the root is added to parent afterward, before bind runs.
    View root = inflater.inflate(R.layout.dialog_notif_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotifLimitBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.dnlClose;
      ImageView dnlClose = ViewBindings.findChildViewById(rootView, id);
      if (dnlClose == null) {
        break missingId;
      }

      id = R.id.dnlImage;
      ImageView dnlImage = ViewBindings.findChildViewById(rootView, id);
      if (dnlImage == null) {
        break missingId;
      }

      id = R.id.dnlMessage;
      TextView dnlMessage = ViewBindings.findChildViewById(rootView, id);
      if (dnlMessage == null) {
        break missingId;
      }

      id = R.id.dnlTitle;
      TextView dnlTitle = ViewBindings.findChildViewById(rootView, id);
      if (dnlTitle == null) {
        break missingId;
      }

      id = R.id.dnlUpgrade;
      MaterialButton dnlUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (dnlUpgrade == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null. The root cast requires rootView to
      // be a NestedScrollView.
      return new DialogNotifLimitBinding((NestedScrollView) rootView, dnlClose, dnlImage, dnlMessage,
          dnlTitle, dnlUpgrade);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
