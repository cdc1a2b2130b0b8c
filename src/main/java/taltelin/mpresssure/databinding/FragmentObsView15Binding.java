/*
 * Holds typed references to the root ConstraintLayout of fragment_obs_view15 and its fourteen
 * child views. inflate builds the tree from the layout resource and delegates to bind, which
 * checks each id in turn. bind throws before any object exists if one is absent, so a caller never
 * sees a partly filled binding. Fields are final and set once in the private constructor.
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

public final class FragmentObsView15Binding implements ViewBinding {
  /**
   * Same object that bind received. It is returned by getRoot and never replaced.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout obs15Comment;

  @NonNull
  public final ConstraintLayout obs15L1;

  @NonNull
  public final ImageView obs15L1c;

  /**
   * The L1, L2 and L3 rows each bind a ConstraintLayout plus two ImageViews and a TextView. A view
   * with one of these ids but a different class makes bind throw ClassCastException at its
   * assignment.
   */
  @NonNull
  public final ImageView obs15L1i;

  @NonNull
  public final TextView obs15L1t;

  @NonNull
  public final ConstraintLayout obs15L2;

  @NonNull
  public final ImageView obs15L2c;

  @NonNull
  public final ImageView obs15L2i;

  @NonNull
  public final TextView obs15L2t;

  @NonNull
  public final ConstraintLayout obs15L3;

  @NonNull
  public final ImageView obs15L3c;

  @NonNull
  public final ImageView obs15L3i;

  @NonNull
  public final TextView obs15L3t;

  @NonNull
  public final TextView obs15Title;

  /**
   * Private so that instances come only from bind, after every view has passed its null check.
   */
  private FragmentObsView15Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout obs15Comment, @NonNull ConstraintLayout obs15L1,
      @NonNull ImageView obs15L1c, @NonNull ImageView obs15L1i, @NonNull TextView obs15L1t,
      @NonNull ConstraintLayout obs15L2, @NonNull ImageView obs15L2c, @NonNull ImageView obs15L2i,
      @NonNull TextView obs15L2t, @NonNull ConstraintLayout obs15L3, @NonNull ImageView obs15L3c,
      @NonNull ImageView obs15L3i, @NonNull TextView obs15L3t, @NonNull TextView obs15Title) {
    this.rootView = rootView;
    this.obs15Comment = obs15Comment;
    this.obs15L1 = obs15L1;
    this.obs15L1c = obs15L1c;
    this.obs15L1i = obs15L1i;
    this.obs15L1t = obs15L1t;
    this.obs15L2 = obs15L2;
    this.obs15L2c = obs15L2c;
    this.obs15L2i = obs15L2i;
    this.obs15L2t = obs15L2t;
    this.obs15L3 = obs15L3;
    this.obs15L3c = obs15L3c;
    this.obs15L3i = obs15L3i;
    this.obs15L3t = obs15L3t;
    this.obs15Title = obs15Title;
  }

  /**
   * Narrows the interface's View return type to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with a null parent and no attach. The root carries no container layout
   * params until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentObsView15Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches. Adding the root afterwards keeps root as the layout's top view,
   * whereas attaching inside inflate would return the parent instead. The parent argument still
   * feeds layout params to the root.
   */
  @NonNull
  public static FragmentObsView15Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_obs_view15, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup assigns id first, then breaks out of the labeled block on null. Fourteen checks
   * run in field order, and the first failure ends the search. If obs15L1i and obs15L3t are both
   * missing, the error names obs15L1i.
   */
  @NonNull
  public static FragmentObsView15Binding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.obs15Comment;
      ConstraintLayout obs15Comment = ViewBindings.findChildViewById(rootView, id);
      if (obs15Comment == null) {
        break missingId;
      }

      id = R.id.obs15L1;
      ConstraintLayout obs15L1 = ViewBindings.findChildViewById(rootView, id);
      if (obs15L1 == null) {
        break missingId;
      }

      id = R.id.obs15L1c;
      ImageView obs15L1c = ViewBindings.findChildViewById(rootView, id);
      if (obs15L1c == null) {
        break missingId;
      }

      id = R.id.obs15L1i;
      ImageView obs15L1i = ViewBindings.findChildViewById(rootView, id);
      if (obs15L1i == null) {
        break missingId;
      }

      id = R.id.obs15L1t;
      TextView obs15L1t = ViewBindings.findChildViewById(rootView, id);
      if (obs15L1t == null) {
        break missingId;
      }

      id = R.id.obs15L2;
      ConstraintLayout obs15L2 = ViewBindings.findChildViewById(rootView, id);
      if (obs15L2 == null) {
        break missingId;
      }

      id = R.id.obs15L2c;
      ImageView obs15L2c = ViewBindings.findChildViewById(rootView, id);
      if (obs15L2c == null) {
        break missingId;
      }

      id = R.id.obs15L2i;
      ImageView obs15L2i = ViewBindings.findChildViewById(rootView, id);
      if (obs15L2i == null) {
        break missingId;
      }

      id = R.id.obs15L2t;
      TextView obs15L2t = ViewBindings.findChildViewById(rootView, id);
      if (obs15L2t == null) {
        break missingId;
      }

      id = R.id.obs15L3;
      ConstraintLayout obs15L3 = ViewBindings.findChildViewById(rootView, id);
      if (obs15L3 == null) {
        break missingId;
      }

      id = R.id.obs15L3c;
      ImageView obs15L3c = ViewBindings.findChildViewById(rootView, id);
      if (obs15L3c == null) {
        break missingId;
      }

      id = R.id.obs15L3i;
      ImageView obs15L3i = ViewBindings.findChildViewById(rootView, id);
      if (obs15L3i == null) {
        break missingId;
      }

      id = R.id.obs15L3t;
      TextView obs15L3t = ViewBindings.findChildViewById(rootView, id);
      if (obs15L3t == null) {
        break missingId;
      }

      id = R.id.obs15Title;
      TextView obs15Title = ViewBindings.findChildViewById(rootView, id);
      if (obs15Title == null) {
        break missingId;
      }

      // All fourteen lookups succeeded. The cast requires rootView itself to be a
      // ConstraintLayout.
      return new FragmentObsView15Binding((ConstraintLayout) rootView, obs15Comment, obs15L1,
          obs15L1c, obs15L1i, obs15L1t, obs15L2, obs15L2c, obs15L2i, obs15L2t, obs15L3, obs15L3c,
          obs15L3i, obs15L3t, obs15Title);
    }
    // Runs only after a break. The int id is expanded to its package:type/entry resource name so
    // the failing view is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
