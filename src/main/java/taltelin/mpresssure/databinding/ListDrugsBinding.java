/*
 * Wraps the list_drugs layout so callers reach its seven child views through typed final fields
 * instead of repeated lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind finds each child by resource id in a fixed order and builds the instance only when
 * all seven are present. The first child not found stops the search and raises a
 * NullPointerException naming that id, so a returned binding never holds a null field.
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

/**
 * The constructor is private, so instances come only from bind, and every field is assigned once
 * there and never changes.
 */
public final class ListDrugsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ldColor;

  @NonNull
  public final TextView ldDesc;

  @NonNull
  public final TextView ldDose;

  @NonNull
  public final TextView ldFreq;

  @NonNull
  public final TextView ldName;

  @NonNull
  public final ImageView ldSorter;

  @NonNull
  public final TextView ldType;

  private ListDrugsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ldColor,
      @NonNull TextView ldDesc, @NonNull TextView ldDose, @NonNull TextView ldFreq,
      @NonNull TextView ldName, @NonNull ImageView ldSorter, @NonNull TextView ldType) {
    this.rootView = rootView;
    this.ldColor = ldColor;
    this.ldDesc = ldDesc;
    this.ldDose = ldDose;
    this.ldFreq = ldFreq;
    this.ldName = ldName;
    this.ldSorter = ldSorter;
    this.ldType = ldType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListDrugsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListDrugsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters of the parent's type, while false
    // stops it from attaching so the next step decides that. If attachToParent is true, parent
    // must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.list_drugs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListDrugsBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with id holding its resource id.
    int id;
    // Lookups run in field order: with ldColor and ldDesc present but ldDose absent, id is left as
    // R.id.ldDose and control jumps past the return to the throw below.
    missingId: {
      id = R.id.ldColor;
      ImageView ldColor = ViewBindings.findChildViewById(rootView, id);
      if (ldColor == null) {
        break missingId;
      }

      id = R.id.ldDesc;
      TextView ldDesc = ViewBindings.findChildViewById(rootView, id);
      if (ldDesc == null) {
        break missingId;
      }

      id = R.id.ldDose;
      TextView ldDose = ViewBindings.findChildViewById(rootView, id);
      if (ldDose == null) {
        break missingId;
      }

      id = R.id.ldFreq;
      TextView ldFreq = ViewBindings.findChildViewById(rootView, id);
      if (ldFreq == null) {
        break missingId;
      }

      id = R.id.ldName;
      TextView ldName = ViewBindings.findChildViewById(rootView, id);
      if (ldName == null) {
        break missingId;
      }

      id = R.id.ldSorter;
      ImageView ldSorter = ViewBindings.findChildViewById(rootView, id);
      if (ldSorter == null) {
        break missingId;
      }

      id = R.id.ldType;
      TextView ldType = ViewBindings.findChildViewById(rootView, id);
      if (ldType == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException even when all children were found.
      return new ListDrugsBinding((ConstraintLayout) rootView, ldColor, ldDesc, ldDose, ldFreq,
          ldName, ldSorter, ldType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
