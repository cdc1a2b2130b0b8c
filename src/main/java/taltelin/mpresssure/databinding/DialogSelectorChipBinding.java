/*
 * Binds the dialog_selector_chip layout: a scroll root holding a constraint Barrier, a Material
 * ChipGroup, two text actions (dcsNew, dcsOk), a close image, a comment and a title. Callers
 * create it through inflate or pass an inflated view to bind. bind checks all seven ids in
 * declaration order and yields a binding only when each is present, so every public field is
 * non-null. The instance holds only these final references.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;

import taltelin.mpresssure.R;

public final class DialogSelectorChipBinding implements ViewBinding {
    private final NestedScrollView rootView;

    /**
     * A Barrier is an invisible layout helper, yet bind still treats its id as required and fails
     * if it is absent.
     */
    public final Barrier dcsBarrier;

    public final ChipGroup dcsGroup;

    /**
     * dcsNew and dcsOk are typed as plain TextView, so only TextView methods are available on them
     * without a cast.
     */
    public final TextView dcsNew;

    public final TextView dcsOk;

    public final ImageView dscClose;

    public final TextView dscComment;

    public final TextView dscTitle;

    private DialogSelectorChipBinding(NestedScrollView rootView, Barrier dcsBarrier,
            ChipGroup dcsGroup, TextView dcsNew, TextView dcsOk, ImageView dscClose,
            TextView dscComment, TextView dscTitle) {
        this.rootView = rootView;
        this.dcsBarrier = dcsBarrier;
        this.dcsGroup = dcsGroup;
        this.dcsNew = dcsNew;
        this.dcsOk = dcsOk;
        this.dscClose = dscClose;
        this.dscComment = dscComment;
        this.dscTitle = dscTitle;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static DialogSelectorChipBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogSelectorChipBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches directly, which keeps the returned root the NestedScrollView
        // that bind expects to cast; attaching, if requested, happens through addView and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.dialog_selector_chip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogSelectorChipBinding bind(View rootView) {
        // Each required view is looked up in turn; the first missing one is reported.
        int id;
        // Lookups run barrier, group, new, ok, close, comment, title; if both dcsOk and dscTitle
        // were missing, only dcsOk would be named, since the block is left at the first null.
        missingId: {
            id = R.id.dcsBarrier;
            Barrier dcsBarrier = ViewBindings.findChildViewById(rootView, id);
            if (dcsBarrier == null) {
                break missingId;
            }

            id = R.id.dcsGroup;
            ChipGroup dcsGroup = ViewBindings.findChildViewById(rootView, id);
            if (dcsGroup == null) {
                break missingId;
            }

            id = R.id.dcsNew;
            TextView dcsNew = ViewBindings.findChildViewById(rootView, id);
            if (dcsNew == null) {
                break missingId;
            }

            id = R.id.dcsOk;
            TextView dcsOk = ViewBindings.findChildViewById(rootView, id);
            if (dcsOk == null) {
                break missingId;
            }

            id = R.id.dscClose;
            ImageView dscClose = ViewBindings.findChildViewById(rootView, id);
            if (dscClose == null) {
                break missingId;
            }

            id = R.id.dscComment;
            TextView dscComment = ViewBindings.findChildViewById(rootView, id);
            if (dscComment == null) {
                break missingId;
            }

            id = R.id.dscTitle;
            TextView dscTitle = ViewBindings.findChildViewById(rootView, id);
            if (dscTitle == null) {
                break missingId;
            }

            return new DialogSelectorChipBinding((NestedScrollView) rootView, dcsBarrier, dcsGroup,
                    dcsNew, dcsOk, dscClose, dscComment, dscTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
