/*
 * Gives typed access to the views of the fragment_obs_view7 layout. Either inflate overload builds
 * the view tree and passes its root to bind, which finds each required child by id and only then
 * calls the private constructor, so every instance holds non-null references. getRoot returns the
 * same root view that bind received.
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

public final class FragmentObsView7Binding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows the ViewBinding return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NumberPicker obs7Height;

  @NonNull
  public final TextView obs7HeightUnit;

  @NonNull
  public final TextView obs7Title;

  private FragmentObsView7Binding(@NonNull ConstraintLayout rootView,
      @NonNull NumberPicker obs7Height, @NonNull TextView obs7HeightUnit,
      @NonNull TextView obs7Title) {
    this.rootView = rootView;
    this.obs7Height = obs7Height;
    this.obs7HeightUnit = obs7HeightUnit;
    this.obs7Title = obs7Title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentObsView7Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation; attaching by hand afterwards keeps
   * root as the inflated view handed to bind. With attachToParent true, a null parent makes
   * addView throw NullPointerException.
   */
  @NonNull
  public static FragmentObsView7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_obs_view7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentObsView7Binding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.obs7Height;
      NumberPicker obs7Height = ViewBindings.findChildViewById(rootView, id);
      if (obs7Height == null) {
        break missingId;
      }

      id = R.id.obs7HeightUnit;
      TextView obs7HeightUnit = ViewBindings.findChildViewById(rootView, id);
      if (obs7HeightUnit == null) {
        break missingId;
      }

      id = R.id.obs7Title;
      TextView obs7Title = ViewBindings.findChildViewById(rootView, id);
      if (obs7Title == null) {
        break missingId;
      }

      return new FragmentObsView7Binding((ConstraintLayout) rootView, obs7Height, obs7HeightUnit,
          obs7Title);
    }
    // id still holds the lookup that failed, so a missing obs7Title yields a message ending in
    // "id/obs7Title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
