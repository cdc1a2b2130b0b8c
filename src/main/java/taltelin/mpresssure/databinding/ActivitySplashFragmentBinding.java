/*
 * Binds the activity_splash_fragment layout. The root ConstraintLayout doubles as the
 * relativeLayout3 field, and the layout also holds two ImageViews. inflate builds the tree and
 * passes it to bind. bind checks only the two image ids, because the root is taken directly rather
 * than looked up.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import taltelin.mpresssure.R;

public final class ActivitySplashFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, so getRoot and this field return one view.
   */
  @NonNull
  public final ConstraintLayout relativeLayout3;

  @NonNull
  public final ImageView sfName;

  @NonNull
  public final ImageView spImage;

  /**
   * Called only from bind, with rootView and relativeLayout3 being one reference.
   */
  private ActivitySplashFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout relativeLayout3, @NonNull ImageView sfName,
      @NonNull ImageView spImage) {
    this.rootView = rootView;
    this.relativeLayout3 = relativeLayout3;
    this.sfName = sfName;
    this.spImage = spImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView runs only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_splash_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashFragmentBinding bind(@NonNull View rootView) {
    // The root view itself is the relativeLayout3 view.
    ConstraintLayout relativeLayout3 = (ConstraintLayout) rootView;

    // ViewBindings.findChildViewById searches only descendants and would never return the root
    // itself. That is why relativeLayout3 comes from the cast above. If sfName is absent, spImage
    // is never looked up.
    int id;
    missingId: {
      id = R.id.sfName;
      ImageView sfName = ViewBindings.findChildViewById(rootView, id);
      if (sfName == null) {
        break missingId;
      }

      id = R.id.spImage;
      ImageView spImage = ViewBindings.findChildViewById(rootView, id);
      if (spImage == null) {
        break missingId;
      }

      return new ActivitySplashFragmentBinding((ConstraintLayout) rootView, relativeLayout3, sfName,
          spImage);
    }
    // Converts the failing id into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
