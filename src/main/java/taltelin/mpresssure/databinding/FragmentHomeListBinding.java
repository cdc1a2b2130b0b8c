/*
 * Binds the fragment_home_list layout's views to typed fields: an inflate overload inflates the
 * layout, then bind finds thirteen child views by id. bind stops at the first id it cannot find
 * and throws a NullPointerException naming that resource. Otherwise it passes every view to the
 * private constructor. getRoot returns the LinearLayout root the instance was bound from.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import taltelin.mpresssure.R;

public final class FragmentHomeListBinding implements ViewBinding {
  /**
   * This is the inflated root, cast to LinearLayout in bind; getRoot exposes it with that narrower
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button filterndButton;

  @NonNull
  public final LinearLayout fslFiltersOn;

  @NonNull
  public final ImageView fslFiltersOnIcon;

  @NonNull
  public final TextView fslLine1;

  @NonNull
  public final TextView fslLine2;

  @NonNull
  public final TextView fslLine3;

  @NonNull
  public final TextView fslLine4;

  @NonNull
  public final TextView fslLine5;

  /**
   * The list widget is bound like any other child view; this class sets no adapter or layout
   * manager on it.
   */
  @NonNull
  public final RecyclerView fslList;

  @NonNull
  public final LinearLayout fslND;

  @NonNull
  public final Button fslNDAdd;

  @NonNull
  public final ImageView fslNDIcon;

  @NonNull
  public final LinearLayout fslTop;

  /**
   * Only bind calls this constructor, once every lookup has succeeded, so no field is ever null.
   */
  private FragmentHomeListBinding(@NonNull LinearLayout rootView, @NonNull Button filterndButton,
      @NonNull LinearLayout fslFiltersOn, @NonNull ImageView fslFiltersOnIcon,
      @NonNull TextView fslLine1, @NonNull TextView fslLine2, @NonNull TextView fslLine3,
      @NonNull TextView fslLine4, @NonNull TextView fslLine5, @NonNull RecyclerView fslList,
      @NonNull LinearLayout fslND, @NonNull Button fslNDAdd, @NonNull ImageView fslNDIcon,
      @NonNull LinearLayout fslTop) {
    this.rootView = rootView;
    this.filterndButton = filterndButton;
    this.fslFiltersOn = fslFiltersOn;
    this.fslFiltersOnIcon = fslFiltersOnIcon;
    this.fslLine1 = fslLine1;
    this.fslLine2 = fslLine2;
    this.fslLine3 = fslLine3;
    this.fslLine4 = fslLine4;
    this.fslLine5 = fslLine5;
    this.fslList = fslList;
    this.fslND = fslND;
    this.fslNDAdd = fslNDAdd;
    this.fslNDIcon = fslNDIcon;
    this.fslTop = fslTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeListBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent and never attaches, leaving layout params and
    // placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root rather than the parent, which bind
    // depends on; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_home_list, parent, false);
    // parent must be non-null whenever attachToParent is true, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeListBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    // The lookup order decides which id is reported when more than one view is absent.
    missingId: {
      id = R.id.filterndButton;
      Button filterndButton = ViewBindings.findChildViewById(rootView, id);
      if (filterndButton == null) {
        break missingId;
      }

      id = R.id.fslFiltersOn;
      LinearLayout fslFiltersOn = ViewBindings.findChildViewById(rootView, id);
      if (fslFiltersOn == null) {
        break missingId;
      }

      id = R.id.fslFiltersOnIcon;
      ImageView fslFiltersOnIcon = ViewBindings.findChildViewById(rootView, id);
      if (fslFiltersOnIcon == null) {
        break missingId;
      }

      id = R.id.fslLine1;
      TextView fslLine1 = ViewBindings.findChildViewById(rootView, id);
      if (fslLine1 == null) {
        break missingId;
      }

      id = R.id.fslLine2;
      TextView fslLine2 = ViewBindings.findChildViewById(rootView, id);
      if (fslLine2 == null) {
        break missingId;
      }

      id = R.id.fslLine3;
      TextView fslLine3 = ViewBindings.findChildViewById(rootView, id);
      if (fslLine3 == null) {
        break missingId;
      }

      id = R.id.fslLine4;
      TextView fslLine4 = ViewBindings.findChildViewById(rootView, id);
      if (fslLine4 == null) {
        break missingId;
      }

      id = R.id.fslLine5;
      TextView fslLine5 = ViewBindings.findChildViewById(rootView, id);
      if (fslLine5 == null) {
        break missingId;
      }

      id = R.id.fslList;
      RecyclerView fslList = ViewBindings.findChildViewById(rootView, id);
      if (fslList == null) {
        break missingId;
      }

      id = R.id.fslND;
      LinearLayout fslND = ViewBindings.findChildViewById(rootView, id);
      if (fslND == null) {
        break missingId;
      }

      id = R.id.fslNDAdd;
      Button fslNDAdd = ViewBindings.findChildViewById(rootView, id);
      if (fslNDAdd == null) {
        break missingId;
      }

      id = R.id.fslNDIcon;
      ImageView fslNDIcon = ViewBindings.findChildViewById(rootView, id);
      if (fslNDIcon == null) {
        break missingId;
      }

      id = R.id.fslTop;
      LinearLayout fslTop = ViewBindings.findChildViewById(rootView, id);
      if (fslTop == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all thirteen
      // children were found.
      return new FragmentHomeListBinding((LinearLayout) rootView, filterndButton, fslFiltersOn,
          fslFiltersOnIcon, fslLine1, fslLine2, fslLine3, fslLine4, fslLine5, fslList, fslND,
          fslNDAdd, fslNDIcon, fslTop);
    }
    // The message carries the package-qualified name, for example "Missing required view with ID:
    // taltelin.mpresssure:id/fslTop" when fslTop is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
