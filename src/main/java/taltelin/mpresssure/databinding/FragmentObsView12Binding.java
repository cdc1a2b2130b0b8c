/*
 * Gives typed references to the views of the fragment_obs_view12 layout, whose top view is a
 * ConstraintLayout. Both inflate methods end in bind, which looks up a fixed list of child ids and
 * builds the binding only when every one is found. A missing id stops the lookups and raises a
 * NullPointerException naming it, so a returned binding never holds a null view.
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
 * Exposes the top view through getRoot and the seventeen child views as public final fields, each
 * set once and never reassigned.
 */
public final class FragmentObsView12Binding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so getRoot returns the concrete class; bind casts the view it
   * receives to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout obs12Comment;

  @NonNull
  public final ConstraintLayout obs12L1;

  @NonNull
  public final ImageView obs12L1c;

  @NonNull
  public final ConstraintLayout obs12L2;

  @NonNull
  public final ImageView obs12L2c;

  @NonNull
  public final ConstraintLayout obs12L3;

  @NonNull
  public final ImageView obs12L3c;

  @NonNull
  public final ConstraintLayout obs12L4;

  @NonNull
  public final ImageView obs12L4c;

  @NonNull
  public final ConstraintLayout obs12L5;

  @NonNull
  public final ImageView obs12L5c;

  @NonNull
  public final ConstraintLayout obs12L6;

  @NonNull
  public final ImageView obs12L6c;

  @NonNull
  public final ConstraintLayout obs12L7;

  @NonNull
  public final ImageView obs12L7c;

  @NonNull
  public final TextView obs12Title;

  /**
   * Private, so instances come only from bind after every argument has been checked for null; the
   * body copies references and checks nothing.
   */
  private FragmentObsView12Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout obs12Comment, @NonNull ConstraintLayout obs12L1,
      @NonNull ImageView obs12L1c, @NonNull ConstraintLayout obs12L2, @NonNull ImageView obs12L2c,
      @NonNull ConstraintLayout obs12L3, @NonNull ImageView obs12L3c,
      @NonNull ConstraintLayout obs12L4, @NonNull ImageView obs12L4c,
      @NonNull ConstraintLayout obs12L5, @NonNull ImageView obs12L5c,
      @NonNull ConstraintLayout obs12L6, @NonNull ImageView obs12L6c,
      @NonNull ConstraintLayout obs12L7, @NonNull ImageView obs12L7c, @NonNull TextView obs12Title) {
    this.rootView = rootView;
    this.obs12Comment = obs12Comment;
    this.obs12L1 = obs12L1;
    this.obs12L1c = obs12L1c;
    this.obs12L2 = obs12L2;
    this.obs12L2c = obs12L2c;
    this.obs12L3 = obs12L3;
    this.obs12L3c = obs12L3c;
    this.obs12L4 = obs12L4;
    this.obs12L4c = obs12L4c;
    this.obs12L5 = obs12L5;
    this.obs12L5c = obs12L5c;
    this.obs12L6 = obs12L6;
    this.obs12L6c = obs12L6c;
    this.obs12L7 = obs12L7;
    this.obs12L7c = obs12L7c;
    this.obs12Title = obs12Title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the top view gets no layout params from a parent.
   */
  @NonNull
  public static FragmentObsView12Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentObsView12Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_obs_view12, parent, false);
    // With attachToParent true, parent must be non-null or this addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The given view must be the top of a fragment_obs_view12 tree and a ConstraintLayout, otherwise
   * the cast at the end throws ClassCastException once all lookups succeed.
   */
  @NonNull
  public static FragmentObsView12Binding bind(@NonNull View rootView) {
    // After a break, id still holds the lookup that returned null, and the error path reports that
    // value.
    int id;
    missingId: {
      id = R.id.obs12Comment;
      // Searches below rootView, not rootView itself, and returns null when no view has the id; a
      // view of another class under this id throws ClassCastException here.
      ConstraintLayout obs12Comment = ViewBindings.findChildViewById(rootView, id);
      if (obs12Comment == null) {
        break missingId;
      }

      // Lookups run obs12Comment first, then each row ConstraintLayout followed by its ImageView,
      // L1 through L7, then obs12Title; this order decides which id is reported when several are
      // missing.
      id = R.id.obs12L1;
      ConstraintLayout obs12L1 = ViewBindings.findChildViewById(rootView, id);
      if (obs12L1 == null) {
        break missingId;
      }

      id = R.id.obs12L1c;
      ImageView obs12L1c = ViewBindings.findChildViewById(rootView, id);
      if (obs12L1c == null) {
        break missingId;
      }

      id = R.id.obs12L2;
      ConstraintLayout obs12L2 = ViewBindings.findChildViewById(rootView, id);
      if (obs12L2 == null) {
        break missingId;
      }

      id = R.id.obs12L2c;
      ImageView obs12L2c = ViewBindings.findChildViewById(rootView, id);
      if (obs12L2c == null) {
        break missingId;
      }

      id = R.id.obs12L3;
      ConstraintLayout obs12L3 = ViewBindings.findChildViewById(rootView, id);
      if (obs12L3 == null) {
        break missingId;
      }

      id = R.id.obs12L3c;
      ImageView obs12L3c = ViewBindings.findChildViewById(rootView, id);
      if (obs12L3c == null) {
        break missingId;
      }

      id = R.id.obs12L4;
      ConstraintLayout obs12L4 = ViewBindings.findChildViewById(rootView, id);
      if (obs12L4 == null) {
        break missingId;
      }

      id = R.id.obs12L4c;
      ImageView obs12L4c = ViewBindings.findChildViewById(rootView, id);
      if (obs12L4c == null) {
        break missingId;
      }

      id = R.id.obs12L5;
      ConstraintLayout obs12L5 = ViewBindings.findChildViewById(rootView, id);
      if (obs12L5 == null) {
        break missingId;
      }

      id = R.id.obs12L5c;
      ImageView obs12L5c = ViewBindings.findChildViewById(rootView, id);
      if (obs12L5c == null) {
        break missingId;
      }

      id = R.id.obs12L6;
      ConstraintLayout obs12L6 = ViewBindings.findChildViewById(rootView, id);
      if (obs12L6 == null) {
        break missingId;
      }

      id = R.id.obs12L6c;
      ImageView obs12L6c = ViewBindings.findChildViewById(rootView, id);
      if (obs12L6c == null) {
        break missingId;
      }

      id = R.id.obs12L7;
      ConstraintLayout obs12L7 = ViewBindings.findChildViewById(rootView, id);
      if (obs12L7 == null) {
        break missingId;
      }

      id = R.id.obs12L7c;
      ImageView obs12L7c = ViewBindings.findChildViewById(rootView, id);
      if (obs12L7c == null) {
        break missingId;
      }

      id = R.id.obs12Title;
      TextView obs12Title = ViewBindings.findChildViewById(rootView, id);
      if (obs12Title == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned a view. Argument order must match the
      // constructor, since the alternating ConstraintLayout and ImageView values would still
      // compile if swapped.
      return new FragmentObsView12Binding((ConstraintLayout) rootView, obs12Comment, obs12L1,
          obs12L1c, obs12L2, obs12L2c, obs12L3, obs12L3c, obs12L4, obs12L4c, obs12L5, obs12L5c,
          obs12L6, obs12L6c, obs12L7, obs12L7c, obs12Title);
    }
    // For example, an absent obs12L4c yields "taltelin.mpresssure:id/obs12L4c". Lookups after it
    // are skipped, so one failure reports a single id.
    String missingId = rootView.getResources().getResourceName(id);
    // Each view is required, so a layout variant missing any of these ids fails here at bind time
    // instead of leaving a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
