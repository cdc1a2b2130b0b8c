/*
 * Holds direct references to the views of the activity_tags layout so callers reach them without
 * repeated lookups. Either inflate overload builds the layout and hands its root to bind, which
 * resolves eleven required children by id and either constructs the binding or throws naming the
 * first absent one. All fields are final and set once in the private constructor, so one binding
 * instance always refers to one inflated view tree.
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

@SuppressWarnings("ALL")
public final class ActivityTagsBinding implements ViewBinding {
  /**
   * The layout's outermost view, kept private and exposed only through getRoot; bind casts the
   * passed root to CoordinatorLayout, so a layout whose root is another type fails there with
   * ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public view field below is non-null once construction succeeds, because bind returns only
   * after every lookup found a view.
   */
  @NonNull
  public final FloatingActionButton aTagsFab;

  @NonNull
  public final MaterialCardView aTagsLimitBanner;

  @NonNull
  public final ImageView aTagsLimitBannerIcon;

  @NonNull
  public final TextView aTagsLimitBannerSubtext;

  @NonNull
  public final TextView aTagsLimitBannerText;

  @NonNull
  public final RecyclerView aTagsList;

  @NonNull
  public final LinearLayout aTagsNDL;

  @NonNull
  public final MaterialButton aTagsNdButton;

  @NonNull
  public final ImageView aTagsNdImg;

  @NonNull
  public final MaterialToolbar aTagsToolbar;

  @NonNull
  public final AppBarLayout aTagsTop;

  /**
   * Private, so instances come only from bind, which has already found every argument in the same
   * tree.
   */
  private ActivityTagsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton aTagsFab, @NonNull MaterialCardView aTagsLimitBanner,
      @NonNull ImageView aTagsLimitBannerIcon, @NonNull TextView aTagsLimitBannerSubtext,
      @NonNull TextView aTagsLimitBannerText, @NonNull RecyclerView aTagsList,
      @NonNull LinearLayout aTagsNDL, @NonNull MaterialButton aTagsNdButton,
      @NonNull ImageView aTagsNdImg, @NonNull MaterialToolbar aTagsToolbar,
      @NonNull AppBarLayout aTagsTop) {
    this.rootView = rootView;
    this.aTagsFab = aTagsFab;
    this.aTagsLimitBanner = aTagsLimitBanner;
    this.aTagsLimitBannerIcon = aTagsLimitBannerIcon;
    this.aTagsLimitBannerSubtext = aTagsLimitBannerSubtext;
    this.aTagsLimitBannerText = aTagsLimitBannerText;
    this.aTagsList = aTagsList;
    this.aTagsNDL = aTagsNDL;
    this.aTagsNdButton = aTagsNdButton;
    this.aTagsNdImg = aTagsNdImg;
    this.aTagsToolbar = aTagsToolbar;
    this.aTagsTop = aTagsTop;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent, so the root gets no layout parameters from a container and
   * is not attached anywhere.
   */
  @NonNull
  public static ActivityTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters suited to that container, while
    // false keeps it from attaching; attachment happens below instead.
    View root = inflater.inflate(R.layout.activity_tags, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it directly
    // and a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTagsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // A break from this labeled block skips the constructor call and falls through to the throw
    // below, with id still holding the resource that was not found.
    missingId: {
      // Checks run in field order, so if both aTagsList and aTagsTop were absent, the error names
      // aTagsList because its lookup comes first and stops the chain.
      id = R.id.aTagsFab;
      FloatingActionButton aTagsFab = ViewBindings.findChildViewById(rootView, id);
      if (aTagsFab == null) {
        break missingId;
      }

      id = R.id.aTagsLimitBanner;
      MaterialCardView aTagsLimitBanner = ViewBindings.findChildViewById(rootView, id);
      if (aTagsLimitBanner == null) {
        break missingId;
      }

      id = R.id.aTagsLimitBannerIcon;
      ImageView aTagsLimitBannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (aTagsLimitBannerIcon == null) {
        break missingId;
      }

      id = R.id.aTagsLimitBannerSubtext;
      TextView aTagsLimitBannerSubtext = ViewBindings.findChildViewById(rootView, id);
      if (aTagsLimitBannerSubtext == null) {
        break missingId;
      }

      id = R.id.aTagsLimitBannerText;
      TextView aTagsLimitBannerText = ViewBindings.findChildViewById(rootView, id);
      if (aTagsLimitBannerText == null) {
        break missingId;
      }

      id = R.id.aTagsList;
      RecyclerView aTagsList = ViewBindings.findChildViewById(rootView, id);
      if (aTagsList == null) {
        break missingId;
      }

      id = R.id.aTagsNDL;
      LinearLayout aTagsNDL = ViewBindings.findChildViewById(rootView, id);
      if (aTagsNDL == null) {
        break missingId;
      }

      id = R.id.aTagsNdButton;
      MaterialButton aTagsNdButton = ViewBindings.findChildViewById(rootView, id);
      if (aTagsNdButton == null) {
        break missingId;
      }

      id = R.id.aTagsNdImg;
      ImageView aTagsNdImg = ViewBindings.findChildViewById(rootView, id);
      if (aTagsNdImg == null) {
        break missingId;
      }

      id = R.id.aTagsToolbar;
      MaterialToolbar aTagsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (aTagsToolbar == null) {
        break missingId;
      }

      id = R.id.aTagsTop;
      AppBarLayout aTagsTop = ViewBindings.findChildViewById(rootView, id);
      if (aTagsTop == null) {
        break missingId;
      }

      return new ActivityTagsBinding((CoordinatorLayout) rootView, aTagsFab, aTagsLimitBanner,
          aTagsLimitBannerIcon, aTagsLimitBannerSubtext, aTagsLimitBannerText, aTagsList, aTagsNDL,
          aTagsNdButton, aTagsNdImg, aTagsToolbar, aTagsTop);
    }
    // getResourceName turns the numeric id back into its package-qualified name, of the form
    // package:id/aTagsNdImg, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
