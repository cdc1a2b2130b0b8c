/*
 * Binds the dialog_chart_group_type layout, whose NestedScrollView root contains a close image, a
 * RecyclerView and a title text. Inflation delegates to bind, which looks up those three children
 * in order and returns a binding holding all of them, or throws a NullPointerException naming the
 * first one it could not find.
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
public final class DialogChartGroupTypeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView dcgtClose;

  @NonNull
  public final RecyclerView dcgtRV;

  @NonNull
  public final TextView dcgtTitle;

  private DialogChartGroupTypeBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView dcgtClose, @NonNull RecyclerView dcgtRV, @NonNull TextView dcgtTitle) {
    this.rootView = rootView;
    this.dcgtClose = dcgtClose;
    this.dcgtRV = dcgtRV;
    this.dcgtTitle = dcgtTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChartGroupTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChartGroupTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only shapes layout parameters; attachToParent true
    // then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_chart_group_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChartGroupTypeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Breaking out of this block leaves id at the failed lookup; for example a layout lacking
    // dcgtClose is reported as dcgtClose before dcgtRV or dcgtTitle are searched.
    missingId: {
      id = R.id.dcgtClose;
      ImageView dcgtClose = ViewBindings.findChildViewById(rootView, id);
      if (dcgtClose == null) {
        break missingId;
      }

      id = R.id.dcgtRV;
      RecyclerView dcgtRV = ViewBindings.findChildViewById(rootView, id);
      if (dcgtRV == null) {
        break missingId;
      }

      id = R.id.dcgtTitle;
      TextView dcgtTitle = ViewBindings.findChildViewById(rootView, id);
      if (dcgtTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root cast throws ClassCastException if
      // the layout's root is not a NestedScrollView.
      return new DialogChartGroupTypeBinding((NestedScrollView) rootView, dcgtClose, dcgtRV,
          dcgtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
