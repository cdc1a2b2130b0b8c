/*
 * Binds the dialog_day_night layout, a ConstraintLayout root holding three mode text views and a
 * title, to typed fields. Either inflate overload inflates the layout and passes the root to bind.
 * bind finds all four children by id before constructing the binding, so a returned binding never
 * holds a null view. A missing child ends in a NullPointerException naming its id.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import taltelin.mpresssure.R;

public final class DialogDayNightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dsMode0;

  @NonNull
  public final TextView dsMode1;

  @NonNull
  public final TextView dsMode2;

  @NonNull
  public final TextView dssTitle;

  /**
   * Private, so bind is the single creator and checks every argument for null first.
   */
  private DialogDayNightBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dsMode0,
      @NonNull TextView dsMode1, @NonNull TextView dsMode2, @NonNull TextView dssTitle) {
    this.rootView = rootView;
    this.dsMode0 = dsMode0;
    this.dsMode1 = dsMode1;
    this.dsMode2 = dsMode2;
    this.dssTitle = dssTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDayNightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDayNightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root, not parent, is returned; parent only supplies
    // layout params and is attached below when requested, which throws if parent is null.
    View root = inflater.inflate(R.layout.dialog_day_night, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDayNightBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.dsMode0;
      TextView dsMode0 = ViewBindings.findChildViewById(rootView, id);
      if (dsMode0 == null) {
        break missingId;
      }

      id = R.id.dsMode1;
      TextView dsMode1 = ViewBindings.findChildViewById(rootView, id);
      if (dsMode1 == null) {
        break missingId;
      }

      id = R.id.dsMode2;
      TextView dsMode2 = ViewBindings.findChildViewById(rootView, id);
      if (dsMode2 == null) {
        break missingId;
      }

      id = R.id.dssTitle;
      TextView dssTitle = ViewBindings.findChildViewById(rootView, id);
      if (dssTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when bind is handed a root other than a
      // ConstraintLayout.
      return new DialogDayNightBinding((ConstraintLayout) rootView, dsMode0, dsMode1, dsMode2,
          dssTitle);
    }
    // id still holds the lookup that failed: if dsMode0 and dsMode1 exist but dsMode2 does not,
    // the message names dsMode2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
