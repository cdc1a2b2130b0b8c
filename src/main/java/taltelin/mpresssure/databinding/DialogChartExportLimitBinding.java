/*
 * Binds the dialog_chart_export_limit layout: a NestedScrollView root containing close and image
 * views, message and title texts, and a Material upgrade button. inflate only builds the tree and
 * delegates, and bind is public, so an already inflated tree can be bound without inflating again.
 * bind requires all five children and throws on the first absent one instead of returning a
 * partial binding.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import taltelin.mpresssure.R;

@SuppressWarnings("ALL")
public final class DialogChartExportLimitBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView celClose;

  @NonNull
  public final ImageView celImage;

  @NonNull
  public final TextView celMessage;

  @NonNull
  public final TextView celTitle;

  @NonNull
  public final MaterialButton celUpgrade;

  /**
   * Every field is assigned exactly once here and cannot be reassigned, so the references stay
   * tied to the tree bind inspected.
   */
  private DialogChartExportLimitBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView celClose, @NonNull ImageView celImage, @NonNull TextView celMessage,
      @NonNull TextView celTitle, @NonNull MaterialButton celUpgrade) {
    this.rootView = rootView;
    this.celClose = celClose;
    this.celImage = celImage;
    this.celMessage = celMessage;
    this.celTitle = celTitle;
    this.celUpgrade = celUpgrade;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChartExportLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChartExportLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with parent supplied only for layout parameters; addView below attaches it
    // when requested, and a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.dialog_chart_export_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChartExportLimitBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // Lookups follow the order celClose, celImage, celMessage, celTitle, celUpgrade; the first
      // null breaks out, so later views are never searched.
      id = R.id.celClose;
      ImageView celClose = ViewBindings.findChildViewById(rootView, id);
      if (celClose == null) {
        break missingId;
      }

      id = R.id.celImage;
      ImageView celImage = ViewBindings.findChildViewById(rootView, id);
      if (celImage == null) {
        break missingId;
      }

      id = R.id.celMessage;
      TextView celMessage = ViewBindings.findChildViewById(rootView, id);
      if (celMessage == null) {
        break missingId;
      }

      id = R.id.celTitle;
      TextView celTitle = ViewBindings.findChildViewById(rootView, id);
      if (celTitle == null) {
        break missingId;
      }

      id = R.id.celUpgrade;
      MaterialButton celUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (celUpgrade == null) {
        break missingId;
      }

      return new DialogChartExportLimitBinding((NestedScrollView) rootView, celClose, celImage,
          celMessage, celTitle, celUpgrade);
    }
    // Reached only through a break, so id is always the id of a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
