/*
 * Binds the activity_greetings layout by wrapping its ConstraintLayout root together with two
 * TextViews, a Button and a ViewPager. inflate creates the tree from the layout resource and hands
 * it to bind. bind resolves the four children by id in a fixed order and either builds the binding
 * or throws naming the first absent id. Because the fields are final, they keep pointing at the
 * same view objects for the binding's lifetime.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import taltelin.mpresssure.R;

public final class ActivityGreetingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agAgrem;

  @NonNull
  public final Button agNext;

  @NonNull
  public final ViewPager agPager;

  @NonNull
  public final TextView agStep;

  /**
   * Only bind calls this constructor, after all four lookups have succeeded.
   */
  private ActivityGreetingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agAgrem, @NonNull Button agNext, @NonNull ViewPager agPager,
      @NonNull TextView agStep) {
    this.rootView = rootView;
    this.agAgrem = agAgrem;
    this.agNext = agNext;
    this.agPager = agPager;
    this.agStep = agStep;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGreetingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller must place getRoot into a window
    // or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGreetingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater create layout params that match
    // the parent. attachToParent then decides separately whether addView runs, and that call needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_greetings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGreetingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups go through ViewBindings.findChildViewById, which searches the descendants of
    // rootView rather than rootView itself. Example: if agAgrem and agNext are found but agPager
    // is not, the break leaves id as R.id.agPager and the agStep lookup never runs.
    missingId: {
      id = R.id.agAgrem;
      TextView agAgrem = ViewBindings.findChildViewById(rootView, id);
      if (agAgrem == null) {
        break missingId;
      }

      id = R.id.agNext;
      Button agNext = ViewBindings.findChildViewById(rootView, id);
      if (agNext == null) {
        break missingId;
      }

      id = R.id.agPager;
      ViewPager agPager = ViewBindings.findChildViewById(rootView, id);
      if (agPager == null) {
        break missingId;
      }

      id = R.id.agStep;
      TextView agStep = ViewBindings.findChildViewById(rootView, id);
      if (agStep == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout. Any other root type
      // throws ClassCastException here, after the child lookups.
      return new ActivityGreetingsBinding((ConstraintLayout) rootView, agAgrem, agNext, agPager,
          agStep);
    }
    // Resolves the failing id to its resource name so the NullPointerException message names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
