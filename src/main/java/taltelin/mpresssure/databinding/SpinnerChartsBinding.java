/*
 * Binds the spinner_charts layout to typed view references: inflate builds the view tree and
 * passes it to bind, which finds the icon and text children and stores them with the root in a
 * holder whose fields are final.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import taltelin.mpresssure.R;

public final class SpinnerChartsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView scIcon;

  @NonNull
  public final TextView scText;

  private SpinnerChartsBinding(@NonNull LinearLayout rootView, @NonNull ImageView scIcon,
      @NonNull TextView scText) {
    this.rootView = rootView;
    this.scIcon = scIcon;
    this.scText = scText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerChartsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerChartsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is done by hand below, so the
    // root is added at most once.
    View root = inflater.inflate(R.layout.spinner_charts, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerChartsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Breaking out skips the return, leaving id set to the child that was not found.
    missingId: {
      id = R.id.scIcon;
      ImageView scIcon = ViewBindings.findChildViewById(rootView, id);
      if (scIcon == null) {
        break missingId;
      }

      id = R.id.scText;
      TextView scText = ViewBindings.findChildViewById(rootView, id);
      if (scText == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new SpinnerChartsBinding((LinearLayout) rootView, scIcon, scText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
