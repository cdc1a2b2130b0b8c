/*
 * Binds the fragment_obs_view6 layout: a ConstraintLayout root holding an age NumberPicker, a
 * comment container and a title TextView. inflate builds the tree and hands its root to bind, and
 * bind can also be called on an existing root. bind resolves the three children by id, then passes
 * them to the private constructor, which stores them as final fields. If any child is missing,
 * bind throws instead of returning.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shawnlin.numberpicker.NumberPicker;

import taltelin.mpresssure.R;

public final class FragmentObsView6Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This picker comes from the com.shawnlin.numberpicker library, not the platform's NumberPicker,
   * so the library's API is the one that applies. bind's lookup works only if the layout uses that
   * same class.
   */
  @NonNull
  public final NumberPicker obs6Age;

  @NonNull
  public final ConstraintLayout obs6Comment;

  @NonNull
  public final TextView obs6Title;

  private FragmentObsView6Binding(@NonNull ConstraintLayout rootView,
      @NonNull NumberPicker obs6Age, @NonNull ConstraintLayout obs6Comment,
      @NonNull TextView obs6Title) {
    this.rootView = rootView;
    this.obs6Age = obs6Age;
    this.obs6Comment = obs6Comment;
    this.obs6Title = obs6Title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root gets no container layout params and is attached to nothing.
   */
  @NonNull
  public static FragmentObsView6Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentObsView6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so bind receives the layout root itself. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_obs_view6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentObsView6Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order, and the first one that returns null leaves the block with id
    // still set to its id, for the error message.
    missingId: {
      id = R.id.obs6Age;
      NumberPicker obs6Age = ViewBindings.findChildViewById(rootView, id);
      if (obs6Age == null) {
        break missingId;
      }

      id = R.id.obs6Comment;
      ConstraintLayout obs6Comment = ViewBindings.findChildViewById(rootView, id);
      if (obs6Comment == null) {
        break missingId;
      }

      id = R.id.obs6Title;
      TextView obs6Title = ViewBindings.findChildViewById(rootView, id);
      if (obs6Title == null) {
        break missingId;
      }

      // This line runs only when all three views were found. The cast requires the layout root to
      // be a ConstraintLayout.
      return new FragmentObsView6Binding((ConstraintLayout) rootView, obs6Age, obs6Comment,
          obs6Title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message holds the full resource name of the missing id, not its number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
