/*
 * Binds the dialog_chart_export layout, a NestedScrollView root holding a close image, a
 * RecyclerView and a title text. The inflate overloads produce the root view and pass it to bind,
 * which finds the three children by id and builds the binding only if all exist; otherwise it
 * throws with the missing id's resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import taltelin.mpresssure.R;

@SuppressWarnings("ALL")
public final class DialogChartExportBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView dceClose;

  @NonNull
  public final RecyclerView dceRV;

  @NonNull
  public final TextView dceTitle;

  private DialogChartExportBinding(@NonNull NestedScrollView rootView, @NonNull ImageView dceClose,
      @NonNull RecyclerView dceRV, @NonNull TextView dceTitle) {
    this.rootView = rootView;
    this.dceClose = dceClose;
    this.dceRV = dceRV;
    this.dceTitle = dceTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChartExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChartExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_chart_export, parent, false);
    // A true attachToParent needs a non-null parent, because addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChartExportBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Any break here jumps to the throw with id set to the last lookup attempted, so if dceRV is
    // absent the message names dceRV even when dceTitle is absent too.
    missingId: {
      id = R.id.dceClose;
      ImageView dceClose = ViewBindings.findChildViewById(rootView, id);
      if (dceClose == null) {
        break missingId;
      }

      id = R.id.dceRV;
      RecyclerView dceRV = ViewBindings.findChildViewById(rootView, id);
      if (dceRV == null) {
        break missingId;
      }

      id = R.id.dceTitle;
      TextView dceTitle = ViewBindings.findChildViewById(rootView, id);
      if (dceTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a NestedScrollView; any other root type fails here
      // with ClassCastException after all children were found.
      return new DialogChartExportBinding((NestedScrollView) rootView, dceClose, dceRV, dceTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
