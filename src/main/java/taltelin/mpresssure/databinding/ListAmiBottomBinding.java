/*
 * Binds the list_ami_bottom layout, a LinearLayout root with one Button, and exposes that button
 * as a field once bind has found it. inflate builds the view tree and hands it to bind, which
 * throws a NullPointerException naming the id if the button is absent.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import taltelin.mpresssure.R;

public final class ListAmiBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button lamiBecome;

  private ListAmiBottomBinding(@NonNull LinearLayout rootView, @NonNull Button lamiBecome) {
    this.rootView = rootView;
    this.lamiBecome = lamiBecome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListAmiBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListAmiBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation; it is added by addView below, so a null
    // parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.list_ami_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListAmiBottomBinding bind(@NonNull View rootView) {
    // With a single view no labeled block is needed; the id becomes a resource name only on
    // failure.
    int id = R.id.lamiBecome;
    Button lamiBecome = ViewBindings.findChildViewById(rootView, id);
    if (lamiBecome == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(id)));
    }

    return new ListAmiBottomBinding((LinearLayout) rootView, lamiBecome);
  }
}
