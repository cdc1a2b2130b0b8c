/*
 * Holds direct references to the views of the list_ami_top layout: a ConstraintLayout root with
 * two ImageViews, one TextView and a title TextView. inflate creates the tree from the layout
 * resource, optionally attaches it, and passes it to bind. bind resolves all four ids in order and
 * either returns a binding or throws a NullPointerException carrying the first missing id's
 * resource name. The fields are final and set once, so a binding stays tied to the view tree it
 * was built from.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import taltelin.mpresssure.R;

public final class ListAmiTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView latIcon1;

  @NonNull
  public final ImageView latIcon2;

  @NonNull
  public final TextView latText1;

  @NonNull
  public final TextView latTitle;

  private ListAmiTopBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView latIcon1,
      @NonNull ImageView latIcon2, @NonNull TextView latText1, @NonNull TextView latTitle) {
    this.rootView = rootView;
    this.latIcon1 = latIcon1;
    this.latIcon2 = latIcon2;
    this.latText1 = latText1;
    this.latTitle = latTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListAmiTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListAmiTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.list_ami_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListAmiTopBinding bind(@NonNull View rootView) {
    // Leaves the labeled block at the first missing view and reports its id.
    int id;
    missingId: {
      // A failed lookup stops the chain, so later ids are never searched; with latIcon2 missing,
      // the error names latIcon2 even if latTitle is also missing.
      id = R.id.latIcon1;
      ImageView latIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (latIcon1 == null) {
        break missingId;
      }

      id = R.id.latIcon2;
      ImageView latIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (latIcon2 == null) {
        break missingId;
      }

      id = R.id.latText1;
      TextView latText1 = ViewBindings.findChildViewById(rootView, id);
      if (latText1 == null) {
        break missingId;
      }

      id = R.id.latTitle;
      TextView latTitle = ViewBindings.findChildViewById(rootView, id);
      if (latTitle == null) {
        break missingId;
      }

      // Casting needs the root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ListAmiTopBinding((ConstraintLayout) rootView, latIcon1, latIcon2, latText1,
          latTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
