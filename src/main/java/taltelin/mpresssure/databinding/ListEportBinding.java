/*
 * Gives typed access to the icon and two text views of the list_eport layout. Both inflate
 * overloads end in bind, which looks up leIcon, leName and leText in that order and builds the
 * binding only if all three exist. Otherwise it throws a NullPointerException naming the first one
 * missing.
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

public final class ListEportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView leIcon;

  @NonNull
  public final TextView leName;

  @NonNull
  public final TextView leText;

  /**
   * Private, so every instance comes from bind with each argument already checked non-null.
   */
  private ListEportBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView leIcon,
      @NonNull TextView leName, @NonNull TextView leText) {
    this.rootView = rootView;
    this.leIcon = leIcon;
    this.leName = leName;
    this.leText = leText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListEportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListEportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_eport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListEportBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with id holding its resource id.
    int id;
    // If leIcon and leName are found but leText is not, id ends as R.id.leText and that name goes
    // into the exception message.
    missingId: {
      id = R.id.leIcon;
      ImageView leIcon = ViewBindings.findChildViewById(rootView, id);
      if (leIcon == null) {
        break missingId;
      }

      id = R.id.leName;
      TextView leName = ViewBindings.findChildViewById(rootView, id);
      if (leName == null) {
        break missingId;
      }

      id = R.id.leText;
      TextView leText = ViewBindings.findChildViewById(rootView, id);
      if (leText == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ListEportBinding((ConstraintLayout) rootView, leIcon, leName, leText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
