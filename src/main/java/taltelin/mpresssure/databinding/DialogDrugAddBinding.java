/*
 * Binds the dialog_drug_add layout, a ScrollView root holding a form: the edit fields ddaName,
 * ddaDosa, ddaFrequency and ddaComment, the auto-complete fields ddaType and drugUnit, the ddaSet
 * button, the ddaDelete label, the ddaColor and ddaClose images and a title. inflate turns the
 * layout into views and passes the root to bind. bind resolves the eleven children by id in field
 * order and constructs the binding only when all exist; otherwise it throws NullPointerException
 * naming the first id that failed. Fields are public and final, so callers read and wire the views
 * directly after binding.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import taltelin.mpresssure.R;

public final class DialogDrugAddBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView ddaClose;

  @NonNull
  public final ImageView ddaColor;

  /**
   * The EditText fields are live views: reading their text gives what is on screen at call time,
   * not a snapshot taken at bind.
   */
  @NonNull
  public final EditText ddaComment;

  @NonNull
  public final TextView ddaDelete;

  @NonNull
  public final EditText ddaDosa;

  @NonNull
  public final EditText ddaFrequency;

  @NonNull
  public final EditText ddaName;

  @NonNull
  public final Button ddaSet;

  @NonNull
  public final TextView ddaTitle;

  /**
   * ddaType and drugUnit are AutoCompleteTextView instances, checked by bind like every other
   * view, so the layout must define both.
   */
  @NonNull
  public final AutoCompleteTextView ddaType;

  @NonNull
  public final AutoCompleteTextView drugUnit;

  /**
   * Private, so bind is the only creator; it passes arguments positionally, so ddaComment and
   * ddaDosa, both EditText, could be swapped without a compile error.
   */
  private DialogDrugAddBinding(@NonNull ScrollView rootView, @NonNull ImageView ddaClose,
      @NonNull ImageView ddaColor, @NonNull EditText ddaComment, @NonNull TextView ddaDelete,
      @NonNull EditText ddaDosa, @NonNull EditText ddaFrequency, @NonNull EditText ddaName,
      @NonNull Button ddaSet, @NonNull TextView ddaTitle, @NonNull AutoCompleteTextView ddaType,
      @NonNull AutoCompleteTextView drugUnit) {
    this.rootView = rootView;
    this.ddaClose = ddaClose;
    this.ddaColor = ddaColor;
    this.ddaComment = ddaComment;
    this.ddaDelete = ddaDelete;
    this.ddaDosa = ddaDosa;
    this.ddaFrequency = ddaFrequency;
    this.ddaName = ddaName;
    this.ddaSet = ddaSet;
    this.ddaTitle = ddaTitle;
    this.ddaType = ddaType;
    this.drugUnit = drugUnit;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDrugAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDrugAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the layout root; parent only supplies layout
    // params and is attached below on request, which throws if parent is null.
    View root = inflater.inflate(R.layout.dialog_drug_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDrugAddBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ddaClose;
      ImageView ddaClose = ViewBindings.findChildViewById(rootView, id);
      if (ddaClose == null) {
        break missingId;
      }

      id = R.id.ddaColor;
      ImageView ddaColor = ViewBindings.findChildViewById(rootView, id);
      if (ddaColor == null) {
        break missingId;
      }

      id = R.id.ddaComment;
      EditText ddaComment = ViewBindings.findChildViewById(rootView, id);
      if (ddaComment == null) {
        break missingId;
      }

      id = R.id.ddaDelete;
      TextView ddaDelete = ViewBindings.findChildViewById(rootView, id);
      if (ddaDelete == null) {
        break missingId;
      }

      id = R.id.ddaDosa;
      EditText ddaDosa = ViewBindings.findChildViewById(rootView, id);
      if (ddaDosa == null) {
        break missingId;
      }

      id = R.id.ddaFrequency;
      EditText ddaFrequency = ViewBindings.findChildViewById(rootView, id);
      if (ddaFrequency == null) {
        break missingId;
      }

      id = R.id.ddaName;
      EditText ddaName = ViewBindings.findChildViewById(rootView, id);
      if (ddaName == null) {
        break missingId;
      }

      id = R.id.ddaSet;
      Button ddaSet = ViewBindings.findChildViewById(rootView, id);
      if (ddaSet == null) {
        break missingId;
      }

      id = R.id.ddaTitle;
      TextView ddaTitle = ViewBindings.findChildViewById(rootView, id);
      if (ddaTitle == null) {
        break missingId;
      }

      id = R.id.ddaType;
      AutoCompleteTextView ddaType = ViewBindings.findChildViewById(rootView, id);
      if (ddaType == null) {
        break missingId;
      }

      id = R.id.drugUnit;
      AutoCompleteTextView drugUnit = ViewBindings.findChildViewById(rootView, id);
      if (drugUnit == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ScrollView.
      return new DialogDrugAddBinding((ScrollView) rootView, ddaClose, ddaColor, ddaComment,
          ddaDelete, ddaDosa, ddaFrequency, ddaName, ddaSet, ddaTitle, ddaType, drugUnit);
    }
    // If ddaClose through ddaTitle all resolve but ddaType does not, id is R.id.ddaType and the
    // message names it. getResourceName itself throws Resources.NotFoundException for an id
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
