/*
 * Gives typed access to the views of the fragment_obs_view8 layout, including a BmiView from this
 * app and two NumberPickers. Inflation produces the view tree, bind resolves each required child
 * by id in a fixed order, and the private constructor stores the results in final fields, so a
 * binding exists only when every child was found.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shawnlin.numberpicker.NumberPicker;

import taltelin.mpresssure.R;
import taltelin.mpresssure.presentation.views.BmiView;

public final class FragmentObsView8Binding implements ViewBinding {
  /**
   * Same object as the view handed to bind, narrowed to ConstraintLayout for getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout obs8BmiL;

  @NonNull
  public final TextView obs8Title;

  @NonNull
  public final NumberPicker obs8Weight1;

  @NonNull
  public final NumberPicker obs8Weight2;

  @NonNull
  public final TextView obs8WeightUnit;

  @NonNull
  public final BmiView obv8BmiValue;

  private FragmentObsView8Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout obs8BmiL, @NonNull TextView obs8Title,
      @NonNull NumberPicker obs8Weight1, @NonNull NumberPicker obs8Weight2,
      @NonNull TextView obs8WeightUnit, @NonNull BmiView obv8BmiValue) {
    this.rootView = rootView;
    this.obs8BmiL = obs8BmiL;
    this.obs8Title = obs8Title;
    this.obs8Weight1 = obs8Weight1;
    this.obs8Weight2 = obs8Weight2;
    this.obs8WeightUnit = obs8WeightUnit;
    this.obv8BmiValue = obv8BmiValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the new tree detached and without parent-derived layout params; the caller must add
   * getRoot to a container itself.
   */
  @NonNull
  public static FragmentObsView8Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the returned view is the layout's own root, then adds it
   * to parent only on request; parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static FragmentObsView8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_obs_view8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentObsView8Binding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Lookups run in the order obs8BmiL, obs8Title, obs8Weight1, obs8Weight2, obs8WeightUnit,
    // obv8BmiValue, and id is reassigned before each, so if both weight pickers are missing the
    // error names obs8Weight1.
    missingId: {
      id = R.id.obs8BmiL;
      LinearLayout obs8BmiL = ViewBindings.findChildViewById(rootView, id);
      if (obs8BmiL == null) {
        break missingId;
      }

      id = R.id.obs8Title;
      TextView obs8Title = ViewBindings.findChildViewById(rootView, id);
      if (obs8Title == null) {
        break missingId;
      }

      id = R.id.obs8Weight1;
      NumberPicker obs8Weight1 = ViewBindings.findChildViewById(rootView, id);
      if (obs8Weight1 == null) {
        break missingId;
      }

      id = R.id.obs8Weight2;
      NumberPicker obs8Weight2 = ViewBindings.findChildViewById(rootView, id);
      if (obs8Weight2 == null) {
        break missingId;
      }

      id = R.id.obs8WeightUnit;
      TextView obs8WeightUnit = ViewBindings.findChildViewById(rootView, id);
      if (obs8WeightUnit == null) {
        break missingId;
      }

      id = R.id.obv8BmiValue;
      BmiView obv8BmiValue = ViewBindings.findChildViewById(rootView, id);
      if (obv8BmiValue == null) {
        break missingId;
      }

      // The cast runs only after all six lookups succeed, so a root of another type fails with
      // ClassCastException rather than the missing-view message.
      return new FragmentObsView8Binding((ConstraintLayout) rootView, obs8BmiL, obs8Title,
          obs8Weight1, obs8Weight2, obs8WeightUnit, obv8BmiValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
