/*
 * Binds an inflated fragment_obs_view14 layout, holding the root ConstraintLayout and its ten
 * child views as final fields. inflate creates the view tree and hands it to bind; bind can also
 * be called on an existing tree. An instance exists only after every id has been found, so no
 * field is ever null.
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

public final class FragmentObsView14Binding implements ViewBinding {
  /**
   * The view passed to bind; it is exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout obs14Comment;

  @NonNull
  public final TextView obs14Comment1;

  @NonNull
  public final TextView obs14Comment3;

  @NonNull
  public final ConstraintLayout obs14L1;

  @NonNull
  public final ImageView obs14L1c;

  @NonNull
  public final ConstraintLayout obs14L2;

  @NonNull
  public final ImageView obs14L2c;

  @NonNull
  public final ConstraintLayout obs14L3;

  @NonNull
  public final ImageView obs14L3c;

  @NonNull
  public final TextView obs14Title;

  private FragmentObsView14Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout obs14Comment, @NonNull TextView obs14Comment1,
      @NonNull TextView obs14Comment3, @NonNull ConstraintLayout obs14L1,
      @NonNull ImageView obs14L1c, @NonNull ConstraintLayout obs14L2, @NonNull ImageView obs14L2c,
      @NonNull ConstraintLayout obs14L3, @NonNull ImageView obs14L3c,
      @NonNull TextView obs14Title) {
    this.rootView = rootView;
    this.obs14Comment = obs14Comment;
    this.obs14Comment1 = obs14Comment1;
    this.obs14Comment3 = obs14Comment3;
    this.obs14L1 = obs14L1;
    this.obs14L1c = obs14L1c;
    this.obs14L2 = obs14L2;
    this.obs14L2c = obs14L2c;
    this.obs14L3 = obs14L3;
    this.obs14L3c = obs14L3c;
    this.obs14Title = obs14Title;
  }

  /**
   * Returns the root typed as ConstraintLayout rather than plain View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is neither attached nor given layout params from a container.
   */
  @NonNull
  public static FragmentObsView14Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attach is always false in the inflater call. The root is added manually afterwards, so bind
   * receives the layout root instead of the parent the inflater would return after attaching.
   */
  @NonNull
  public static FragmentObsView14Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_obs_view14, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the ten ids under rootView in declaration order and stops at the first missing one.
   * Later ids are never checked, so with obs14L2 and obs14L3c both absent, only obs14L2 appears in
   * the error.
   */
  @NonNull
  public static FragmentObsView14Binding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.obs14Comment;
      ConstraintLayout obs14Comment = ViewBindings.findChildViewById(rootView, id);
      if (obs14Comment == null) {
        break missingId;
      }

      id = R.id.obs14Comment1;
      TextView obs14Comment1 = ViewBindings.findChildViewById(rootView, id);
      if (obs14Comment1 == null) {
        break missingId;
      }

      id = R.id.obs14Comment3;
      TextView obs14Comment3 = ViewBindings.findChildViewById(rootView, id);
      if (obs14Comment3 == null) {
        break missingId;
      }

      id = R.id.obs14L1;
      ConstraintLayout obs14L1 = ViewBindings.findChildViewById(rootView, id);
      if (obs14L1 == null) {
        break missingId;
      }

      id = R.id.obs14L1c;
      ImageView obs14L1c = ViewBindings.findChildViewById(rootView, id);
      if (obs14L1c == null) {
        break missingId;
      }

      id = R.id.obs14L2;
      ConstraintLayout obs14L2 = ViewBindings.findChildViewById(rootView, id);
      if (obs14L2 == null) {
        break missingId;
      }

      id = R.id.obs14L2c;
      ImageView obs14L2c = ViewBindings.findChildViewById(rootView, id);
      if (obs14L2c == null) {
        break missingId;
      }

      id = R.id.obs14L3;
      ConstraintLayout obs14L3 = ViewBindings.findChildViewById(rootView, id);
      if (obs14L3 == null) {
        break missingId;
      }

      id = R.id.obs14L3c;
      ImageView obs14L3c = ViewBindings.findChildViewById(rootView, id);
      if (obs14L3c == null) {
        break missingId;
      }

      id = R.id.obs14Title;
      TextView obs14Title = ViewBindings.findChildViewById(rootView, id);
      if (obs14Title == null) {
        break missingId;
      }

      // The root is cast here, so binding a tree whose top view isn't a ConstraintLayout throws
      // ClassCastException.
      return new FragmentObsView14Binding((ConstraintLayout) rootView, obs14Comment, obs14Comment1,
          obs14Comment3, obs14L1, obs14L1c, obs14L2, obs14L2c, obs14L3, obs14L3c, obs14Title);
    }
    // Only a break reaches this. id still holds the failed lookup, which is turned into its
    // resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
