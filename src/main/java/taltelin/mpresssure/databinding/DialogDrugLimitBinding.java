/*
 * Binds dialog_drug_limit, a NestedScrollView root holding the ddlClose and ddlImage images,
 * message and title text and the ddlUpgrade material button. inflate creates the views and calls
 * bind, which finds the five children by id in field order. The private constructor runs only when
 * all were found, and a missing one raises NullPointerException carrying that id's resource name.
 * Callers then reach the views through the public fields and show getRoot.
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

public final class DialogDrugLimitBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView ddlClose;

  @NonNull
  public final ImageView ddlImage;

  @NonNull
  public final TextView ddlMessage;

  @NonNull
  public final TextView ddlTitle;

  @NonNull
  public final MaterialButton ddlUpgrade;

  /**
   * Private, so every instance comes from bind with all five views non-null.
   */
  private DialogDrugLimitBinding(@NonNull NestedScrollView rootView, @NonNull ImageView ddlClose,
      @NonNull ImageView ddlImage, @NonNull TextView ddlMessage, @NonNull TextView ddlTitle,
      @NonNull MaterialButton ddlUpgrade) {
    this.rootView = rootView;
    this.ddlClose = ddlClose;
    this.ddlImage = ddlImage;
    this.ddlMessage = ddlMessage;
    this.ddlTitle = ddlTitle;
    this.ddlUpgrade = ddlUpgrade;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDrugLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDrugLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached yet, so the root view is returned; parent, when given, only shapes its layout
    // params, and addView below throws if attachToParent is true with no parent.
    View root = inflater.inflate(R.layout.dialog_drug_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDrugLimitBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ddlClose;
      ImageView ddlClose = ViewBindings.findChildViewById(rootView, id);
      if (ddlClose == null) {
        break missingId;
      }

      id = R.id.ddlImage;
      ImageView ddlImage = ViewBindings.findChildViewById(rootView, id);
      if (ddlImage == null) {
        break missingId;
      }

      id = R.id.ddlMessage;
      TextView ddlMessage = ViewBindings.findChildViewById(rootView, id);
      if (ddlMessage == null) {
        break missingId;
      }

      id = R.id.ddlTitle;
      TextView ddlTitle = ViewBindings.findChildViewById(rootView, id);
      if (ddlTitle == null) {
        break missingId;
      }

      id = R.id.ddlUpgrade;
      MaterialButton ddlUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (ddlUpgrade == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a NestedScrollView.
      return new DialogDrugLimitBinding((NestedScrollView) rootView, ddlClose, ddlImage, ddlMessage,
          ddlTitle, ddlUpgrade);
    }
    // If ddlClose, ddlImage and ddlMessage resolve but ddlTitle does not, id still holds
    // R.id.ddlTitle and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
