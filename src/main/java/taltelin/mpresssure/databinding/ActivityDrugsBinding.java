/*
 * Gives typed access to the views of the activity_drugs layout: a recycler list, a floating
 * button, a card with an icon and two texts, a linear layout with a button and an image, a toolbar
 * and an app bar. inflate builds the tree from that layout and passes its root to bind, which
 * finds all eleven views by id, checking them in field order and throwing on the first one absent.
 * An instance only exists when every view was found, so no field is ever null, and getRoot returns
 * the same ConstraintLayout root each time.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import taltelin.mpresssure.R;

public final class ActivityDrugsBinding implements ViewBinding {
  /**
   * Set from the cast in bind, so it is the same view the children were looked up under.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton aDrugsFab;

  /**
   * The card and its icon and two texts are bound as separate fields, so each must carry its own
   * id in the layout.
   */
  @NonNull
  public final MaterialCardView aDrugsLimitBanner;

  @NonNull
  public final ImageView aDrugsLimitBannerIcon;

  @NonNull
  public final TextView aDrugsLimitBannerSubtext;

  @NonNull
  public final TextView aDrugsLimitBannerText;

  @NonNull
  public final RecyclerView aDrugsList;

  @NonNull
  public final LinearLayout aDrugsND;

  @NonNull
  public final MaterialButton aDrugsNdButton;

  @NonNull
  public final ImageView aDrugsNdImg;

  @NonNull
  public final MaterialToolbar aDrugsToolbar;

  @NonNull
  public final AppBarLayout aDrugsTop;

  /**
   * Called only by bind after all eleven lookups succeeded; it stores the views as given and
   * checks nothing.
   */
  private ActivityDrugsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton aDrugsFab, @NonNull MaterialCardView aDrugsLimitBanner,
      @NonNull ImageView aDrugsLimitBannerIcon, @NonNull TextView aDrugsLimitBannerSubtext,
      @NonNull TextView aDrugsLimitBannerText, @NonNull RecyclerView aDrugsList,
      @NonNull LinearLayout aDrugsND, @NonNull MaterialButton aDrugsNdButton,
      @NonNull ImageView aDrugsNdImg, @NonNull MaterialToolbar aDrugsToolbar,
      @NonNull AppBarLayout aDrugsTop) {
    this.rootView = rootView;
    this.aDrugsFab = aDrugsFab;
    this.aDrugsLimitBanner = aDrugsLimitBanner;
    this.aDrugsLimitBannerIcon = aDrugsLimitBannerIcon;
    this.aDrugsLimitBannerSubtext = aDrugsLimitBannerSubtext;
    this.aDrugsLimitBannerText = aDrugsLimitBannerText;
    this.aDrugsList = aDrugsList;
    this.aDrugsND = aDrugsND;
    this.aDrugsNdButton = aDrugsNdButton;
    this.aDrugsNdImg = aDrugsNdImg;
    this.aDrugsToolbar = aDrugsToolbar;
    this.aDrugsTop = aDrugsTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDrugsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout params unresolved until the caller attaches it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrugsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the layout's own root as the return value for bind; the parent still shapes the
    // root's layout params.
    View root = inflater.inflate(R.layout.activity_drugs, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrugsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is set before its lookup, so after a break id still names the missing view; a
      // layout lacking aDrugsFab and aDrugsTop reports aDrugsFab, the first checked.
      id = R.id.aDrugsFab;
      FloatingActionButton aDrugsFab = ViewBindings.findChildViewById(rootView, id);
      if (aDrugsFab == null) {
        break missingId;
      }

      id = R.id.aDrugsLimitBanner;
      // The generic lookup casts at this assignment, so a view with this id of another class
      // throws ClassCastException rather than yielding null.
      MaterialCardView aDrugsLimitBanner = ViewBindings.findChildViewById(rootView, id);
      if (aDrugsLimitBanner == null) {
        break missingId;
      }

      id = R.id.aDrugsLimitBannerIcon;
      ImageView aDrugsLimitBannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (aDrugsLimitBannerIcon == null) {
        break missingId;
      }

      id = R.id.aDrugsLimitBannerSubtext;
      TextView aDrugsLimitBannerSubtext = ViewBindings.findChildViewById(rootView, id);
      if (aDrugsLimitBannerSubtext == null) {
        break missingId;
      }

      id = R.id.aDrugsLimitBannerText;
      TextView aDrugsLimitBannerText = ViewBindings.findChildViewById(rootView, id);
      if (aDrugsLimitBannerText == null) {
        break missingId;
      }

      id = R.id.aDrugsList;
      RecyclerView aDrugsList = ViewBindings.findChildViewById(rootView, id);
      if (aDrugsList == null) {
        break missingId;
      }

      id = R.id.aDrugsND;
      LinearLayout aDrugsND = ViewBindings.findChildViewById(rootView, id);
      if (aDrugsND == null) {
        break missingId;
      }

      id = R.id.aDrugsNdButton;
      MaterialButton aDrugsNdButton = ViewBindings.findChildViewById(rootView, id);
      if (aDrugsNdButton == null) {
        break missingId;
      }

      id = R.id.aDrugsNdImg;
      ImageView aDrugsNdImg = ViewBindings.findChildViewById(rootView, id);
      if (aDrugsNdImg == null) {
        break missingId;
      }

      id = R.id.aDrugsToolbar;
      MaterialToolbar aDrugsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (aDrugsToolbar == null) {
        break missingId;
      }

      id = R.id.aDrugsTop;
      AppBarLayout aDrugsTop = ViewBindings.findChildViewById(rootView, id);
      if (aDrugsTop == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all eleven
      // views were found.
      return new ActivityDrugsBinding((ConstraintLayout) rootView, aDrugsFab, aDrugsLimitBanner,
          aDrugsLimitBannerIcon, aDrugsLimitBannerSubtext, aDrugsLimitBannerText, aDrugsList,
          aDrugsND, aDrugsNdButton, aDrugsNdImg, aDrugsToolbar, aDrugsTop);
    }
    // getResourceName gives the full package:type/entry form, so the message identifies the exact
    // id that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
