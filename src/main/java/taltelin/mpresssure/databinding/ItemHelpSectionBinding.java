/*
 * Binds the item_help_section layout: a LinearLayout root holding one title TextView. inflate
 * builds the tree and passes its root to bind. bind finds the title by id and stores it with the
 * root in final fields, or throws if the title is absent.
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

public final class ItemHelpSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ihsTitle;

  private ItemHelpSectionBinding(@NonNull LinearLayout rootView, @NonNull TextView ihsTitle) {
    this.rootView = rootView;
    this.ihsTitle = ihsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is attached to nothing and gets no container layout params.
   */
  @NonNull
  public static ItemHelpSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHelpSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind gets the layout root itself. A true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_help_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHelpSectionBinding bind(@NonNull View rootView) {
    // With one child there is no labeled block: a single failed lookup throws at once.
    int id = R.id.ihsTitle;
    TextView ihsTitle = ViewBindings.findChildViewById(rootView, id);
    if (ihsTitle == null) {
      // The message includes the full resource name of the missing id.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout root to be a LinearLayout and throws ClassCastException if it
    // is not.
    return new ItemHelpSectionBinding((LinearLayout) rootView, ihsTitle);
  }
}
