/*
 * Wraps the item_help_intro layout, whose LinearLayout root is the only view this binding keeps,
 * because it exposes no child fields. inflate builds the tree and passes the root to bind, which
 * only checks it for null and casts it.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import taltelin.mpresssure.R;

public final class ItemHelpIntroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemHelpIntroBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is attached to nothing and gets no container layout
   * params.
   */
  @NonNull
  public static ItemHelpIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHelpIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind gets the layout root itself. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_help_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHelpIntroBinding bind(@NonNull View rootView) {
    // No child lookup is done here, so this check is the only thing that stops a null root. It
    // throws a NullPointerException whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout root to be a LinearLayout.
    return new ItemHelpIntroBinding((LinearLayout) rootView);
  }
}
