/*
 * Wraps an inflated fragment_obs_view13 layout and keeps direct references to its twelve child
 * views plus the root ConstraintLayout. An instance comes either from inflate, which builds the
 * view tree from the layout resource and passes it to bind, or from bind alone when the tree
 * already exists. bind resolves every id before it calls the constructor, so every public field is
 * non-null for the life of the instance. All fields are final, and the object holds no other
 * state.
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

import com.google.android.material.slider.RangeSlider;

import taltelin.mpresssure.R;

public final class FragmentObsView13Binding implements ViewBinding {
  /**
   * The same view that was handed to bind; callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout obs13Comment;

  @NonNull
  public final TextView obs13Comment2;

  @NonNull
  public final ImageView obs13Range1More;

  @NonNull
  public final TextView obs13Range1Title;

  @NonNull
  public final TextView obs13Range1Value;

  @NonNull
  public final ImageView obs13Range2More;

  @NonNull
  public final TextView obs13Range2Title;

  @NonNull
  public final TextView obs13Range2Value;

  @NonNull
  public final TextView obs13ResetRecommended;

  /**
   * Both sliders are typed as Material RangeSlider. If the layout gives these ids another view
   * class, bind fails with a ClassCastException at the assignment rather than with its missing-id
   * error.
   */
  @NonNull
  public final RangeSlider obs13Seek1;

  @NonNull
  public final RangeSlider obs13Seek2;

  @NonNull
  public final TextView obs13Title;

  /**
   * Private, so bind is the only way to build an instance and its null checks can't be skipped.
   * Each reference is stored exactly as passed.
   */
  private FragmentObsView13Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout obs13Comment, @NonNull TextView obs13Comment2,
      @NonNull ImageView obs13Range1More, @NonNull TextView obs13Range1Title,
      @NonNull TextView obs13Range1Value, @NonNull ImageView obs13Range2More,
      @NonNull TextView obs13Range2Title, @NonNull TextView obs13Range2Value,
      @NonNull TextView obs13ResetRecommended, @NonNull RangeSlider obs13Seek1,
      @NonNull RangeSlider obs13Seek2, @NonNull TextView obs13Title) {
    this.rootView = rootView;
    this.obs13Comment = obs13Comment;
    this.obs13Comment2 = obs13Comment2;
    this.obs13Range1More = obs13Range1More;
    this.obs13Range1Title = obs13Range1Title;
    this.obs13Range1Value = obs13Range1Value;
    this.obs13Range2More = obs13Range2More;
    this.obs13Range2Title = obs13Range2Title;
    this.obs13Range2Value = obs13Range2Value;
    this.obs13ResetRecommended = obs13ResetRecommended;
    this.obs13Seek1 = obs13Seek1;
    this.obs13Seek2 = obs13Seek2;
    this.obs13Title = obs13Title;
  }

  /**
   * Narrows the ViewBinding return type, so callers can use ConstraintLayout methods on the root
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached to
   * anything. The caller must add it to a hierarchy.
   */
  @NonNull
  public static FragmentObsView13Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach fixed at false and adds the root by hand. The binding therefore always
   * wraps the layout's own root, not the parent that LayoutInflater returns when it attaches. The
   * parent is still passed so the inflater can build layout params for the root.
   */
  @NonNull
  public static FragmentObsView13Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_obs_view13, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches under rootView for each id in field order. The first null result breaks out of the
   * labeled block, so the constructor never runs. For example, if both obs13Comment2 and
   * obs13Title are absent, only obs13Comment2 is reported.
   */
  @NonNull
  public static FragmentObsView13Binding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.obs13Comment;
      ConstraintLayout obs13Comment = ViewBindings.findChildViewById(rootView, id);
      if (obs13Comment == null) {
        break missingId;
      }

      id = R.id.obs13Comment2;
      TextView obs13Comment2 = ViewBindings.findChildViewById(rootView, id);
      if (obs13Comment2 == null) {
        break missingId;
      }

      id = R.id.obs13Range1More;
      ImageView obs13Range1More = ViewBindings.findChildViewById(rootView, id);
      if (obs13Range1More == null) {
        break missingId;
      }

      id = R.id.obs13Range1Title;
      TextView obs13Range1Title = ViewBindings.findChildViewById(rootView, id);
      if (obs13Range1Title == null) {
        break missingId;
      }

      id = R.id.obs13Range1Value;
      TextView obs13Range1Value = ViewBindings.findChildViewById(rootView, id);
      if (obs13Range1Value == null) {
        break missingId;
      }

      id = R.id.obs13Range2More;
      ImageView obs13Range2More = ViewBindings.findChildViewById(rootView, id);
      if (obs13Range2More == null) {
        break missingId;
      }

      id = R.id.obs13Range2Title;
      TextView obs13Range2Title = ViewBindings.findChildViewById(rootView, id);
      if (obs13Range2Title == null) {
        break missingId;
      }

      id = R.id.obs13Range2Value;
      TextView obs13Range2Value = ViewBindings.findChildViewById(rootView, id);
      if (obs13Range2Value == null) {
        break missingId;
      }

      id = R.id.obs13ResetRecommended;
      TextView obs13ResetRecommended = ViewBindings.findChildViewById(rootView, id);
      if (obs13ResetRecommended == null) {
        break missingId;
      }

      id = R.id.obs13Seek1;
      RangeSlider obs13Seek1 = ViewBindings.findChildViewById(rootView, id);
      if (obs13Seek1 == null) {
        break missingId;
      }

      id = R.id.obs13Seek2;
      RangeSlider obs13Seek2 = ViewBindings.findChildViewById(rootView, id);
      if (obs13Seek2 == null) {
        break missingId;
      }

      id = R.id.obs13Title;
      TextView obs13Title = ViewBindings.findChildViewById(rootView, id);
      if (obs13Title == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast requires the bound root itself to
      // be a ConstraintLayout.
      return new FragmentObsView13Binding((ConstraintLayout) rootView, obs13Comment, obs13Comment2,
          obs13Range1More, obs13Range1Title, obs13Range1Value, obs13Range2More, obs13Range2Title,
          obs13Range2Value, obs13ResetRecommended, obs13Seek1, obs13Seek2, obs13Title);
    }
    // Reached only through a break. getResourceName expands the int id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
