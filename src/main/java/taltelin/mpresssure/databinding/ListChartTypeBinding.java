/*
 * Gives typed access to the views of the list_chart_type layout: a ConstraintLayout root holding
 * an ImageView and two TextViews. inflate builds the tree from that layout and passes its root to
 * bind. bind finds each child by id and returns the holder only when all three are present.
 * Otherwise it throws with the first missing id's name.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import taltelin.mpresssure.R;

public final class ListChartTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView lctIcon;

  @NonNull
  public final TextView lctName;

  @NonNull
  public final TextView lctText;

  /**
   * Takes views bind has already found, so no null checks are needed here.
   */
  private ListChartTypeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView lctIcon,
      @NonNull TextView lctName, @NonNull TextView lctText) {
    this.rootView = rootView;
    this.lctIcon = lctIcon;
    this.lctName = lctName;
    this.lctText = lctText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListChartTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListChartTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the layout's root, and the parent only supplies
    // layout params. Attachment follows when requested and then needs a non-null parent.
    View root = inflater.inflate(R.layout.list_chart_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListChartTypeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first. A break then leaves id naming the missing view for the error
    // path.
    missingId: {
      id = R.id.lctIcon;
      // The result is cast to this local's type on assignment, so a view of another class at this
      // id throws ClassCastException instead of returning null.
      ImageView lctIcon = ViewBindings.findChildViewById(rootView, id);
      if (lctIcon == null) {
        break missingId;
      }

      id = R.id.lctName;
      TextView lctName = ViewBindings.findChildViewById(rootView, id);
      if (lctName == null) {
        break missingId;
      }

      id = R.id.lctText;
      TextView lctText = ViewBindings.findChildViewById(rootView, id);
      if (lctText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ListChartTypeBinding((ConstraintLayout) rootView, lctIcon, lctName, lctText);
    }
    // Reached only after a break. The id is reported by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
