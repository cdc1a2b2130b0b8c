/*
 * Binds the item_help_category layout, whose root is a MaterialCardView holding an arrow and an
 * icon ImageView and a title and a subtitle TextView. inflate builds the tree and passes its root
 * to bind, or bind can be called on a root that is already inflated. bind finds the four children
 * by id and hands them to the private constructor, which keeps them as final fields. A missing
 * child makes bind throw.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import taltelin.mpresssure.R;

public final class ItemHelpCategoryBinding implements ViewBinding {
  /**
   * The root is a MaterialCardView from the Material Components library, so card methods can be
   * called on getRoot() without a cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ihcArrow;

  @NonNull
  public final ImageView ihcIcon;

  @NonNull
  public final TextView ihcSubtitle;

  @NonNull
  public final TextView ihcTitle;

  private ItemHelpCategoryBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ihcArrow,
      @NonNull ImageView ihcIcon, @NonNull TextView ihcSubtitle, @NonNull TextView ihcTitle) {
    this.rootView = rootView;
    this.ihcArrow = ihcArrow;
    this.ihcIcon = ihcIcon;
    this.ihcSubtitle = ihcSubtitle;
    this.ihcTitle = ihcTitle;
  }

  /**
   * Returns the same card view that bind received.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHelpCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent lets the inflater build layout params that fit that container, even when
   * the root is not attached to it.
   */
  @NonNull
  public static ItemHelpCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the card itself rather than the parent. A true
    // attachToParent then calls addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_help_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHelpCategoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the order arrow, icon, subtitle, title. The first one that returns null
    // breaks out of the block with id still set to that view's id.
    missingId: {
      id = R.id.ihcArrow;
      ImageView ihcArrow = ViewBindings.findChildViewById(rootView, id);
      if (ihcArrow == null) {
        break missingId;
      }

      id = R.id.ihcIcon;
      ImageView ihcIcon = ViewBindings.findChildViewById(rootView, id);
      if (ihcIcon == null) {
        break missingId;
      }

      id = R.id.ihcSubtitle;
      TextView ihcSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ihcSubtitle == null) {
        break missingId;
      }

      id = R.id.ihcTitle;
      TextView ihcTitle = ViewBindings.findChildViewById(rootView, id);
      if (ihcTitle == null) {
        break missingId;
      }

      // This line runs only when all four children were found. The cast requires the layout root
      // to be a MaterialCardView and throws ClassCastException if it is not.
      return new ItemHelpCategoryBinding((MaterialCardView) rootView, ihcArrow, ihcIcon,
          ihcSubtitle, ihcTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message includes the full resource name of the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
