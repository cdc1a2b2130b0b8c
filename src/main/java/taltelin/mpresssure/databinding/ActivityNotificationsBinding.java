/*
 * Wraps the views of the activity_notifications layout in one object with a direct, typed
 * reference to each. inflate parses the layout, attaches it to a parent only if asked, and then
 * hands the root to bind. bind looks up every required child by id in a fixed order. If all are
 * found, it builds the binding and casts the root to CoordinatorLayout. If any is missing, it
 * throws instead, so a binding is never only partly filled.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import taltelin.mpresssure.R;

public final class ActivityNotificationsBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, which getRoot returns; when the binding comes from inflate,
   * this is the layout's inflated top-level view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialCardView aNotifDisabledBanner;

  @NonNull
  public final ImageView aNotifDisabledBannerIcon;

  @NonNull
  public final TextView aNotifDisabledBannerSubtext;

  @NonNull
  public final TextView aNotifDisabledBannerText;

  @NonNull
  public final FloatingActionButton aNotifFab;

  @NonNull
  public final MaterialCardView aNotifLimitBanner;

  @NonNull
  public final ImageView aNotifLimitBannerIcon;

  @NonNull
  public final TextView aNotifLimitBannerSubtext;

  @NonNull
  public final TextView aNotifLimitBannerText;

  @NonNull
  public final RecyclerView aNotifList;

  @NonNull
  public final ImageView aNotifND;

  @NonNull
  public final LinearLayout aNotifNDL;

  @NonNull
  public final MaterialButton aNotifNdButton;

  @NonNull
  public final MaterialToolbar aNotifToolbar;

  @NonNull
  public final AppBarLayout aNotifToolbarL;

  /**
   * Private, so bind is the only way to create an instance, and bind passes only lookups it has
   * already checked for null.
   */
  private ActivityNotificationsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialCardView aNotifDisabledBanner, @NonNull ImageView aNotifDisabledBannerIcon,
      @NonNull TextView aNotifDisabledBannerSubtext, @NonNull TextView aNotifDisabledBannerText,
      @NonNull FloatingActionButton aNotifFab, @NonNull MaterialCardView aNotifLimitBanner,
      @NonNull ImageView aNotifLimitBannerIcon, @NonNull TextView aNotifLimitBannerSubtext,
      @NonNull TextView aNotifLimitBannerText, @NonNull RecyclerView aNotifList,
      @NonNull ImageView aNotifND, @NonNull LinearLayout aNotifNDL,
      @NonNull MaterialButton aNotifNdButton, @NonNull MaterialToolbar aNotifToolbar,
      @NonNull AppBarLayout aNotifToolbarL) {
    this.rootView = rootView;
    this.aNotifDisabledBanner = aNotifDisabledBanner;
    this.aNotifDisabledBannerIcon = aNotifDisabledBannerIcon;
    this.aNotifDisabledBannerSubtext = aNotifDisabledBannerSubtext;
    this.aNotifDisabledBannerText = aNotifDisabledBannerText;
    this.aNotifFab = aNotifFab;
    this.aNotifLimitBanner = aNotifLimitBanner;
    this.aNotifLimitBannerIcon = aNotifLimitBannerIcon;
    this.aNotifLimitBannerSubtext = aNotifLimitBannerSubtext;
    this.aNotifLimitBannerText = aNotifLimitBannerText;
    this.aNotifList = aNotifList;
    this.aNotifND = aNotifND;
    this.aNotifNDL = aNotifNDL;
    this.aNotifNdButton = aNotifNdButton;
    this.aNotifToolbar = aNotifToolbar;
    this.aNotifToolbarL = aNotifToolbarL;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent with no attach, so the inflater has no parent to build layout params for
   * the root, and any layout attributes on the root element have no container to apply them.
   */
  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, while still passing the parent so matching layout
    // params are built. Attaching is done by hand below, because inflating with attach set to true
    // would return the parent rather than the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.activity_notifications, parent, false);
    // A true attachToParent with a null parent fails at addView with a NullPointerException, so
    // callers who attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    // Any null lookup breaks out of this labelled block to the throw after it; only a run in which
    // every lookup succeeds reaches the return inside. Since id is set just before each lookup,
    // the first missing view in this order is the one reported. For example, if both aNotifFab and
    // aNotifList are absent, the message names aNotifFab.
    missingId: {
      id = R.id.aNotifDisabledBanner;
      // The generic return type is taken from the variable's type, so a view found under this id
      // but of another class fails with a ClassCastException here rather than with the
      // missing-view exception.
      MaterialCardView aNotifDisabledBanner = ViewBindings.findChildViewById(rootView, id);
      if (aNotifDisabledBanner == null) {
        break missingId;
      }

      id = R.id.aNotifDisabledBannerIcon;
      ImageView aNotifDisabledBannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (aNotifDisabledBannerIcon == null) {
        break missingId;
      }

      id = R.id.aNotifDisabledBannerSubtext;
      TextView aNotifDisabledBannerSubtext = ViewBindings.findChildViewById(rootView, id);
      if (aNotifDisabledBannerSubtext == null) {
        break missingId;
      }

      id = R.id.aNotifDisabledBannerText;
      TextView aNotifDisabledBannerText = ViewBindings.findChildViewById(rootView, id);
      if (aNotifDisabledBannerText == null) {
        break missingId;
      }

      id = R.id.aNotifFab;
      FloatingActionButton aNotifFab = ViewBindings.findChildViewById(rootView, id);
      if (aNotifFab == null) {
        break missingId;
      }

      id = R.id.aNotifLimitBanner;
      MaterialCardView aNotifLimitBanner = ViewBindings.findChildViewById(rootView, id);
      if (aNotifLimitBanner == null) {
        break missingId;
      }

      id = R.id.aNotifLimitBannerIcon;
      ImageView aNotifLimitBannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (aNotifLimitBannerIcon == null) {
        break missingId;
      }

      id = R.id.aNotifLimitBannerSubtext;
      TextView aNotifLimitBannerSubtext = ViewBindings.findChildViewById(rootView, id);
      if (aNotifLimitBannerSubtext == null) {
        break missingId;
      }

      id = R.id.aNotifLimitBannerText;
      TextView aNotifLimitBannerText = ViewBindings.findChildViewById(rootView, id);
      if (aNotifLimitBannerText == null) {
        break missingId;
      }

      id = R.id.aNotifList;
      RecyclerView aNotifList = ViewBindings.findChildViewById(rootView, id);
      if (aNotifList == null) {
        break missingId;
      }

      id = R.id.aNotifND;
      ImageView aNotifND = ViewBindings.findChildViewById(rootView, id);
      if (aNotifND == null) {
        break missingId;
      }

      id = R.id.aNotifNDL;
      LinearLayout aNotifNDL = ViewBindings.findChildViewById(rootView, id);
      if (aNotifNDL == null) {
        break missingId;
      }

      id = R.id.aNotifNdButton;
      MaterialButton aNotifNdButton = ViewBindings.findChildViewById(rootView, id);
      if (aNotifNdButton == null) {
        break missingId;
      }

      id = R.id.aNotifToolbar;
      MaterialToolbar aNotifToolbar = ViewBindings.findChildViewById(rootView, id);
      if (aNotifToolbar == null) {
        break missingId;
      }

      id = R.id.aNotifToolbarL;
      AppBarLayout aNotifToolbarL = ViewBindings.findChildViewById(rootView, id);
      if (aNotifToolbarL == null) {
        break missingId;
      }

      // This cast runs only after every child has been found, so a root that is not a
      // CoordinatorLayout fails with a ClassCastException at this point.
      return new ActivityNotificationsBinding((CoordinatorLayout) rootView, aNotifDisabledBanner,
          aNotifDisabledBannerIcon, aNotifDisabledBannerSubtext, aNotifDisabledBannerText,
          aNotifFab, aNotifLimitBanner, aNotifLimitBannerIcon, aNotifLimitBannerSubtext,
          aNotifLimitBannerText, aNotifList, aNotifND, aNotifNDL, aNotifNdButton, aNotifToolbar,
          aNotifToolbarL);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry, so the
    // message names the view instead of giving a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means callers of bind and inflate never get a
    // binding with a required view left unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
