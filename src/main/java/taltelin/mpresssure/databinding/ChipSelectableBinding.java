/*
 * Wraps the chip_selectable layout, a single Material Chip used as the root with nothing else
 * bound. The inflate overloads create the chip and pass it to bind; bind's null check and cast are
 * the only validation, and getRoot hands back that same chip.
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
public final class ChipSelectableBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  private ChipSelectableBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipSelectableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChipSelectableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chip_selectable, parent, false);
    // Requesting attachment needs a non-null parent, since the detached chip is added to it with
    // addView directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipSelectableBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ChipSelectableBinding((Chip) rootView);
  }
}
