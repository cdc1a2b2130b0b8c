/*
 * Binds the twenty views of the activity_profile layout to typed public fields under a
 * CoordinatorLayout root. Most are TextViews, plus LinearLayouts, a BmiView, a ChipGroup, a
 * MaterialCardView, a NestedScrollView and a MaterialToolbar with its AppBarLayout. Either inflate
 * overload inflates the layout and hands the root to bind. bind is the only code that reaches the
 * private constructor, and it does so only once every id has been found, so no field of a
 * constructed binding is null. A missing view ends the lookup at once with a NullPointerException
 * naming its id.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;

import taltelin.mpresssure.R;
import taltelin.mpresssure.presentation.views.BmiView;

public final class ActivityProfileBinding implements ViewBinding {
    /**
     * Private and returned by getRoot; the CoordinatorLayout type is guaranteed by the cast in
     * bind.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final TextView pAvatar;

    @NonNull
    public final TextView pBirthValue;

    @NonNull
    public final LinearLayout pBmiBlock;

    @NonNull
    public final TextView pBmiCategory;

    @NonNull
    public final TextView pBmiHint;

    @NonNull
    public final TextView pBmiValue;

    /**
     * The only field whose class comes from this app rather than a library; bind checks it like
     * the others, and the view found must be a BmiView or the assignment in bind fails.
     */
    @NonNull
    public final BmiView pBmiView;

    @NonNull
    public final ChipGroup pFactsChips;

    @NonNull
    public final MaterialCardView pHeaderCard;

    @NonNull
    public final TextView pHeightValue;

    @NonNull
    public final TextView pName;

    @NonNull
    public final LinearLayout pRowBirth;

    @NonNull
    public final LinearLayout pRowHeight;

    @NonNull
    public final LinearLayout pRowSex;

    @NonNull
    public final NestedScrollView pScroll;

    @NonNull
    public final TextView pSexValue;

    @NonNull
    public final TextView pSubtitle;

    @NonNull
    public final MaterialToolbar pToolbar;

    @NonNull
    public final AppBarLayout pToolbarL;

    @NonNull
    public final TextView pWeightValue;

    /**
     * Receives the twenty children in the same order bind finds them, all non-null; it assigns
     * references only, so the binding and the view tree share the same view objects.
     */
    private ActivityProfileBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView pAvatar,
            @NonNull TextView pBirthValue, @NonNull LinearLayout pBmiBlock,
            @NonNull TextView pBmiCategory, @NonNull TextView pBmiHint,
            @NonNull TextView pBmiValue, @NonNull BmiView pBmiView,
            @NonNull ChipGroup pFactsChips, @NonNull MaterialCardView pHeaderCard,
            @NonNull TextView pHeightValue, @NonNull TextView pName,
            @NonNull LinearLayout pRowBirth, @NonNull LinearLayout pRowHeight,
            @NonNull LinearLayout pRowSex, @NonNull NestedScrollView pScroll,
            @NonNull TextView pSexValue, @NonNull TextView pSubtitle,
            @NonNull MaterialToolbar pToolbar, @NonNull AppBarLayout pToolbarL,
            @NonNull TextView pWeightValue) {
        this.rootView = rootView;
        this.pAvatar = pAvatar;
        this.pBirthValue = pBirthValue;
        this.pBmiBlock = pBmiBlock;
        this.pBmiCategory = pBmiCategory;
        this.pBmiHint = pBmiHint;
        this.pBmiValue = pBmiValue;
        this.pBmiView = pBmiView;
        this.pFactsChips = pFactsChips;
        this.pHeaderCard = pHeaderCard;
        this.pHeightValue = pHeightValue;
        this.pName = pName;
        this.pRowBirth = pRowBirth;
        this.pRowHeight = pRowHeight;
        this.pRowSex = pRowSex;
        this.pScroll = pScroll;
        this.pSexValue = pSexValue;
        this.pSubtitle = pSubtitle;
        this.pToolbar = pToolbar;
        this.pToolbarL = pToolbarL;
        this.pWeightValue = pWeightValue;
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower CoordinatorLayout return type, so callers
     * get the root without casting.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching; without a parent the inflater creates no layout
     * params for the root.
     */
    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so the returned view is the layout root itself, which
        // bind needs; when parent is given, the inflater still uses it to build the root's layout
        // params.
        View root = inflater.inflate(R.layout.activity_profile, parent, false);
        if (attachToParent) {
            // Attaching is done here instead; a null parent with attachToParent true throws
            // NullPointerException at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityProfileBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Twenty ids are tried in alphabetical order, each with findChildViewById, which searches
        // the descendants of rootView but not rootView itself. If, say, pBmiHint and pWeightValue
        // are both missing, the block exits at pBmiHint, the fifth check, and pWeightValue is
        // never looked up.
        missingId: {
            id = R.id.pAvatar;
            TextView pAvatar = ViewBindings.findChildViewById(rootView, id);
            if (pAvatar == null) {
                break missingId;
            }

            id = R.id.pBirthValue;
            TextView pBirthValue = ViewBindings.findChildViewById(rootView, id);
            if (pBirthValue == null) {
                break missingId;
            }

            id = R.id.pBmiBlock;
            LinearLayout pBmiBlock = ViewBindings.findChildViewById(rootView, id);
            if (pBmiBlock == null) {
                break missingId;
            }

            id = R.id.pBmiCategory;
            TextView pBmiCategory = ViewBindings.findChildViewById(rootView, id);
            if (pBmiCategory == null) {
                break missingId;
            }

            id = R.id.pBmiHint;
            TextView pBmiHint = ViewBindings.findChildViewById(rootView, id);
            if (pBmiHint == null) {
                break missingId;
            }

            id = R.id.pBmiValue;
            TextView pBmiValue = ViewBindings.findChildViewById(rootView, id);
            if (pBmiValue == null) {
                break missingId;
            }

            id = R.id.pBmiView;
            // findChildViewById is generic and the result is cast to the declared type, so a view
            // with this id that is not a BmiView throws ClassCastException here instead of
            // reaching the null check.
            BmiView pBmiView = ViewBindings.findChildViewById(rootView, id);
            if (pBmiView == null) {
                break missingId;
            }

            id = R.id.pFactsChips;
            ChipGroup pFactsChips = ViewBindings.findChildViewById(rootView, id);
            if (pFactsChips == null) {
                break missingId;
            }

            id = R.id.pHeaderCard;
            MaterialCardView pHeaderCard = ViewBindings.findChildViewById(rootView, id);
            if (pHeaderCard == null) {
                break missingId;
            }

            id = R.id.pHeightValue;
            TextView pHeightValue = ViewBindings.findChildViewById(rootView, id);
            if (pHeightValue == null) {
                break missingId;
            }

            id = R.id.pName;
            TextView pName = ViewBindings.findChildViewById(rootView, id);
            if (pName == null) {
                break missingId;
            }

            id = R.id.pRowBirth;
            LinearLayout pRowBirth = ViewBindings.findChildViewById(rootView, id);
            if (pRowBirth == null) {
                break missingId;
            }

            id = R.id.pRowHeight;
            LinearLayout pRowHeight = ViewBindings.findChildViewById(rootView, id);
            if (pRowHeight == null) {
                break missingId;
            }

            id = R.id.pRowSex;
            LinearLayout pRowSex = ViewBindings.findChildViewById(rootView, id);
            if (pRowSex == null) {
                break missingId;
            }

            id = R.id.pScroll;
            NestedScrollView pScroll = ViewBindings.findChildViewById(rootView, id);
            if (pScroll == null) {
                break missingId;
            }

            id = R.id.pSexValue;
            TextView pSexValue = ViewBindings.findChildViewById(rootView, id);
            if (pSexValue == null) {
                break missingId;
            }

            id = R.id.pSubtitle;
            TextView pSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (pSubtitle == null) {
                break missingId;
            }

            id = R.id.pToolbar;
            MaterialToolbar pToolbar = ViewBindings.findChildViewById(rootView, id);
            if (pToolbar == null) {
                break missingId;
            }

            id = R.id.pToolbarL;
            AppBarLayout pToolbarL = ViewBindings.findChildViewById(rootView, id);
            if (pToolbarL == null) {
                break missingId;
            }

            id = R.id.pWeightValue;
            TextView pWeightValue = ViewBindings.findChildViewById(rootView, id);
            if (pWeightValue == null) {
                break missingId;
            }

            // Casting the argument itself means a root of any class other than CoordinatorLayout
            // throws ClassCastException, even after all twenty lookups have passed.
            return new ActivityProfileBinding((CoordinatorLayout) rootView, pAvatar, pBirthValue,
                    pBmiBlock, pBmiCategory, pBmiHint, pBmiValue, pBmiView, pFactsChips,
                    pHeaderCard, pHeightValue, pName, pRowBirth, pRowHeight, pRowSex, pScroll,
                    pSexValue, pSubtitle, pToolbar, pToolbarL, pWeightValue);
        }
        // Only reached by a break, with id still holding the failed id; getResourceName gives its
        // package:type/entry form. The error is an unchecked NullPointerException, so callers need
        // no try block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
