/*
 * Binds the fragment_obs_view2 layout: a ConstraintLayout root, a title TextView, a comment
 * container, and four row containers obs2L1 to obs2L4, each paired with a c and an i ImageView. A
 * caller can use inflate, which builds the tree and hands its root to bind, or call bind on an
 * existing root. bind resolves all fourteen children by id, in field order, and passes them to the
 * private constructor. The resulting fields are final and non-null, so callers use them directly
 * without further lookups. If any id is absent, bind throws, and nothing is returned.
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
 * Only bind can create instances, because the constructor is private.
 */
public final class FragmentObsView2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout obs2Comment;

  /**
   * The four row groups follow one pattern: container obs2LN, then obs2LNc, then obs2LNi, for N
   * from 1 to 4.
   */
  @NonNull
  public final ConstraintLayout obs2L1;

  @NonNull
  public final ImageView obs2L1c;

  @NonNull
  public final ImageView obs2L1i;

  @NonNull
  public final ConstraintLayout obs2L2;

  @NonNull
  public final ImageView obs2L2c;

  @NonNull
  public final ImageView obs2L2i;

  @NonNull
  public final ConstraintLayout obs2L3;

  @NonNull
  public final ImageView obs2L3c;

  @NonNull
  public final ImageView obs2L3i;

  @NonNull
  public final ConstraintLayout obs2L4;

  @NonNull
  public final ImageView obs2L4c;

  @NonNull
  public final ImageView obs2L4i;

  @NonNull
  public final TextView obs2Title;

  /**
   * The parameter order must match the argument order in bind, because several neighbouring
   * parameters share a type and a swap would still compile.
   */
  private FragmentObsView2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout obs2Comment, @NonNull ConstraintLayout obs2L1,
      @NonNull ImageView obs2L1c, @NonNull ImageView obs2L1i,
      @NonNull ConstraintLayout obs2L2, @NonNull ImageView obs2L2c, @NonNull ImageView obs2L2i,
      @NonNull ConstraintLayout obs2L3, @NonNull ImageView obs2L3c, @NonNull ImageView obs2L3i,
      @NonNull ConstraintLayout obs2L4, @NonNull ImageView obs2L4c, @NonNull ImageView obs2L4i,
      @NonNull TextView obs2Title) {
    this.rootView = rootView;
    this.obs2Comment = obs2Comment;
    this.obs2L1 = obs2L1;
    this.obs2L1c = obs2L1c;
    this.obs2L1i = obs2L1i;
    this.obs2L2 = obs2L2;
    this.obs2L2c = obs2L2c;
    this.obs2L2i = obs2L2i;
    this.obs2L3 = obs2L3;
    this.obs2L3c = obs2L3c;
    this.obs2L3i = obs2L3i;
    this.obs2L4 = obs2L4;
    this.obs2L4c = obs2L4c;
    this.obs2L4i = obs2L4i;
    this.obs2Title = obs2Title;
  }

  /**
   * Returns the root given to bind, already typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout params are not resolved against any container, and it is
   * attached to nothing.
   */
  @NonNull
  public static FragmentObsView2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentObsView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the lines below, so bind always receives the layout root rather than
    // the parent.
    View root = inflater.inflate(R.layout.fragment_obs_view2, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentObsView2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of the block with id still set to that view's id, so the message
    // names the first view missing in this order. For example, if both obs2L3 and obs2Title were
    // absent, obs2L3 is reported.
    missingId: {
      id = R.id.obs2Comment;
      ConstraintLayout obs2Comment = ViewBindings.findChildViewById(rootView, id);
      if (obs2Comment == null) {
        break missingId;
      }

      id = R.id.obs2L1;
      ConstraintLayout obs2L1 = ViewBindings.findChildViewById(rootView, id);
      if (obs2L1 == null) {
        break missingId;
      }

      id = R.id.obs2L1c;
      ImageView obs2L1c = ViewBindings.findChildViewById(rootView, id);
      if (obs2L1c == null) {
        break missingId;
      }

      id = R.id.obs2L1i;
      ImageView obs2L1i = ViewBindings.findChildViewById(rootView, id);
      if (obs2L1i == null) {
        break missingId;
      }

      id = R.id.obs2L2;
      ConstraintLayout obs2L2 = ViewBindings.findChildViewById(rootView, id);
      if (obs2L2 == null) {
        break missingId;
      }

      id = R.id.obs2L2c;
      ImageView obs2L2c = ViewBindings.findChildViewById(rootView, id);
      if (obs2L2c == null) {
        break missingId;
      }

      id = R.id.obs2L2i;
      ImageView obs2L2i = ViewBindings.findChildViewById(rootView, id);
      if (obs2L2i == null) {
        break missingId;
      }

      id = R.id.obs2L3;
      ConstraintLayout obs2L3 = ViewBindings.findChildViewById(rootView, id);
      if (obs2L3 == null) {
        break missingId;
      }

      id = R.id.obs2L3c;
      ImageView obs2L3c = ViewBindings.findChildViewById(rootView, id);
      if (obs2L3c == null) {
        break missingId;
      }

      id = R.id.obs2L3i;
      ImageView obs2L3i = ViewBindings.findChildViewById(rootView, id);
      if (obs2L3i == null) {
        break missingId;
      }

      id = R.id.obs2L4;
      ConstraintLayout obs2L4 = ViewBindings.findChildViewById(rootView, id);
      if (obs2L4 == null) {
        break missingId;
      }

      id = R.id.obs2L4c;
      ImageView obs2L4c = ViewBindings.findChildViewById(rootView, id);
      if (obs2L4c == null) {
        break missingId;
      }

      id = R.id.obs2L4i;
      ImageView obs2L4i = ViewBindings.findChildViewById(rootView, id);
      if (obs2L4i == null) {
        break missingId;
      }

      id = R.id.obs2Title;
      TextView obs2Title = ViewBindings.findChildViewById(rootView, id);
      if (obs2Title == null) {
        break missingId;
      }

      // This line runs only after all fourteen lookups have returned non-null. The cast requires
      // the layout root to be a ConstraintLayout.
      return new FragmentObsView2Binding((ConstraintLayout) rootView, obs2Comment, obs2L1, obs2L1c,
          obs2L1i, obs2L2, obs2L2c, obs2L2i, obs2L3, obs2L3c, obs2L3i, obs2L4, obs2L4c, obs2L4i,
          obs2Title);
    }
    // getResourceName turns the numeric id into its full resource name, so the message can say
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is raised instead of returning null, so a caller never gets a binding with an
    // absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
