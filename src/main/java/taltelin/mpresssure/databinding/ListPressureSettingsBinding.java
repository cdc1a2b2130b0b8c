/*
 * Binds the single text view of the list_pressure_settings layout, whose root is a LinearLayout.
 * Either inflate overload ends in bind, which looks up lpsText and either builds the binding or
 * throws a NullPointerException naming that id.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import taltelin.mpresssure.R;

public final class ListPressureSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lpsText;

  private ListPressureSettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView lpsText) {
    this.rootView = rootView;
    this.lpsText = lpsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPressureSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPressureSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must not be null. With false, parent only shapes the
    // root's layout parameters.
    View root = inflater.inflate(R.layout.list_pressure_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPressureSettingsBinding bind(@NonNull View rootView) {
    // With one child there is nothing to break out of, so the lookup is checked directly instead
    // of through a labeled block.
    int id = R.id.lpsText;
    TextView lpsText = ViewBindings.findChildViewById(rootView, id);

    if (lpsText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Fails with a ClassCastException if the layout root is not a LinearLayout.
    return new ListPressureSettingsBinding((LinearLayout) rootView, lpsText);
  }
}
