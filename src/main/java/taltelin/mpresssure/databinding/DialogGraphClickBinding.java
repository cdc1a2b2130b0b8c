/*
 * Binds the dialog_graph_click layout: a LinearLayout root plus seventeen child views. These
 * include TextView and MaterialTextView labels, a chip group, the dgEdit button, the dgcClose
 * image and two LinearLayout containers. Either inflate method ends in bind, which can also bind a
 * root inflated elsewhere. bind looks up all seventeen ids in field order and builds the holder
 * only when every one is found; otherwise it throws naming the first missing id.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;

import taltelin.mpresssure.R;

public final class DialogGraphClickBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed from View to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dgBottom;

  @NonNull
  public final ChipGroup dgChips;

  @NonNull
  public final TextView dgComment;

  @NonNull
  public final TextView dgDate;

  @NonNull
  public final Button dgEdit;

  @NonNull
  public final TextView dgPulse;

  @NonNull
  public final TextView dgTop;

  /**
   * Containers are bound like any other child, so a caller can show or hide one as a unit without
   * a further lookup.
   */
  @NonNull
  public final LinearLayout dgcAdding;

  @NonNull
  public final ImageView dgcClose;

  @NonNull
  public final LinearLayout dgcL1;

  @NonNull
  public final MaterialTextView dgcMap;

  @NonNull
  public final MaterialTextView dgcOxy;

  @NonNull
  public final MaterialTextView dgcPP;

  @NonNull
  public final MaterialTextView dgcSugar;

  @NonNull
  public final MaterialTextView dgcTemp;

  @NonNull
  public final TextView dgcTitle;

  @NonNull
  public final MaterialTextView dgcWeight;

  /**
   * Private, so only bind creates instances, and every view reaches it already found. The fields
   * are final, so they cannot be rebound later.
   */
  private DialogGraphClickBinding(@NonNull LinearLayout rootView, @NonNull TextView dgBottom,
      @NonNull ChipGroup dgChips, @NonNull TextView dgComment, @NonNull TextView dgDate,
      @NonNull Button dgEdit, @NonNull TextView dgPulse, @NonNull TextView dgTop,
      @NonNull LinearLayout dgcAdding, @NonNull ImageView dgcClose, @NonNull LinearLayout dgcL1,
      @NonNull MaterialTextView dgcMap, @NonNull MaterialTextView dgcOxy,
      @NonNull MaterialTextView dgcPP, @NonNull MaterialTextView dgcSugar,
      @NonNull MaterialTextView dgcTemp, @NonNull TextView dgcTitle,
      @NonNull MaterialTextView dgcWeight) {
    this.rootView = rootView;
    this.dgBottom = dgBottom;
    this.dgChips = dgChips;
    this.dgComment = dgComment;
    this.dgDate = dgDate;
    this.dgEdit = dgEdit;
    this.dgPulse = dgPulse;
    this.dgTop = dgTop;
    this.dgcAdding = dgcAdding;
    this.dgcClose = dgcClose;
    this.dgcL1 = dgcL1;
    this.dgcMap = dgcMap;
    this.dgcOxy = dgcOxy;
    this.dgcPP = dgcPP;
    this.dgcSugar = dgcSugar;
    this.dgcTemp = dgcTemp;
    this.dgcTitle = dgcTitle;
    this.dgcWeight = dgcWeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGraphClickBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes from the XML have no parent to build layout
    // parameters from, so they take effect only once the root is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGraphClickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflater returns the root itself. Attaching is
    // done by hand below, which keeps the return value the same in both cases.
    View root = inflater.inflate(R.layout.dialog_graph_click, parent, false);
    // Requires a non-null parent when attachToParent is true, because the parent is dereferenced
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGraphClickBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // When several views are missing, the error names only the earliest in this order. For
    // example, with both dgBottom and dgcTitle absent, only dgBottom is reported.
    missingId: {
      id = R.id.dgBottom;
      TextView dgBottom = ViewBindings.findChildViewById(rootView, id);
      if (dgBottom == null) {
        break missingId;
      }

      id = R.id.dgChips;
      ChipGroup dgChips = ViewBindings.findChildViewById(rootView, id);
      if (dgChips == null) {
        break missingId;
      }

      id = R.id.dgComment;
      TextView dgComment = ViewBindings.findChildViewById(rootView, id);
      if (dgComment == null) {
        break missingId;
      }

      id = R.id.dgDate;
      TextView dgDate = ViewBindings.findChildViewById(rootView, id);
      if (dgDate == null) {
        break missingId;
      }

      id = R.id.dgEdit;
      Button dgEdit = ViewBindings.findChildViewById(rootView, id);
      if (dgEdit == null) {
        break missingId;
      }

      id = R.id.dgPulse;
      TextView dgPulse = ViewBindings.findChildViewById(rootView, id);
      if (dgPulse == null) {
        break missingId;
      }

      id = R.id.dgTop;
      TextView dgTop = ViewBindings.findChildViewById(rootView, id);
      if (dgTop == null) {
        break missingId;
      }

      // findChildViewById searches the whole subtree below rootView. Views nested inside
      // containers such as dgcAdding or dgcL1 are therefore found as well as direct children.
      id = R.id.dgcAdding;
      LinearLayout dgcAdding = ViewBindings.findChildViewById(rootView, id);
      if (dgcAdding == null) {
        break missingId;
      }

      id = R.id.dgcClose;
      ImageView dgcClose = ViewBindings.findChildViewById(rootView, id);
      if (dgcClose == null) {
        break missingId;
      }

      id = R.id.dgcL1;
      LinearLayout dgcL1 = ViewBindings.findChildViewById(rootView, id);
      if (dgcL1 == null) {
        break missingId;
      }

      id = R.id.dgcMap;
      MaterialTextView dgcMap = ViewBindings.findChildViewById(rootView, id);
      if (dgcMap == null) {
        break missingId;
      }

      id = R.id.dgcOxy;
      MaterialTextView dgcOxy = ViewBindings.findChildViewById(rootView, id);
      if (dgcOxy == null) {
        break missingId;
      }

      id = R.id.dgcPP;
      MaterialTextView dgcPP = ViewBindings.findChildViewById(rootView, id);
      if (dgcPP == null) {
        break missingId;
      }

      id = R.id.dgcSugar;
      MaterialTextView dgcSugar = ViewBindings.findChildViewById(rootView, id);
      if (dgcSugar == null) {
        break missingId;
      }

      id = R.id.dgcTemp;
      MaterialTextView dgcTemp = ViewBindings.findChildViewById(rootView, id);
      if (dgcTemp == null) {
        break missingId;
      }

      id = R.id.dgcTitle;
      TextView dgcTitle = ViewBindings.findChildViewById(rootView, id);
      if (dgcTitle == null) {
        break missingId;
      }

      id = R.id.dgcWeight;
      MaterialTextView dgcWeight = ViewBindings.findChildViewById(rootView, id);
      if (dgcWeight == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Any other root type fails here with
      // ClassCastException once all lookups have succeeded.
      return new DialogGraphClickBinding((LinearLayout) rootView, dgBottom, dgChips, dgComment,
          dgDate, dgEdit, dgPulse, dgTop, dgcAdding, dgcClose, dgcL1, dgcMap, dgcOxy, dgcPP,
          dgcSugar, dgcTemp, dgcTitle, dgcWeight);
    }
    // For example, if the first sixteen lookups succeed and only dgcWeight is absent, id is
    // R.id.dgcWeight here. The message then reads "Missing required view with ID: " followed by
    // that id's package:id/dgcWeight name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
