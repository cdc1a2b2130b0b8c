/*
 * Binds the activity_main layout, whose root is a DrawerLayout holding a bottom navigation bar, a
 * toolbar in its AppBarLayout, a floating action button, a MainViewPager and a NavigationView.
 * bind looks up six child views by ID and takes the drawer from the root itself, then builds the
 * binding. Any absent child aborts with a NullPointerException naming its ID.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import taltelin.mpresssure.R;
import taltelin.mpresssure.helpers.MainViewPager;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final BottomNavigationView amNavigation;

  @NonNull
  public final MaterialToolbar amToolbar;

  @NonNull
  public final AppBarLayout amToolbarL;

  /**
   * The same object as rootView, because bind fills both from the root. getRoot() and drawerLayout
   * therefore refer to one view.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * Typed as the app's own MainViewPager. The cast on assignment in bind requires the view under
   * this ID to be that class or a subclass.
   */
  @NonNull
  public final MainViewPager mainViewPager;

  @NonNull
  public final NavigationView navView;

  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull BottomNavigationView amNavigation, @NonNull MaterialToolbar amToolbar,
      @NonNull AppBarLayout amToolbarL, @NonNull DrawerLayout drawerLayout,
      @NonNull FloatingActionButton fab, @NonNull MainViewPager mainViewPager,
      @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.amNavigation = amNavigation;
    this.amToolbar = amToolbar;
    this.amToolbarL = amToolbarL;
    this.drawerLayout = drawerLayout;
    this.fab = fab;
    this.mainViewPager = mainViewPager;
    this.navView = navView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.amNavigation;
      BottomNavigationView amNavigation = ViewBindings.findChildViewById(rootView, id);
      if (amNavigation == null) {
        break missingId;
      }

      id = R.id.amToolbar;
      MaterialToolbar amToolbar = ViewBindings.findChildViewById(rootView, id);
      if (amToolbar == null) {
        break missingId;
      }

      id = R.id.amToolbarL;
      AppBarLayout amToolbarL = ViewBindings.findChildViewById(rootView, id);
      if (amToolbarL == null) {
        break missingId;
      }

      // No lookup is needed here because the root is the drawer. This cast runs before the fab,
      // mainViewPager and nav_view lookups. A root of another type therefore throws
      // ClassCastException even when one of those views is also missing.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.mainViewPager;
      MainViewPager mainViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mainViewPager == null) {
        break missingId;
      }

      // The resource ID is nav_view while the field is navView. On failure the error message uses
      // the resource name nav_view.
      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, amNavigation, amToolbar, amToolbarL,
          drawerLayout, fab, mainViewPager, navView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
