/*
 * Binds the dialog_rate2 layout, rooted in a ConstraintLayout, to two ImageViews, a RatingBar and
 * a TextView. inflate builds the view tree from the layout and hands the root to bind. bind
 * searches for the four children by ID in a fixed order and either returns the filled binding or
 * throws on the first one missing.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import taltelin.mpresssure.R;

public final class DialogRate2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dr2Close;

  @NonNull
  public final ImageView dr2Img;

  /**
   * The only RatingBar among the bound views. bind assigns whatever view carries this ID to this
   * type, so a view of another class there makes bind throw ClassCastException.
   */
  @NonNull
  public final RatingBar dr2Rating;

  @NonNull
  public final TextView dr2Text;

  private DialogRate2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView dr2Close,
      @NonNull ImageView dr2Img, @NonNull RatingBar dr2Rating, @NonNull TextView dr2Text) {
    this.rootView = rootView;
    this.dr2Close = dr2Close;
    this.dr2Img = dr2Img;
    this.dr2Rating = dr2Rating;
    this.dr2Text = dr2Text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRate2Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, which leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRate2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the ConstraintLayout root itself. The addView below
    // attaches it when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_rate2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRate2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.dr2Close;
      ImageView dr2Close = ViewBindings.findChildViewById(rootView, id);
      if (dr2Close == null) {
        break missingId;
      }

      id = R.id.dr2Img;
      ImageView dr2Img = ViewBindings.findChildViewById(rootView, id);
      if (dr2Img == null) {
        break missingId;
      }

      id = R.id.dr2Rating;
      RatingBar dr2Rating = ViewBindings.findChildViewById(rootView, id);
      if (dr2Rating == null) {
        break missingId;
      }

      id = R.id.dr2Text;
      TextView dr2Text = ViewBindings.findChildViewById(rootView, id);
      if (dr2Text == null) {
        break missingId;
      }

      return new DialogRate2Binding((ConstraintLayout) rootView, dr2Close, dr2Img, dr2Rating,
          dr2Text);
    }
    // id holds the last ID assigned before the break. That is the first missing view in the order
    // dr2Close, dr2Img, dr2Rating, dr2Text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
