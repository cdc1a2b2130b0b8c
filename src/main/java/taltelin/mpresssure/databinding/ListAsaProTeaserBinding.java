/*
 * Gives typed access to the views of the list_asa_pro_teaser layout, whose root is a LinearLayout
 * holding a Button and two TextViews. inflate builds the tree from that layout and passes its root
 * to bind. bind finds the children by id and throws, naming the first missing id, if any of them
 * is absent.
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

public final class ListAsaProTeaserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button asaptButton;

  /**
   * The same object as rootView, but public, so callers can reach the root through this field as
   * well as through getRoot.
   */
  @NonNull
  public final LinearLayout asaptRoot;

  @NonNull
  public final TextView asaptText;

  @NonNull
  public final TextView asaptTitle;

  private ListAsaProTeaserBinding(@NonNull LinearLayout rootView, @NonNull Button asaptButton,
      @NonNull LinearLayout asaptRoot, @NonNull TextView asaptText, @NonNull TextView asaptTitle) {
    this.rootView = rootView;
    this.asaptButton = asaptButton;
    this.asaptRoot = asaptRoot;
    this.asaptText = asaptText;
    this.asaptTitle = asaptTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListAsaProTeaserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListAsaProTeaserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends its layout params to the root. Attaching happens below when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.list_asa_pro_teaser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListAsaProTeaserBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the error path reports the first view that is missing.
    missingId: {
      id = R.id.asaptButton;
      Button asaptButton = ViewBindings.findChildViewById(rootView, id);
      if (asaptButton == null) {
        break missingId;
      }

      // The root is the view bind received, not a child, so it needs neither a lookup nor a null
      // check. The cast throws ClassCastException when the root is not a LinearLayout.
      LinearLayout asaptRoot = (LinearLayout) rootView;

      id = R.id.asaptText;
      TextView asaptText = ViewBindings.findChildViewById(rootView, id);
      if (asaptText == null) {
        break missingId;
      }

      id = R.id.asaptTitle;
      TextView asaptTitle = ViewBindings.findChildViewById(rootView, id);
      if (asaptTitle == null) {
        break missingId;
      }

      return new ListAsaProTeaserBinding((LinearLayout) rootView, asaptButton, asaptRoot, asaptText,
          asaptTitle);
    }
    // Reached only by a break. The missing id is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
