/*
 * Holds typed references to the close image, continue button, body text and title of the
 * dialog_info layout, whose root is a NestedScrollView. Callers inflate through either inflate
 * method or pass an existing root to bind, and both paths end in bind. bind resolves the four ids
 * in order and returns the holder only if all are present.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import taltelin.mpresssure.R;

public final class DialogInfoBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView diClose;

  @NonNull
  public final Button diContinue;

  @NonNull
  public final TextView diText;

  @NonNull
  public final TextView diTitle;

  private DialogInfoBinding(@NonNull NestedScrollView rootView, @NonNull ImageView diClose,
      @NonNull Button diContinue, @NonNull TextView diText, @NonNull TextView diTitle) {
    // Fields are final and set once, so the same view references live as long as the binding.
    this.rootView = rootView;
    this.diClose = diClose;
    this.diContinue = diContinue;
    this.diText = diText;
    this.diTitle = diTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. attachToRoot stays false so the inflater returns
    // the dialog's own root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_info, parent, false);
    // Requires a non-null parent when attachToParent is true. The one-argument inflate passes
    // false, so it never reaches this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.diClose;
      ImageView diClose = ViewBindings.findChildViewById(rootView, id);
      if (diClose == null) {
        break missingId;
      }

      id = R.id.diContinue;
      Button diContinue = ViewBindings.findChildViewById(rootView, id);
      if (diContinue == null) {
        break missingId;
      }

      id = R.id.diText;
      TextView diText = ViewBindings.findChildViewById(rootView, id);
      if (diText == null) {
        break missingId;
      }

      id = R.id.diTitle;
      TextView diTitle = ViewBindings.findChildViewById(rootView, id);
      if (diTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a NestedScrollView. Any other root type throws
      // ClassCastException here.
      return new DialogInfoBinding((NestedScrollView) rootView, diClose, diContinue, diText,
          diTitle);
    }
    // For example, if diClose and diContinue are found but diText is absent, id still holds
    // R.id.diText when the block is left. The message then ends with that id's full resource name
    // in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
