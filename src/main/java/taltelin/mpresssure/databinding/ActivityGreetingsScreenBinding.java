/*
 * Binds the layout activity_greetings_screen: a LinearLayout root holding a Button, a ViewPager,
 * the app's ObProgress view and a TextView, each kept in a final field. inflate builds the tree
 * and hands it to bind. bind looks the views up by id in field order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import taltelin.mpresssure.R;
import taltelin.mpresssure.presentation.views.ObProgress;

public final class ActivityGreetingsScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button agNext;

  @NonNull
  public final ViewPager agPager;

  /**
   * Typed as the app's own ObProgress. If a view with this id has another class, bind throws
   * ClassCastException at its assignment instead.
   */
  @NonNull
  public final ObProgress agProgress;

  @NonNull
  public final TextView agProgressName;

  /**
   * Private, so every instance comes from bind with all four views found.
   */
  private ActivityGreetingsScreenBinding(@NonNull LinearLayout rootView, @NonNull Button agNext,
      @NonNull ViewPager agPager, @NonNull ObProgress agProgress,
      @NonNull TextView agProgressName) {
    this.rootView = rootView;
    this.agNext = agNext;
    this.agPager = agPager;
    this.agProgress = agProgress;
    this.agProgressName = agProgressName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGreetingsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGreetingsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. Attaching is done by addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_greetings_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGreetingsScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.agNext;
      Button agNext = ViewBindings.findChildViewById(rootView, id);
      if (agNext == null) {
        break missingId;
      }

      id = R.id.agPager;
      ViewPager agPager = ViewBindings.findChildViewById(rootView, id);
      if (agPager == null) {
        break missingId;
      }

      id = R.id.agProgress;
      ObProgress agProgress = ViewBindings.findChildViewById(rootView, id);
      if (agProgress == null) {
        break missingId;
      }

      id = R.id.agProgressName;
      TextView agProgressName = ViewBindings.findChildViewById(rootView, id);
      if (agProgressName == null) {
        break missingId;
      }

      // The root view must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityGreetingsScreenBinding((LinearLayout) rootView, agNext, agPager,
          agProgress, agProgressName);
    }
    // getResourceName turns the id back into its full package:type/entry name for the message,
    // ending in id/ and the view's id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
