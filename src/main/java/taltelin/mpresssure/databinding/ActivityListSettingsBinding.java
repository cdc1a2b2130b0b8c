/*
 * Binds the activity_list_settings layout: six SwitchCompat toggles, a LinearLayout and a toolbar
 * under a CoordinatorLayout root, exposed as public final fields. Both inflate overloads end in
 * bind, which resolves every view by ID in a fixed order and throws on the first one absent.
 * Callers can therefore read any field without null checks.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import taltelin.mpresssure.R;

public final class ActivityListSettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final SwitchCompat lsaAvg;

  @NonNull
  public final SwitchCompat lsaComments;

  @NonNull
  public final SwitchCompat lsaDrugs;

  /**
   * The only LinearLayout among the fields. bind fails with ClassCastException if the view under
   * this ID is of another class.
   */
  @NonNull
  public final LinearLayout lsaExample;

  @NonNull
  public final SwitchCompat lsaMAP;

  @NonNull
  public final SwitchCompat lsaPP;

  @NonNull
  public final SwitchCompat lsaTags;

  /**
   * This layout binds no AppBarLayout, only the toolbar itself.
   */
  @NonNull
  public final MaterialToolbar lsaToolbar;

  private ActivityListSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SwitchCompat lsaAvg, @NonNull SwitchCompat lsaComments,
      @NonNull SwitchCompat lsaDrugs, @NonNull LinearLayout lsaExample,
      @NonNull SwitchCompat lsaMAP, @NonNull SwitchCompat lsaPP, @NonNull SwitchCompat lsaTags,
      @NonNull MaterialToolbar lsaToolbar) {
    this.rootView = rootView;
    this.lsaAvg = lsaAvg;
    this.lsaComments = lsaComments;
    this.lsaDrugs = lsaDrugs;
    this.lsaExample = lsaExample;
    this.lsaMAP = lsaMAP;
    this.lsaPP = lsaPP;
    this.lsaTags = lsaTags;
    this.lsaToolbar = lsaToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). The root is neither attached nor given a
    // parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_list_settings, parent, false);
    if (attachToParent) {
      // Runs only when the caller asks for it. A null parent with attachToParent true throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListSettingsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      // If lsaAvg is missing, the block exits at once with this ID. If lsaAvg is present and
      // lsaComments is missing, id equals R.id.lsaComments when the block exits, and that name
      // ends up in the message.
      id = R.id.lsaAvg;
      SwitchCompat lsaAvg = ViewBindings.findChildViewById(rootView, id);
      if (lsaAvg == null) {
        break missingId;
      }

      id = R.id.lsaComments;
      SwitchCompat lsaComments = ViewBindings.findChildViewById(rootView, id);
      if (lsaComments == null) {
        break missingId;
      }

      id = R.id.lsaDrugs;
      SwitchCompat lsaDrugs = ViewBindings.findChildViewById(rootView, id);
      if (lsaDrugs == null) {
        break missingId;
      }

      id = R.id.lsaExample;
      LinearLayout lsaExample = ViewBindings.findChildViewById(rootView, id);
      if (lsaExample == null) {
        break missingId;
      }

      id = R.id.lsaMAP;
      SwitchCompat lsaMAP = ViewBindings.findChildViewById(rootView, id);
      if (lsaMAP == null) {
        break missingId;
      }

      id = R.id.lsaPP;
      SwitchCompat lsaPP = ViewBindings.findChildViewById(rootView, id);
      if (lsaPP == null) {
        break missingId;
      }

      id = R.id.lsaTags;
      SwitchCompat lsaTags = ViewBindings.findChildViewById(rootView, id);
      if (lsaTags == null) {
        break missingId;
      }

      id = R.id.lsaToolbar;
      MaterialToolbar lsaToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lsaToolbar == null) {
        break missingId;
      }

      // The root cast comes last, after all eight child lookups have passed.
      return new ActivityListSettingsBinding((CoordinatorLayout) rootView, lsaAvg, lsaComments,
          lsaDrugs, lsaExample, lsaMAP, lsaPP, lsaTags, lsaToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
