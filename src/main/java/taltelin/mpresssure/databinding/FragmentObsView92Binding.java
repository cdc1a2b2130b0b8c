/*
 * Binds the fragment_obs_view9_2 layout: a LinearLayout root holding three TextViews, for the
 * comment, the body text and the title. inflate builds the tree and hands its root to bind, and
 * bind can also be called on an existing root. bind resolves each child by id and passes the
 * results to the private constructor. A missing child makes bind throw rather than return.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import taltelin.mpresssure.R;

public final class FragmentObsView92Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Here the comment is a TextView, not the ConstraintLayout container used in the obs1, obs2 and
   * obs6 bindings, so text can be set on it directly.
   */
  @NonNull
  public final TextView obs92Comment;

  @NonNull
  public final TextView obs92Text;

  @NonNull
  public final TextView obs92Title;

  private FragmentObsView92Binding(@NonNull LinearLayout rootView,
      @NonNull TextView obs92Comment, @NonNull TextView obs92Text, @NonNull TextView obs92Title) {
    this.rootView = rootView;
    this.obs92Comment = obs92Comment;
    this.obs92Text = obs92Text;
    this.obs92Title = obs92Title;
  }

  /**
   * Returns the root typed as LinearLayout, matching the cast made in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentObsView92Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentObsView92Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind gets the layout root itself. Any attaching is done
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_obs_view9_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentObsView92Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first lookup that returns null leaves the block with id still set to that view's id, and
    // that view is the one reported.
    missingId: {
      id = R.id.obs92Comment;
      TextView obs92Comment = ViewBindings.findChildViewById(rootView, id);
      if (obs92Comment == null) {
        break missingId;
      }

      id = R.id.obs92Text;
      TextView obs92Text = ViewBindings.findChildViewById(rootView, id);
      if (obs92Text == null) {
        break missingId;
      }

      id = R.id.obs92Title;
      TextView obs92Title = ViewBindings.findChildViewById(rootView, id);
      if (obs92Title == null) {
        break missingId;
      }

      // This line runs only when all three TextViews were found. The cast requires the layout root
      // to be a LinearLayout.
      return new FragmentObsView92Binding((LinearLayout) rootView, obs92Comment, obs92Text,
          obs92Title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The full resource name of the missing id is put in the exception message, and no binding is
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
