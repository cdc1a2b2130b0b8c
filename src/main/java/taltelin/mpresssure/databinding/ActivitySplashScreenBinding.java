/*
 * Gives typed access to the views of the splash-screen layout. Either inflate overload builds the
 * view tree and passes it to bind. bind finds each child by id, throws if a required view is
 * missing, and returns a fixed set of references. getRoot hands back the tree for the activity to
 * display.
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

public final class ActivitySplashScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView assIcon;

  @Nullable
  public final ImageView assImg;

  @NonNull
  public final ImageView assTxt;

  @NonNull
  public final ConstraintLayout relativeLayout3;

  private ActivitySplashScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView assIcon, @Nullable ImageView assImg, @NonNull ImageView assTxt,
      @NonNull ConstraintLayout relativeLayout3) {
    this.rootView = rootView;
    this.assIcon = assIcon;
    // Stored without a check, so this may be null and callers must test it before use.
    this.assImg = assImg;
    this.assTxt = assTxt;
    this.relativeLayout3 = relativeLayout3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false keeps the root detached but lets the inflater build
    // layout params suited to that parent; attaching happens below, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashScreenBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the exception can name the missing one
    int id;
    missingId: {
      id = R.id.assIcon;
      ImageView assIcon = ViewBindings.findChildViewById(rootView, id);
      if (assIcon == null) {
        break missingId;
      }

      // assImg is optional in this layout
      ImageView assImg = ViewBindings.findChildViewById(rootView, R.id.assImg);

      id = R.id.assTxt;
      ImageView assTxt = ViewBindings.findChildViewById(rootView, id);
      if (assTxt == null) {
        break missingId;
      }

      // This is the same object as the root, so the cast throws ClassCastException unless the root
      // is a ConstraintLayout.
      ConstraintLayout relativeLayout3 = (ConstraintLayout) rootView;

      return new ActivitySplashScreenBinding((ConstraintLayout) rootView, assIcon, assImg, assTxt,
          relativeLayout3);
    }
    // Reached only by a break, so id names the first required view that was missing in lookup
    // order, e.g. assIcon if both required checks would fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
