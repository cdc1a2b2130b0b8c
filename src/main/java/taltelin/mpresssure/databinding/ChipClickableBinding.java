/*
 * Wraps the chip_clickable layout, whose root is itself a Material Chip with no bound children.
 * Both inflate overloads end in bind, which only checks for null and casts, so the binding's
 * single reference is the chip that getRoot returns.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;

import taltelin.mpresssure.R;

@SuppressWarnings("ALL")
public final class ChipClickableBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  private ChipClickableBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipClickableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChipClickableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chip_clickable, parent, false);
    // The chip is inflated detached and attached here only on request; attachToParent true with a
    // null parent throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipClickableBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ChipClickableBinding((Chip) rootView);
  }
}
