/*
 * Wraps the activity_import layout in a binding object with eleven public view fields under a
 * ConstraintLayout root. The fields are two groups of an ImageView and two TextViews, three more
 * TextViews, a Button, a toolbar and an AppBarLayout. Instances come only from bind, reached
 * directly or through either inflate overload. bind looks up all eleven views in a fixed order and
 * either returns a binding with every field set or throws. No partly filled binding can exist.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import taltelin.mpresssure.R;

public final class ActivityImportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView aiaBlock1Icon;

  @NonNull
  public final TextView aiaBlock1Text;

  @NonNull
  public final TextView aiaBlock1Title;

  @NonNull
  public final ImageView aiaBlock2Icon;

  @NonNull
  public final TextView aiaBlock2Text;

  @NonNull
  public final TextView aiaBlock2Title;

  @NonNull
  public final TextView aiaDownloadSample;

  /**
   * Typed as a plain Button. A layout that puts some other View class under this ID fails the cast
   * in bind.
   */
  @NonNull
  public final Button aiaImport;

  @NonNull
  public final TextView aiaStatus;

  @NonNull
  public final MaterialToolbar aiaToolbar;

  @NonNull
  public final AppBarLayout aiaTop;

  /**
   * The constructor is private, so bind is the only way to create an instance. bind passes in only
   * views it has already found to be non-null.
   */
  private ActivityImportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView aiaBlock1Icon, @NonNull TextView aiaBlock1Text,
      @NonNull TextView aiaBlock1Title, @NonNull ImageView aiaBlock2Icon,
      @NonNull TextView aiaBlock2Text, @NonNull TextView aiaBlock2Title,
      @NonNull TextView aiaDownloadSample, @NonNull Button aiaImport, @NonNull TextView aiaStatus,
      @NonNull MaterialToolbar aiaToolbar, @NonNull AppBarLayout aiaTop) {
    this.rootView = rootView;
    this.aiaBlock1Icon = aiaBlock1Icon;
    this.aiaBlock1Text = aiaBlock1Text;
    this.aiaBlock1Title = aiaBlock1Title;
    this.aiaBlock2Icon = aiaBlock2Icon;
    this.aiaBlock2Text = aiaBlock2Text;
    this.aiaBlock2Title = aiaBlock2Title;
    this.aiaDownloadSample = aiaDownloadSample;
    this.aiaImport = aiaImport;
    this.aiaStatus = aiaStatus;
    this.aiaToolbar = aiaToolbar;
    this.aiaTop = aiaTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to supply layout params at this step. It is never attached here,
    // whatever attachToParent says.
    View root = inflater.inflate(R.layout.activity_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImportBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      // Lookups run in the order of the constructor's parameters, and that order decides which ID
      // is reported when several views are missing. For example, with both aiaStatus and aiaTop
      // absent, the block exits at aiaStatus and only that ID is named.
      id = R.id.aiaBlock1Icon;
      ImageView aiaBlock1Icon = ViewBindings.findChildViewById(rootView, id);
      if (aiaBlock1Icon == null) {
        break missingId;
      }

      id = R.id.aiaBlock1Text;
      TextView aiaBlock1Text = ViewBindings.findChildViewById(rootView, id);
      if (aiaBlock1Text == null) {
        break missingId;
      }

      id = R.id.aiaBlock1Title;
      TextView aiaBlock1Title = ViewBindings.findChildViewById(rootView, id);
      if (aiaBlock1Title == null) {
        break missingId;
      }

      id = R.id.aiaBlock2Icon;
      ImageView aiaBlock2Icon = ViewBindings.findChildViewById(rootView, id);
      if (aiaBlock2Icon == null) {
        break missingId;
      }

      id = R.id.aiaBlock2Text;
      TextView aiaBlock2Text = ViewBindings.findChildViewById(rootView, id);
      if (aiaBlock2Text == null) {
        break missingId;
      }

      id = R.id.aiaBlock2Title;
      TextView aiaBlock2Title = ViewBindings.findChildViewById(rootView, id);
      if (aiaBlock2Title == null) {
        break missingId;
      }

      id = R.id.aiaDownloadSample;
      TextView aiaDownloadSample = ViewBindings.findChildViewById(rootView, id);
      if (aiaDownloadSample == null) {
        break missingId;
      }

      id = R.id.aiaImport;
      Button aiaImport = ViewBindings.findChildViewById(rootView, id);
      if (aiaImport == null) {
        break missingId;
      }

      id = R.id.aiaStatus;
      TextView aiaStatus = ViewBindings.findChildViewById(rootView, id);
      if (aiaStatus == null) {
        break missingId;
      }

      id = R.id.aiaToolbar;
      MaterialToolbar aiaToolbar = ViewBindings.findChildViewById(rootView, id);
      if (aiaToolbar == null) {
        break missingId;
      }

      id = R.id.aiaTop;
      AppBarLayout aiaTop = ViewBindings.findChildViewById(rootView, id);
      if (aiaTop == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root element is not a
      // ConstraintLayout. It is reached only after all eleven children were found.
      return new ActivityImportBinding((ConstraintLayout) rootView, aiaBlock1Icon, aiaBlock1Text,
          aiaBlock1Title, aiaBlock2Icon, aiaBlock2Text, aiaBlock2Title, aiaDownloadSample,
          aiaImport, aiaStatus, aiaToolbar, aiaTop);
    }
    // The message carries the resource entry name so the missing view can be matched to the
    // layout. The exception type is NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
