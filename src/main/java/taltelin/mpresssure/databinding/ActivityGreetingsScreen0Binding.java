/*
 * Binds the layout activity_greetings_screen0 to typed fields. inflate builds the view tree, and
 * bind finds its Button and TextView by id and keeps them with the root. Lookups run in field
 * order, and the first id not found makes bind throw a NullPointerException naming that resource,
 * so no binding has a null field.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import taltelin.mpresssure.R;

public final class ActivityGreetingsScreen0Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button ag0Next;

  @NonNull
  public final TextView agAgrem0;

  /**
   * Private, so bind is the only way to create a binding, and only after both views have been
   * found.
   */
  private ActivityGreetingsScreen0Binding(@NonNull ConstraintLayout rootView,
      @NonNull Button ag0Next, @NonNull TextView agAgrem0) {
    this.rootView = rootView;
    this.ag0Next = ag0Next;
    this.agAgrem0 = agAgrem0;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGreetingsScreen0Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGreetingsScreen0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so the parent only supplies layout params; attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.activity_greetings_screen0, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGreetingsScreen0Binding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the error path, with id still holding the lookup that
    // failed.
    missingId: {
      id = R.id.ag0Next;
      Button ag0Next = ViewBindings.findChildViewById(rootView, id);
      if (ag0Next == null) {
        break missingId;
      }

      id = R.id.agAgrem0;
      TextView agAgrem0 = ViewBindings.findChildViewById(rootView, id);
      if (agAgrem0 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ActivityGreetingsScreen0Binding((ConstraintLayout) rootView, ag0Next, agAgrem0);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
