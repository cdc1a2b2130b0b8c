/*
 * Binds the fragment_obs_view1 layout to typed fields: a ConstraintLayout root, a title TextView,
 * a comment container, and female and male containers that each have their own icon and check
 * ImageView. A caller can get an instance in two ways. It can call inflate, which builds the view
 * tree and passes its root to bind. Or it can hand an already inflated root to bind directly. bind
 * finds each child by id once, and the private constructor stores the results in final fields, so
 * later code reads fields instead of searching the tree again. A missing child makes bind throw
 * rather than return a partly filled object.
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

/**
 * Only bind can create instances, because the constructor is private, so every field is non-null
 * once construction succeeds.
 */
public final class FragmentObsView1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout obs1Comment;

  @NonNull
  public final ConstraintLayout obs1Female;

  @NonNull
  public final ImageView obs1FemaleCheck;

  @NonNull
  public final ImageView obs1FemaleIcon;

  @NonNull
  public final ConstraintLayout obs1Male;

  @NonNull
  public final ImageView obs1MaleCheck;

  @NonNull
  public final ImageView obs1MaleIcon;

  @NonNull
  public final TextView obs1Title;

  private FragmentObsView1Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout obs1Comment, @NonNull ConstraintLayout obs1Female,
      @NonNull ImageView obs1FemaleCheck, @NonNull ImageView obs1FemaleIcon,
      @NonNull ConstraintLayout obs1Male, @NonNull ImageView obs1MaleCheck,
      @NonNull ImageView obs1MaleIcon, @NonNull TextView obs1Title) {
    this.rootView = rootView;
    this.obs1Comment = obs1Comment;
    this.obs1Female = obs1Female;
    this.obs1FemaleCheck = obs1FemaleCheck;
    this.obs1FemaleIcon = obs1FemaleIcon;
    this.obs1Male = obs1Male;
    this.obs1MaleCheck = obs1MaleCheck;
    this.obs1MaleIcon = obs1MaleIcon;
    this.obs1Title = obs1Title;
  }

  /**
   * Returns the exact root given to bind, typed as ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root gets no layout params from a container and is
   * attached to nothing.
   */
  @NonNull
  public static FragmentObsView1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentObsView1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With attach set to true it would return the
    // parent instead of the layout root, and bind needs the layout root. Passing the parent still
    // lets the root's layout params be created for that container.
    View root = inflater.inflate(R.layout.fragment_obs_view1, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentObsView1Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the error lines after it, skipping
    // construction. Lookups run in a fixed order, so id still holds the first missing view's id
    // when the block exits.
    missingId: {
      id = R.id.obs1Comment;
      ConstraintLayout obs1Comment = ViewBindings.findChildViewById(rootView, id);
      if (obs1Comment == null) {
        break missingId;
      }

      id = R.id.obs1Female;
      ConstraintLayout obs1Female = ViewBindings.findChildViewById(rootView, id);
      if (obs1Female == null) {
        break missingId;
      }

      id = R.id.obs1FemaleCheck;
      ImageView obs1FemaleCheck = ViewBindings.findChildViewById(rootView, id);
      if (obs1FemaleCheck == null) {
        break missingId;
      }

      id = R.id.obs1FemaleIcon;
      ImageView obs1FemaleIcon = ViewBindings.findChildViewById(rootView, id);
      if (obs1FemaleIcon == null) {
        break missingId;
      }

      id = R.id.obs1Male;
      ConstraintLayout obs1Male = ViewBindings.findChildViewById(rootView, id);
      if (obs1Male == null) {
        break missingId;
      }

      id = R.id.obs1MaleCheck;
      ImageView obs1MaleCheck = ViewBindings.findChildViewById(rootView, id);
      if (obs1MaleCheck == null) {
        break missingId;
      }

      id = R.id.obs1MaleIcon;
      ImageView obs1MaleIcon = ViewBindings.findChildViewById(rootView, id);
      if (obs1MaleIcon == null) {
        break missingId;
      }

      id = R.id.obs1Title;
      TextView obs1Title = ViewBindings.findChildViewById(rootView, id);
      if (obs1Title == null) {
        break missingId;
      }

      // This line runs only when all eight lookups succeeded. The cast assumes the layout root is
      // a ConstraintLayout and throws ClassCastException if it is not.
      return new FragmentObsView1Binding((ConstraintLayout) rootView, obs1Comment, obs1Female,
          obs1FemaleCheck, obs1FemaleIcon, obs1Male, obs1MaleCheck, obs1MaleIcon, obs1Title);
    }
    // getResourceName turns the numeric id into its full resource name. For example, if obs1Female
    // were absent, the name would end in id/obs1Female.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull promise of the return type: no binding ever holds a null
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
