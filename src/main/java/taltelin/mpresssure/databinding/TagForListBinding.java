/*
 * Binds the tag_for_list layout: a LinearLayout root with an icon ImageView and a name TextView,
 * found by id. The root is exposed twice, once through getRoot and once as lfParent, because
 * lfParent is assigned the root itself rather than a looked-up child. Inflation goes through bind,
 * which throws a NullPointerException naming the first id it cannot find.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import taltelin.mpresssure.R;

public final class TagForListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView lfIcon;

  @NonNull
  public final TextView lfName;

  @NonNull
  public final LinearLayout lfParent;

  private TagForListBinding(@NonNull LinearLayout rootView, @NonNull ImageView lfIcon,
      @NonNull TextView lfName, @NonNull LinearLayout lfParent) {
    this.rootView = rootView;
    this.lfIcon = lfIcon;
    this.lfName = lfName;
    this.lfParent = lfParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagForListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagForListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tag_for_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagForListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // lfIcon is checked before lfName. id always holds the id being searched for, so the message
    // built after a break names the view that is absent.
    missingId: {
      id = R.id.lfIcon;
      ImageView lfIcon = ViewBindings.findChildViewById(rootView, id);
      if (lfIcon == null) {
        break missingId;
      }

      id = R.id.lfName;
      TextView lfName = ViewBindings.findChildViewById(rootView, id);
      if (lfName == null) {
        break missingId;
      }

      // There is no lookup here, because lfParent is the root view. It cannot be missing once a
      // root has been passed in.
      LinearLayout lfParent = (LinearLayout) rootView;

      return new TagForListBinding((LinearLayout) rootView, lfIcon, lfName, lfParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
