/*
 * Binds the item_help_footer layout: a LinearLayout root holding one TextView. inflate builds the
 * tree and calls bind, and bind finds that one child by id, then stores it and the root. If the
 * child is absent, bind throws rather than returning.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import taltelin.mpresssure.R;

public final class ItemHelpFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ihfVersion;

  private ItemHelpFooterBinding(@NonNull LinearLayout rootView, @NonNull TextView ihfVersion) {
    this.rootView = rootView;
    this.ihfVersion = ihfVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root keeps no container layout params and is not attached.
   */
  @NonNull
  public static ItemHelpFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHelpFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind gets the layout root itself. A true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_help_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHelpFooterBinding bind(@NonNull View rootView) {
    // With only one child, no labeled block is needed: the single lookup either succeeds or throws
    // at once.
    int id = R.id.ihfVersion;
    TextView ihfVersion = ViewBindings.findChildViewById(rootView, id);
    if (ihfVersion == null) {
      // The error reports the full resource name of the id, not its raw number.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout root to be a LinearLayout.
    return new ItemHelpFooterBinding((LinearLayout) rootView, ihfVersion);
  }
}
