/*
 * Gives typed access to the views of the list_asa_top layout: a ConstraintLayout root holding a
 * LinearLayout, two ImageViews and a TextView. inflate builds the tree and passes its root to
 * bind. bind looks up the four children in order and returns a holder only if all of them exist.
 * Otherwise it throws with the name of the first missing id.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import taltelin.mpresssure.R;

/**
 * Built only by bind, so each field refers to a view that was present at binding time.
 */
public final class ListAsaTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout asatPeriod;

  @NonNull
  public final ImageView asatPeriodNext;

  @NonNull
  public final ImageView asatPeriodPrev;

  @NonNull
  public final TextView asatPeriodText;

  private ListAsaTopBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout asatPeriod,
      @NonNull ImageView asatPeriodNext, @NonNull ImageView asatPeriodPrev,
      @NonNull TextView asatPeriodText) {
    this.rootView = rootView;
    this.asatPeriod = asatPeriod;
    this.asatPeriodNext = asatPeriodNext;
    this.asatPeriodPrev = asatPeriodPrev;
    this.asatPeriodText = asatPeriodText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListAsaTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListAsaTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here, so the returned view is the layout's root. The parent, if
    // given, only shapes that root's layout params, and adding it is left to addView.
    View root = inflater.inflate(R.layout.list_asa_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListAsaTopBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block to the throw below. Only a full set of views
    // reaches the return.
    missingId: {
      id = R.id.asatPeriod;
      // null means no view under rootView has this id. The generic result is cast to LinearLayout
      // on assignment, so a view of another class at this id throws ClassCastException.
      LinearLayout asatPeriod = ViewBindings.findChildViewById(rootView, id);
      if (asatPeriod == null) {
        break missingId;
      }

      id = R.id.asatPeriodNext;
      ImageView asatPeriodNext = ViewBindings.findChildViewById(rootView, id);
      if (asatPeriodNext == null) {
        break missingId;
      }

      id = R.id.asatPeriodPrev;
      ImageView asatPeriodPrev = ViewBindings.findChildViewById(rootView, id);
      if (asatPeriodPrev == null) {
        break missingId;
      }

      id = R.id.asatPeriodText;
      TextView asatPeriodText = ViewBindings.findChildViewById(rootView, id);
      if (asatPeriodText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws after all lookups have passed.
      return new ListAsaTopBinding((ConstraintLayout) rootView, asatPeriod, asatPeriodNext,
          asatPeriodPrev, asatPeriodText);
    }
    // id still holds the last id tried, which is the missing one, and it is reported by its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
