/*
 * Binds the dialog_select_tags layout, rooted in a CardView. It holds two RowLayouts, seven
 * TextViews, an ImageView and a Button. Both inflate overloads produce the view tree and pass it
 * to bind. bind resolves the eleven children in a fixed order and builds the binding only when all
 * are present; otherwise it throws with the first absent id. The private constructor ensures
 * callers never see a partially filled binding.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import taltelin.mpresssure.R;
import taltelin.mpresssure.classes.tag.RowLayout;

public final class DialogSelectTagsBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind requires the passed view to be a CardView and casts it after all
   * lookups succeed.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView dstAdd;

  @NonNull
  public final TextView dstAll;

  @NonNull
  public final ImageView dstCancel;

  /**
   * dstLL and dstSelected are both RowLayouts from this app and are resolved by their own ids, so
   * the layout must declare each with that class.
   */
  @NonNull
  public final RowLayout dstLL;

  @NonNull
  public final TextView dstLLT;

  @NonNull
  public final TextView dstND;

  @NonNull
  public final Button dstOk;

  @NonNull
  public final RowLayout dstSelected;

  /**
   * dstSelectedT and dstSelectedtags are distinct ids looked up one after the other. Renaming
   * either in the layout changes which lookup fails.
   */
  @NonNull
  public final TextView dstSelectedT;

  @NonNull
  public final TextView dstSelectedtags;

  @NonNull
  public final TextView dstTitle;

  /**
   * Only bind calls this, passing locals that have each been checked for null.
   */
  private DialogSelectTagsBinding(@NonNull CardView rootView, @NonNull TextView dstAdd,
      @NonNull TextView dstAll, @NonNull ImageView dstCancel, @NonNull RowLayout dstLL,
      @NonNull TextView dstLLT, @NonNull TextView dstND, @NonNull Button dstOk,
      @NonNull RowLayout dstSelected, @NonNull TextView dstSelectedT,
      @NonNull TextView dstSelectedtags, @NonNull TextView dstTitle) {
    this.rootView = rootView;
    this.dstAdd = dstAdd;
    this.dstAll = dstAll;
    this.dstCancel = dstCancel;
    this.dstLL = dstLL;
    this.dstLLT = dstLLT;
    this.dstND = dstND;
    this.dstOk = dstOk;
    this.dstSelected = dstSelected;
    this.dstSelectedT = dstSelectedT;
    this.dstSelectedtags = dstSelectedtags;
    this.dstTitle = dstTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectTagsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach leave placing getRoot to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes layout params during inflation. attachToParent true then calls
    // addView, which needs that parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_select_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectTagsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is updated before every lookup so that, on break, it identifies the failing view for the
    // message below. Example: if dstSelectedT is absent, it is the ninth lookup, so id holds
    // R.id.dstSelectedT, the eight views found earlier are dropped, and dstSelectedtags and
    // dstTitle are never searched.
    missingId: {
      id = R.id.dstAdd;
      TextView dstAdd = ViewBindings.findChildViewById(rootView, id);
      if (dstAdd == null) {
        break missingId;
      }

      id = R.id.dstAll;
      TextView dstAll = ViewBindings.findChildViewById(rootView, id);
      if (dstAll == null) {
        break missingId;
      }

      id = R.id.dstCancel;
      ImageView dstCancel = ViewBindings.findChildViewById(rootView, id);
      if (dstCancel == null) {
        break missingId;
      }

      id = R.id.dstLL;
      RowLayout dstLL = ViewBindings.findChildViewById(rootView, id);
      if (dstLL == null) {
        break missingId;
      }

      id = R.id.dstLLT;
      TextView dstLLT = ViewBindings.findChildViewById(rootView, id);
      if (dstLLT == null) {
        break missingId;
      }

      id = R.id.dstND;
      TextView dstND = ViewBindings.findChildViewById(rootView, id);
      if (dstND == null) {
        break missingId;
      }

      id = R.id.dstOk;
      Button dstOk = ViewBindings.findChildViewById(rootView, id);
      if (dstOk == null) {
        break missingId;
      }

      id = R.id.dstSelected;
      RowLayout dstSelected = ViewBindings.findChildViewById(rootView, id);
      if (dstSelected == null) {
        break missingId;
      }

      id = R.id.dstSelectedT;
      TextView dstSelectedT = ViewBindings.findChildViewById(rootView, id);
      if (dstSelectedT == null) {
        break missingId;
      }

      id = R.id.dstSelectedtags;
      TextView dstSelectedtags = ViewBindings.findChildViewById(rootView, id);
      if (dstSelectedtags == null) {
        break missingId;
      }

      id = R.id.dstTitle;
      TextView dstTitle = ViewBindings.findChildViewById(rootView, id);
      if (dstTitle == null) {
        break missingId;
      }

      // The CardView cast fails with ClassCastException if the layout root is another type, after
      // all eleven children were found.
      return new DialogSelectTagsBinding((CardView) rootView, dstAdd, dstAll, dstCancel, dstLL,
          dstLLT, dstND, dstOk, dstSelected, dstSelectedT, dstSelectedtags, dstTitle);
    }
    // getResourceName maps the id to its package:type/entry name, giving a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
