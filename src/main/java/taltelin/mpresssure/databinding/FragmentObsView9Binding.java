/*
 * Binds the fragment_obs_view9 layout: a LinearLayout root holding a body TextView and a title
 * TextView. inflate builds the tree and hands its root to bind, and bind can also be called on an
 * existing root. bind looks up both children by id and stores them in final fields through the
 * private constructor, or throws if either is absent.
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

public final class FragmentObsView9Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView obs9Text;

  @NonNull
  public final TextView obs9Title;

  private FragmentObsView9Binding(@NonNull LinearLayout rootView, @NonNull TextView obs9Text,
      @NonNull TextView obs9Title) {
    this.rootView = rootView;
    this.obs9Text = obs9Text;
    this.obs9Title = obs9Title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and the root's layout params are not taken
   * from any container.
   */
  @NonNull
  public static FragmentObsView9Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentObsView9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflate call so bind always gets the layout root. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_obs_view9, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentObsView9Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If obs9Text is missing, bind stops without looking up obs9Title, so only the first missing
    // view is named.
    missingId: {
      id = R.id.obs9Text;
      TextView obs9Text = ViewBindings.findChildViewById(rootView, id);
      if (obs9Text == null) {
        break missingId;
      }

      id = R.id.obs9Title;
      TextView obs9Title = ViewBindings.findChildViewById(rootView, id);
      if (obs9Title == null) {
        break missingId;
      }

      // This line runs only when both lookups succeeded. The cast requires the layout root to be a
      // LinearLayout.
      return new FragmentObsView9Binding((LinearLayout) rootView, obs9Text, obs9Title);
    }
    // getResourceName turns the numeric id into its full resource name, and the exception message
    // reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
