/*
 * Binds the dialog_profile_input layout, a LinearLayout root holding a Material TextInputLayout
 * and a TextInputEditText, to typed fields. inflate produces the view tree and bind fetches both
 * children by ID. bind returns the binding only when both exist and otherwise throws with the name
 * of the missing one.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import taltelin.mpresssure.R;

public final class DialogProfileInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText dpiInput;

  @NonNull
  public final TextInputLayout dpiLayout;

  private DialogProfileInputBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText dpiInput, @NonNull TextInputLayout dpiLayout) {
    this.rootView = rootView;
    this.dpiInput = dpiInput;
    this.dpiLayout = dpiLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfileInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProfileInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attach set to false, so the root gets parent's layout parameters
    // without the inflater attaching it, and the method returns the LinearLayout root either way.
    View root = inflater.inflate(R.layout.dialog_profile_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProfileInputBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    // dpiInput is checked before dpiLayout, so if both are absent the exception names dpiInput.
    missingId: {
      id = R.id.dpiInput;
      TextInputEditText dpiInput = ViewBindings.findChildViewById(rootView, id);
      if (dpiInput == null) {
        break missingId;
      }

      id = R.id.dpiLayout;
      TextInputLayout dpiLayout = ViewBindings.findChildViewById(rootView, id);
      if (dpiLayout == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout. Any other root type fails here with
      // ClassCastException.
      return new DialogProfileInputBinding((LinearLayout) rootView, dpiInput, dpiLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
