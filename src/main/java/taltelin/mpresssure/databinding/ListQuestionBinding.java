/*
 * Binds the list_question layout, whose top view is a ConstraintLayout, to one ImageView and two
 * TextViews held in final fields. inflate inflates without attaching, optionally adds the root to
 * a parent, and then hands it to bind; bind can also be called on a root built elsewhere. bind
 * checks imageView2, listQuestionText and listQuestionTitle in that order. It throws a
 * NullPointerException naming the first missing id, so no binding exists unless all three views
 * are present.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import taltelin.mpresssure.R;

public final class ListQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView listQuestionText;

  @NonNull
  public final TextView listQuestionTitle;

  private ListQuestionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView2,
      @NonNull TextView listQuestionText, @NonNull TextView listQuestionTitle) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.listQuestionText = listQuestionText;
    this.listQuestionTitle = listQuestionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the ConstraintLayout itself, not
    // parent, which bind's cast depends on; when attachToParent is true, parent must be non-null
    // for the addView call.
    View root = inflater.inflate(R.layout.list_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListQuestionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If listQuestionText is missing, id is left at R.id.listQuestionText when the break fires, so
    // the message names it and listQuestionTitle is never looked up.
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.listQuestionText;
      TextView listQuestionText = ViewBindings.findChildViewById(rootView, id);
      if (listQuestionText == null) {
        break missingId;
      }

      id = R.id.listQuestionTitle;
      TextView listQuestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (listQuestionTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after the three lookups succeed; a root of another
      // class fails here with ClassCastException instead of with the missing-view message.
      return new ListQuestionBinding((ConstraintLayout) rootView, imageView2, listQuestionText,
          listQuestionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
