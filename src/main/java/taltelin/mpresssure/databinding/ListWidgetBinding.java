/*
 * Binds the list_widget layout to six TextViews and to its LinearLayout root, which is exposed
 * both through getRoot and as the lwParent field. Both inflate overloads inflate without
 * attaching, optionally add the root to parent, and then call bind. bind looks up the text views
 * in a fixed order and throws a NullPointerException naming the first id it cannot find. It builds
 * the instance only when all of them are present.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import taltelin.mpresssure.R;

public final class ListWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lwDate;

  @NonNull
  public final TextView lwID;

  /**
   * Refers to the same object as the private rootView, because bind passes the same cast root for
   * both arguments.
   */
  @NonNull
  public final LinearLayout lwParent;

  @NonNull
  public final TextView lwTime;

  @NonNull
  public final TextView lwbottom;

  @NonNull
  public final TextView lwpulse;

  @NonNull
  public final TextView lwtop;

  private ListWidgetBinding(@NonNull LinearLayout rootView, @NonNull TextView lwDate,
      @NonNull TextView lwID, @NonNull LinearLayout lwParent, @NonNull TextView lwTime,
      @NonNull TextView lwbottom, @NonNull TextView lwpulse, @NonNull TextView lwtop) {
    this.rootView = rootView;
    this.lwDate = lwDate;
    this.lwID = lwID;
    this.lwParent = lwParent;
    this.lwTime = lwTime;
    this.lwbottom = lwbottom;
    this.lwpulse = lwpulse;
    this.lwtop = lwtop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the LinearLayout root, which bind casts; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.list_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListWidgetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so after a break it names the failing view. For example, a
    // missing lwTime leaves id = R.id.lwTime, and lwbottom, lwpulse and lwtop are never checked.
    missingId: {
      id = R.id.lwDate;
      TextView lwDate = ViewBindings.findChildViewById(rootView, id);
      if (lwDate == null) {
        break missingId;
      }

      id = R.id.lwID;
      TextView lwID = ViewBindings.findChildViewById(rootView, id);
      if (lwID == null) {
        break missingId;
      }

      // lwParent is the root itself, not a child, so it comes from casting rootView instead of
      // from a lookup and has no missing-id check. A root that is not a LinearLayout throws
      // ClassCastException here, after lwDate and lwID have already been found.
      LinearLayout lwParent = (LinearLayout) rootView;

      id = R.id.lwTime;
      TextView lwTime = ViewBindings.findChildViewById(rootView, id);
      if (lwTime == null) {
        break missingId;
      }

      id = R.id.lwbottom;
      TextView lwbottom = ViewBindings.findChildViewById(rootView, id);
      if (lwbottom == null) {
        break missingId;
      }

      id = R.id.lwpulse;
      TextView lwpulse = ViewBindings.findChildViewById(rootView, id);
      if (lwpulse == null) {
        break missingId;
      }

      id = R.id.lwtop;
      TextView lwtop = ViewBindings.findChildViewById(rootView, id);
      if (lwtop == null) {
        break missingId;
      }

      return new ListWidgetBinding((LinearLayout) rootView, lwDate, lwID, lwParent, lwTime, lwbottom,
          lwpulse, lwtop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names only the first missing text view, since the lookups stop at the first
    // break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
