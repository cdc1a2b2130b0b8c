/*
 * Binds the dialog_filter layout, whose root is a ScrollView. It holds typed references to
 * thirteen child views, including a RadioGroup, its two RadioButtons, a Spinner, two RowLayouts,
 * two LinearLayouts and the date TextViews. inflate creates the tree and always routes it through
 * bind. bind looks up each child by id in a fixed order and throws on the first one it cannot
 * find. The constructor is private, so a usable binding exists only when every listed view is
 * present.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import taltelin.mpresssure.R;
import taltelin.mpresssure.classes.tag.RowLayout;

public final class DialogFilterBinding implements ViewBinding {
  /**
   * getRoot returns this ScrollView. bind casts the passed view to ScrollView, so a layout with a
   * different top element fails there.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView dftCancel;

  @NonNull
  public final Button dftOk;

  /**
   * Typed as RowLayout from this app, so the layout element with this id must be that class, or
   * the generic lookup's assignment fails at runtime.
   */
  @NonNull
  public final RowLayout dftTags;

  @NonNull
  public final TextView dftTagsT1;

  @NonNull
  public final Spinner dftTimeData;

  @NonNull
  public final TextView dftTimeT1;

  /**
   * dftType1 and dftType2 are looked up separately below. findChildViewById searches the whole
   * subtree, so they are found even when nested inside this RadioGroup.
   */
  @NonNull
  public final RadioGroup dftType;

  @NonNull
  public final RadioButton dftType1;

  @NonNull
  public final RadioButton dftType2;

  @NonNull
  public final LinearLayout dpCalL2;

  @NonNull
  public final LinearLayout dpCalLl;

  @NonNull
  public final TextView dpDateFrom;

  @NonNull
  public final TextView dpDateTo;

  /**
   * Fields are assigned one to one from bind's locals. Because the constructor is private, no
   * instance can hold a null view.
   */
  private DialogFilterBinding(@NonNull ScrollView rootView, @NonNull ImageView dftCancel,
      @NonNull Button dftOk, @NonNull RowLayout dftTags, @NonNull TextView dftTagsT1,
      @NonNull Spinner dftTimeData, @NonNull TextView dftTimeT1, @NonNull RadioGroup dftType,
      @NonNull RadioButton dftType1, @NonNull RadioButton dftType2, @NonNull LinearLayout dpCalL2,
      @NonNull LinearLayout dpCalLl, @NonNull TextView dpDateFrom, @NonNull TextView dpDateTo) {
    this.rootView = rootView;
    this.dftCancel = dftCancel;
    this.dftOk = dftOk;
    this.dftTags = dftTags;
    this.dftTagsT1 = dftTagsT1;
    this.dftTimeData = dftTimeData;
    this.dftTimeT1 = dftTimeT1;
    this.dftType = dftType;
    this.dftType1 = dftType1;
    this.dftType2 = dftType2;
    this.dpCalL2 = dpCalL2;
    this.dpCalLl = dpCalLl;
    this.dpDateFrom = dpDateFrom;
    this.dpDateTo = dpDateTo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the caller adds getRoot wherever the dialog content
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. When attachToParent is true,
    // addView requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is written before each of the thirteen lookups so the break carries the failing one out
    // of the block. The lookup order decides which id is reported. For example, if dftType2 is
    // absent, id is R.id.dftType2, the eight views found before it are dropped, and the four
    // lookups after it never run.
    missingId: {
      id = R.id.dftCancel;
      ImageView dftCancel = ViewBindings.findChildViewById(rootView, id);
      if (dftCancel == null) {
        break missingId;
      }

      id = R.id.dftOk;
      Button dftOk = ViewBindings.findChildViewById(rootView, id);
      if (dftOk == null) {
        break missingId;
      }

      id = R.id.dftTags;
      RowLayout dftTags = ViewBindings.findChildViewById(rootView, id);
      if (dftTags == null) {
        break missingId;
      }

      id = R.id.dftTagsT1;
      TextView dftTagsT1 = ViewBindings.findChildViewById(rootView, id);
      if (dftTagsT1 == null) {
        break missingId;
      }

      id = R.id.dftTimeData;
      Spinner dftTimeData = ViewBindings.findChildViewById(rootView, id);
      if (dftTimeData == null) {
        break missingId;
      }

      id = R.id.dftTimeT1;
      TextView dftTimeT1 = ViewBindings.findChildViewById(rootView, id);
      if (dftTimeT1 == null) {
        break missingId;
      }

      id = R.id.dftType;
      RadioGroup dftType = ViewBindings.findChildViewById(rootView, id);
      if (dftType == null) {
        break missingId;
      }

      id = R.id.dftType1;
      RadioButton dftType1 = ViewBindings.findChildViewById(rootView, id);
      if (dftType1 == null) {
        break missingId;
      }

      id = R.id.dftType2;
      RadioButton dftType2 = ViewBindings.findChildViewById(rootView, id);
      if (dftType2 == null) {
        break missingId;
      }

      id = R.id.dpCalL2;
      LinearLayout dpCalL2 = ViewBindings.findChildViewById(rootView, id);
      if (dpCalL2 == null) {
        break missingId;
      }

      id = R.id.dpCalLl;
      LinearLayout dpCalLl = ViewBindings.findChildViewById(rootView, id);
      if (dpCalLl == null) {
        break missingId;
      }

      id = R.id.dpDateFrom;
      TextView dpDateFrom = ViewBindings.findChildViewById(rootView, id);
      if (dpDateFrom == null) {
        break missingId;
      }

      id = R.id.dpDateTo;
      TextView dpDateTo = ViewBindings.findChildViewById(rootView, id);
      if (dpDateTo == null) {
        break missingId;
      }

      // The ScrollView cast is checked only after all lookups succeed, so a wrong root type shows
      // up as ClassCastException rather than a missing-id error.
      return new DialogFilterBinding((ScrollView) rootView, dftCancel, dftOk, dftTags, dftTagsT1,
          dftTimeData, dftTimeT1, dftType, dftType1, dftType2, dpCalL2, dpCalLl, dpDateFrom,
          dpDateTo);
    }
    // getResourceName yields the id's package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
