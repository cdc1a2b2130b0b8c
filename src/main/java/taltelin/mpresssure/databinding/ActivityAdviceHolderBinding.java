/*
 * Holds typed references to the views of the activity_advice_holder layout: a ConstraintLayout
 * root, a MaterialToolbar, an AppBarLayout and a ViewPager. Both inflate overloads end in bind,
 * which finds each child by id once and throws if any is absent. Callers then reach the views
 * through the final fields instead of repeating lookups.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import taltelin.mpresssure.R;

public final class ActivityAdviceHolderBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the incoming view to ConstraintLayout, so a layout whose top
   * element has another type fails with a ClassCastException before any lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialToolbar aahToolbar;

  @NonNull
  public final AppBarLayout aahTop;

  @NonNull
  public final ViewPager ahHolder;

  /**
   * The constructor is private, so every instance comes from bind, and every field is set to a
   * view that was actually found.
   */
  private ActivityAdviceHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialToolbar aahToolbar, @NonNull AppBarLayout aahTop,
      @NonNull ViewPager ahHolder) {
    this.rootView = rootView;
    this.aahToolbar = aahToolbar;
    this.aahTop = aahTop;
    this.ahHolder = ahHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdviceHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdviceHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params. Attaching
    // happens below, and attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_advice_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdviceHolderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is written before each lookup, which lets the break carry it out. The order of the
    // lookups decides which view is named when several are absent. For example, if aahToolbar is
    // found but aahTop is not, id ends as R.id.aahTop.
    missingId: {
      id = R.id.aahToolbar;
      MaterialToolbar aahToolbar = ViewBindings.findChildViewById(rootView, id);
      if (aahToolbar == null) {
        break missingId;
      }

      id = R.id.aahTop;
      AppBarLayout aahTop = ViewBindings.findChildViewById(rootView, id);
      if (aahTop == null) {
        break missingId;
      }

      id = R.id.ahHolder;
      ViewPager ahHolder = ViewBindings.findChildViewById(rootView, id);
      if (ahHolder == null) {
        break missingId;
      }

      return new ActivityAdviceHolderBinding((ConstraintLayout) rootView, aahToolbar, aahTop,
          ahHolder);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
