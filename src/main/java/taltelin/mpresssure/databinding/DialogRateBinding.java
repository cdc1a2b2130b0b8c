/*
 * Holds the views of the dialog_rate layout: a ConstraintLayout root, two ImageViews, a Button and
 * a TextView. inflate creates the tree and passes its root to bind, which resolves the four
 * children by ID one at a time. A returned binding has every field non-null, and a missing child
 * ends the call with an exception instead.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import taltelin.mpresssure.R;

public final class DialogRateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView drClose;

  @NonNull
  public final ImageView drImg;

  @NonNull
  public final Button drRate;

  @NonNull
  public final TextView drText;

  /**
   * Private, so the only way to obtain an instance is bind, which calls this only once all four
   * lookups have succeeded.
   */
  private DialogRateBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView drClose,
      @NonNull ImageView drImg, @NonNull Button drRate, @NonNull TextView drText) {
    this.rootView = rootView;
    this.drClose = drClose;
    this.drImg = drImg;
    this.drRate = drRate;
    this.drText = drText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attach set to false, which gives the root parent's layout parameters
    // while keeping it detached. The return value is therefore the layout root and not parent.
    View root = inflater.inflate(R.layout.dialog_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    // If drRate is absent, for instance, id ends as R.id.drRate at the break, and drText is never
    // looked up.
    missingId: {
      id = R.id.drClose;
      ImageView drClose = ViewBindings.findChildViewById(rootView, id);
      if (drClose == null) {
        break missingId;
      }

      id = R.id.drImg;
      ImageView drImg = ViewBindings.findChildViewById(rootView, id);
      if (drImg == null) {
        break missingId;
      }

      id = R.id.drRate;
      Button drRate = ViewBindings.findChildViewById(rootView, id);
      if (drRate == null) {
        break missingId;
      }

      id = R.id.drText;
      TextView drText = ViewBindings.findChildViewById(rootView, id);
      if (drText == null) {
        break missingId;
      }

      return new DialogRateBinding((ConstraintLayout) rootView, drClose, drImg, drRate, drText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
