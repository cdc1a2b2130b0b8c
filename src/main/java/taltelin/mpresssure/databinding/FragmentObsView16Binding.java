/*
 * Binds fragment_obs_view16: the root ConstraintLayout plus fourteen children, including an
 * AppCompat SwitchCompat and four TextViews paired as two times with their labels. inflate turns
 * the layout resource into a view tree and passes it to bind, which looks up each child and throws
 * on the first one missing. The constructor is reachable only through bind, so every final field
 * is non-null once an instance exists. The binding keeps no state beyond these references.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import taltelin.mpresssure.R;

public final class FragmentObsView16Binding implements ViewBinding {
  /**
   * The view given to bind, returned as is by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout obs16Comment;

  @NonNull
  public final ConstraintLayout obs16L1;

  @NonNull
  public final ImageView obs16L1i;

  @NonNull
  public final ConstraintLayout obs16L2;

  @NonNull
  public final ImageView obs16L2i;

  @NonNull
  public final ConstraintLayout obs16ReminderCard;

  @NonNull
  public final ImageView obs16ReminderIcon;

  @NonNull
  public final TextView obs16ReminderSubtitle;

  /**
   * Typed as AppCompat SwitchCompat. If the layout's view under this id is not a SwitchCompat or a
   * subclass of it, bind throws ClassCastException instead of its missing-id error.
   */
  @NonNull
  public final SwitchCompat obs16RemindersSwitch;

  /**
   * obs16Time1 and obs16Time2 are separate TextViews from their label fields, so time text can be
   * set without touching the labels.
   */
  @NonNull
  public final TextView obs16Time1;

  @NonNull
  public final TextView obs16Time1Label;

  @NonNull
  public final TextView obs16Time2;

  @NonNull
  public final TextView obs16Time2Label;

  @NonNull
  public final TextView obs16Title;

  /**
   * Private constructor that stores each view unchanged. bind calls it only after all fifteen
   * references are in hand.
   */
  private FragmentObsView16Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout obs16Comment, @NonNull ConstraintLayout obs16L1,
      @NonNull ImageView obs16L1i, @NonNull ConstraintLayout obs16L2, @NonNull ImageView obs16L2i,
      @NonNull ConstraintLayout obs16ReminderCard, @NonNull ImageView obs16ReminderIcon,
      @NonNull TextView obs16ReminderSubtitle, @NonNull SwitchCompat obs16RemindersSwitch,
      @NonNull TextView obs16Time1, @NonNull TextView obs16Time1Label,
      @NonNull TextView obs16Time2, @NonNull TextView obs16Time2Label,
      @NonNull TextView obs16Title) {
    this.rootView = rootView;
    this.obs16Comment = obs16Comment;
    this.obs16L1 = obs16L1;
    this.obs16L1i = obs16L1i;
    this.obs16L2 = obs16L2;
    this.obs16L2i = obs16L2i;
    this.obs16ReminderCard = obs16ReminderCard;
    this.obs16ReminderIcon = obs16ReminderIcon;
    this.obs16ReminderSubtitle = obs16ReminderSubtitle;
    this.obs16RemindersSwitch = obs16RemindersSwitch;
    this.obs16Time1 = obs16Time1;
    this.obs16Time1Label = obs16Time1Label;
    this.obs16Time2 = obs16Time2;
    this.obs16Time2Label = obs16Time2Label;
    this.obs16Title = obs16Title;
  }

  /**
   * Overrides ViewBinding's View-typed getRoot with ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Null parent and no attach: the returned root has no container layout params and sits outside
   * any hierarchy.
   */
  @NonNull
  public static FragmentObsView16Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attach is passed to the inflater as false, and addView runs afterwards when requested. This
   * way bind always gets the layout root, not the parent that an attaching inflate returns. The
   * parent still supplies layout params.
   */
  @NonNull
  public static FragmentObsView16Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_obs_view16, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fourteen lookups under rootView, in field order, each setting id before searching. A null
   * result breaks to the error path without building anything. If obs16ReminderIcon and
   * obs16Time2Label are both absent, only obs16ReminderIcon is reported.
   */
  @NonNull
  public static FragmentObsView16Binding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.obs16Comment;
      ConstraintLayout obs16Comment = ViewBindings.findChildViewById(rootView, id);
      if (obs16Comment == null) {
        break missingId;
      }

      id = R.id.obs16L1;
      ConstraintLayout obs16L1 = ViewBindings.findChildViewById(rootView, id);
      if (obs16L1 == null) {
        break missingId;
      }

      id = R.id.obs16L1i;
      ImageView obs16L1i = ViewBindings.findChildViewById(rootView, id);
      if (obs16L1i == null) {
        break missingId;
      }

      id = R.id.obs16L2;
      ConstraintLayout obs16L2 = ViewBindings.findChildViewById(rootView, id);
      if (obs16L2 == null) {
        break missingId;
      }

      id = R.id.obs16L2i;
      ImageView obs16L2i = ViewBindings.findChildViewById(rootView, id);
      if (obs16L2i == null) {
        break missingId;
      }

      id = R.id.obs16ReminderCard;
      ConstraintLayout obs16ReminderCard = ViewBindings.findChildViewById(rootView, id);
      if (obs16ReminderCard == null) {
        break missingId;
      }

      id = R.id.obs16ReminderIcon;
      ImageView obs16ReminderIcon = ViewBindings.findChildViewById(rootView, id);
      if (obs16ReminderIcon == null) {
        break missingId;
      }

      id = R.id.obs16ReminderSubtitle;
      TextView obs16ReminderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (obs16ReminderSubtitle == null) {
        break missingId;
      }

      id = R.id.obs16RemindersSwitch;
      SwitchCompat obs16RemindersSwitch = ViewBindings.findChildViewById(rootView, id);
      if (obs16RemindersSwitch == null) {
        break missingId;
      }

      id = R.id.obs16Time1;
      TextView obs16Time1 = ViewBindings.findChildViewById(rootView, id);
      if (obs16Time1 == null) {
        break missingId;
      }

      id = R.id.obs16Time1Label;
      TextView obs16Time1Label = ViewBindings.findChildViewById(rootView, id);
      if (obs16Time1Label == null) {
        break missingId;
      }

      id = R.id.obs16Time2;
      TextView obs16Time2 = ViewBindings.findChildViewById(rootView, id);
      if (obs16Time2 == null) {
        break missingId;
      }

      id = R.id.obs16Time2Label;
      TextView obs16Time2Label = ViewBindings.findChildViewById(rootView, id);
      if (obs16Time2Label == null) {
        break missingId;
      }

      id = R.id.obs16Title;
      TextView obs16Title = ViewBindings.findChildViewById(rootView, id);
      if (obs16Title == null) {
        break missingId;
      }

      // Every lookup succeeded. Casting rootView requires the bound top view to be a
      // ConstraintLayout.
      return new FragmentObsView16Binding((ConstraintLayout) rootView, obs16Comment, obs16L1,
          obs16L1i, obs16L2, obs16L2i, obs16ReminderCard, obs16ReminderIcon, obs16ReminderSubtitle,
          obs16RemindersSwitch, obs16Time1, obs16Time1Label, obs16Time2, obs16Time2Label,
          obs16Title);
    }
    // Reached only by a break. The id of the failed lookup becomes its full resource name for the
    // NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
