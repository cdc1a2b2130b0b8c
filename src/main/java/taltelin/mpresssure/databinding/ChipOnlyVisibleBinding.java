/*
 * Wraps the chip_only_visible layout, whose root view is a Material Chip and which exposes no
 * child views. inflate builds the layout and delegates to bind, which rejects a null view and
 * casts it, so getRoot returns exactly the chip that was passed in.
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
public final class ChipOnlyVisibleBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  private ChipOnlyVisibleBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipOnlyVisibleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChipOnlyVisibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chip_only_visible, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipOnlyVisibleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view given to bind is not a Chip, for example when
    // bind is called on an unrelated layout's root.
    return new ChipOnlyVisibleBinding((Chip) rootView);
  }
}
