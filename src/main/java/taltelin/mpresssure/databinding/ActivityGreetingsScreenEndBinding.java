/*
 * Binds the layout activity_greetings_screen_end to a ConstraintLayout root and 28 views, each in
 * a final field. The views are a Button, 23 TextViews, two LinearLayouts, an ImageView and the
 * app's TrainProgress view. inflate builds the tree and passes it to bind, which looks every id up
 * in the order the fields are declared. bind stops at the first id not found with a
 * NullPointerException naming it. A binding therefore exists only when every view is present and
 * of its declared class.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import taltelin.mpresssure.R;
import taltelin.mpresssure.presentation.views.TrainProgress;

public final class ActivityGreetingsScreenEndBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and given out only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only Button here and the first id bind checks, so a layout without it fails before any
   * other lookup.
   */
  @NonNull
  public final Button agEndNext;

  /**
   * Feature1Text to Feature5Text are five separate TextView fields, found by bind in that numeric
   * order.
   */
  @NonNull
  public final TextView ob18v2Feature1Text;

  @NonNull
  public final TextView ob18v2Feature2Text;

  @NonNull
  public final TextView ob18v2Feature3Text;

  @NonNull
  public final TextView ob18v2Feature4Text;

  @NonNull
  public final TextView ob18v2Feature5Text;

  /**
   * Typed TextView. If the view with this id had an unrelated class, the assignment in bind would
   * throw ClassCastException rather than the NullPointerException.
   */
  @NonNull
  public final TextView ob18v2FeaturesSubtitle;

  @NonNull
  public final TextView ob18v2FeaturesTitle;

  /**
   * One of the two LinearLayout fields, the other being ob18v2View2. Both come from the same id
   * lookup under the root as the text fields.
   */
  @NonNull
  public final LinearLayout ob18v2View1;

  @NonNull
  public final TextView ob18v2View1Goals;

  /**
   * The only ImageView among the fields.
   */
  @NonNull
  public final ImageView ob18v2View1Img;

  @NonNull
  public final TextView ob18v2View1Number;

  /**
   * Typed as the app's TrainProgress class. The view under this id must be of that class, since
   * the lookup result is cast to it.
   */
  @NonNull
  public final TrainProgress ob18v2View1Progress;

  @NonNull
  public final TextView ob18v2View1Text;

  @NonNull
  public final LinearLayout ob18v2View2;

  @NonNull
  public final TextView ob18v2View2TopText1;

  @NonNull
  public final TextView ob18v2View2TopText2;

  @NonNull
  public final TextView obEndPlanStep2Value;

  @NonNull
  public final TextView obEndPlanStep3Value;

  /**
   * Six TextView fields, obEndProsL12 to obEndProsL33, bound in the order L12, L13, L22, L23, L32,
   * L33.
   */
  @NonNull
  public final TextView obEndProsL12;

  @NonNull
  public final TextView obEndProsL13;

  @NonNull
  public final TextView obEndProsL22;

  @NonNull
  public final TextView obEndProsL23;

  @NonNull
  public final TextView obEndProsL32;

  @NonNull
  public final TextView obEndProsL33;

  /**
   * The last three fields, all TextViews; obEndSetupRoutineValue is the last id bind checks.
   */
  @NonNull
  public final TextView obEndSetupContextValue;

  @NonNull
  public final TextView obEndSetupRangeValue;

  @NonNull
  public final TextView obEndSetupRoutineValue;

  /**
   * Private constructor taking the root and all 28 views in the order of the fields. Only bind
   * calls it, after every lookup has succeeded, so no field is ever null.
   */
  private ActivityGreetingsScreenEndBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button agEndNext, @NonNull TextView ob18v2Feature1Text,
      @NonNull TextView ob18v2Feature2Text, @NonNull TextView ob18v2Feature3Text,
      @NonNull TextView ob18v2Feature4Text, @NonNull TextView ob18v2Feature5Text,
      @NonNull TextView ob18v2FeaturesSubtitle, @NonNull TextView ob18v2FeaturesTitle,
      @NonNull LinearLayout ob18v2View1, @NonNull TextView ob18v2View1Goals,
      @NonNull ImageView ob18v2View1Img, @NonNull TextView ob18v2View1Number,
      @NonNull TrainProgress ob18v2View1Progress, @NonNull TextView ob18v2View1Text,
      @NonNull LinearLayout ob18v2View2, @NonNull TextView ob18v2View2TopText1,
      @NonNull TextView ob18v2View2TopText2, @NonNull TextView obEndPlanStep2Value,
      @NonNull TextView obEndPlanStep3Value, @NonNull TextView obEndProsL12,
      @NonNull TextView obEndProsL13, @NonNull TextView obEndProsL22,
      @NonNull TextView obEndProsL23, @NonNull TextView obEndProsL32,
      @NonNull TextView obEndProsL33, @NonNull TextView obEndSetupContextValue,
      @NonNull TextView obEndSetupRangeValue, @NonNull TextView obEndSetupRoutineValue) {
    this.rootView = rootView;
    this.agEndNext = agEndNext;
    this.ob18v2Feature1Text = ob18v2Feature1Text;
    this.ob18v2Feature2Text = ob18v2Feature2Text;
    this.ob18v2Feature3Text = ob18v2Feature3Text;
    this.ob18v2Feature4Text = ob18v2Feature4Text;
    this.ob18v2Feature5Text = ob18v2Feature5Text;
    this.ob18v2FeaturesSubtitle = ob18v2FeaturesSubtitle;
    this.ob18v2FeaturesTitle = ob18v2FeaturesTitle;
    this.ob18v2View1 = ob18v2View1;
    this.ob18v2View1Goals = ob18v2View1Goals;
    this.ob18v2View1Img = ob18v2View1Img;
    this.ob18v2View1Number = ob18v2View1Number;
    this.ob18v2View1Progress = ob18v2View1Progress;
    this.ob18v2View1Text = ob18v2View1Text;
    this.ob18v2View2 = ob18v2View2;
    this.ob18v2View2TopText1 = ob18v2View2TopText1;
    this.ob18v2View2TopText2 = ob18v2View2TopText2;
    this.obEndPlanStep2Value = obEndPlanStep2Value;
    this.obEndPlanStep3Value = obEndPlanStep3Value;
    this.obEndProsL12 = obEndProsL12;
    this.obEndProsL13 = obEndProsL13;
    this.obEndProsL22 = obEndProsL22;
    this.obEndProsL23 = obEndProsL23;
    this.obEndProsL32 = obEndProsL32;
    this.obEndProsL33 = obEndProsL33;
    this.obEndSetupContextValue = obEndSetupContextValue;
    this.obEndSetupRangeValue = obEndSetupRangeValue;
    this.obEndSetupRoutineValue = obEndSetupRoutineValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root typed as ConstraintLayout, narrower than the View the ViewBinding interface
    // declares.
    return rootView;
  }

  @NonNull
  public static ActivityGreetingsScreenEndBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGreetingsScreenEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at inflate time. Attaching, when asked, is the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_greetings_screen_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks all 28 ids, so a layout missing any of them throws here rather than on first use
    // of a field.
    return bind(root);
  }

  @NonNull
  public static ActivityGreetingsScreenEndBinding bind(@NonNull View rootView) {
    // id keeps the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // A labeled block used as a jump: each failed lookup breaks out of it past the return,
    // straight to the error path.
    missingId: {
      id = R.id.agEndNext;
      Button agEndNext = ViewBindings.findChildViewById(rootView, id);
      if (agEndNext == null) {
        break missingId;
      }

      id = R.id.ob18v2Feature1Text;
      TextView ob18v2Feature1Text = ViewBindings.findChildViewById(rootView, id);
      if (ob18v2Feature1Text == null) {
        break missingId;
      }

      id = R.id.ob18v2Feature2Text;
      TextView ob18v2Feature2Text = ViewBindings.findChildViewById(rootView, id);
      if (ob18v2Feature2Text == null) {
        break missingId;
      }

      id = R.id.ob18v2Feature3Text;
      TextView ob18v2Feature3Text = ViewBindings.findChildViewById(rootView, id);
      if (ob18v2Feature3Text == null) {
        break missingId;
      }

      id = R.id.ob18v2Feature4Text;
      TextView ob18v2Feature4Text = ViewBindings.findChildViewById(rootView, id);
      if (ob18v2Feature4Text == null) {
        break missingId;
      }

      id = R.id.ob18v2Feature5Text;
      TextView ob18v2Feature5Text = ViewBindings.findChildViewById(rootView, id);
      if (ob18v2Feature5Text == null) {
        break missingId;
      }

      id = R.id.ob18v2FeaturesSubtitle;
      TextView ob18v2FeaturesSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ob18v2FeaturesSubtitle == null) {
        break missingId;
      }

      id = R.id.ob18v2FeaturesTitle;
      TextView ob18v2FeaturesTitle = ViewBindings.findChildViewById(rootView, id);
      if (ob18v2FeaturesTitle == null) {
        break missingId;
      }

      // findChildViewById is generic, so a view with this id of another class throws
      // ClassCastException at this assignment, not the NullPointerException below.
      id = R.id.ob18v2View1;
      LinearLayout ob18v2View1 = ViewBindings.findChildViewById(rootView, id);
      if (ob18v2View1 == null) {
        break missingId;
      }

      id = R.id.ob18v2View1Goals;
      TextView ob18v2View1Goals = ViewBindings.findChildViewById(rootView, id);
      if (ob18v2View1Goals == null) {
        break missingId;
      }

      id = R.id.ob18v2View1Img;
      ImageView ob18v2View1Img = ViewBindings.findChildViewById(rootView, id);
      if (ob18v2View1Img == null) {
        break missingId;
      }

      id = R.id.ob18v2View1Number;
      TextView ob18v2View1Number = ViewBindings.findChildViewById(rootView, id);
      if (ob18v2View1Number == null) {
        break missingId;
      }

      // Same rule for the app's TrainProgress: the result is cast to that class on assignment.
      id = R.id.ob18v2View1Progress;
      TrainProgress ob18v2View1Progress = ViewBindings.findChildViewById(rootView, id);
      if (ob18v2View1Progress == null) {
        break missingId;
      }

      id = R.id.ob18v2View1Text;
      TextView ob18v2View1Text = ViewBindings.findChildViewById(rootView, id);
      if (ob18v2View1Text == null) {
        break missingId;
      }

      id = R.id.ob18v2View2;
      LinearLayout ob18v2View2 = ViewBindings.findChildViewById(rootView, id);
      if (ob18v2View2 == null) {
        break missingId;
      }

      id = R.id.ob18v2View2TopText1;
      TextView ob18v2View2TopText1 = ViewBindings.findChildViewById(rootView, id);
      if (ob18v2View2TopText1 == null) {
        break missingId;
      }

      id = R.id.ob18v2View2TopText2;
      TextView ob18v2View2TopText2 = ViewBindings.findChildViewById(rootView, id);
      if (ob18v2View2TopText2 == null) {
        break missingId;
      }

      id = R.id.obEndPlanStep2Value;
      TextView obEndPlanStep2Value = ViewBindings.findChildViewById(rootView, id);
      if (obEndPlanStep2Value == null) {
        break missingId;
      }

      id = R.id.obEndPlanStep3Value;
      TextView obEndPlanStep3Value = ViewBindings.findChildViewById(rootView, id);
      if (obEndPlanStep3Value == null) {
        break missingId;
      }

      // The six pros fields are looked up in the same order as they are declared: L12, L13, L22,
      // L23, L32, L33.
      id = R.id.obEndProsL12;
      TextView obEndProsL12 = ViewBindings.findChildViewById(rootView, id);
      if (obEndProsL12 == null) {
        break missingId;
      }

      id = R.id.obEndProsL13;
      TextView obEndProsL13 = ViewBindings.findChildViewById(rootView, id);
      if (obEndProsL13 == null) {
        break missingId;
      }

      id = R.id.obEndProsL22;
      TextView obEndProsL22 = ViewBindings.findChildViewById(rootView, id);
      if (obEndProsL22 == null) {
        break missingId;
      }

      id = R.id.obEndProsL23;
      TextView obEndProsL23 = ViewBindings.findChildViewById(rootView, id);
      if (obEndProsL23 == null) {
        break missingId;
      }

      id = R.id.obEndProsL32;
      TextView obEndProsL32 = ViewBindings.findChildViewById(rootView, id);
      if (obEndProsL32 == null) {
        break missingId;
      }

      id = R.id.obEndProsL33;
      TextView obEndProsL33 = ViewBindings.findChildViewById(rootView, id);
      if (obEndProsL33 == null) {
        break missingId;
      }

      id = R.id.obEndSetupContextValue;
      TextView obEndSetupContextValue = ViewBindings.findChildViewById(rootView, id);
      if (obEndSetupContextValue == null) {
        break missingId;
      }

      id = R.id.obEndSetupRangeValue;
      TextView obEndSetupRangeValue = ViewBindings.findChildViewById(rootView, id);
      if (obEndSetupRangeValue == null) {
        break missingId;
      }

      // The last lookup; reaching the return below means all 28 views were found.
      id = R.id.obEndSetupRoutineValue;
      TextView obEndSetupRoutineValue = ViewBindings.findChildViewById(rootView, id);
      if (obEndSetupRoutineValue == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, or ClassCastException is thrown. The
      // arguments follow the constructor's order.
      return new ActivityGreetingsScreenEndBinding((ConstraintLayout) rootView, agEndNext,
          ob18v2Feature1Text, ob18v2Feature2Text, ob18v2Feature3Text, ob18v2Feature4Text,
          ob18v2Feature5Text, ob18v2FeaturesSubtitle, ob18v2FeaturesTitle, ob18v2View1,
          ob18v2View1Goals, ob18v2View1Img, ob18v2View1Number, ob18v2View1Progress, ob18v2View1Text,
          ob18v2View2, ob18v2View2TopText1, ob18v2View2TopText2, obEndPlanStep2Value,
          obEndPlanStep3Value, obEndProsL12, obEndProsL13, obEndProsL22, obEndProsL23, obEndProsL32,
          obEndProsL33, obEndSetupContextValue, obEndSetupRangeValue, obEndSetupRoutineValue);
    }
    // Reached only through a break. getResourceName gives the id's full package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
