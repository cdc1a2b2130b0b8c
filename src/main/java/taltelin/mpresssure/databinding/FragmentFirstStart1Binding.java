/*
 * Binds the fragment_first_start1 layout, a ConstraintLayout root with a CardView, six TextViews
 * and two ImageViews, to final public fields. inflate builds the tree from the layout and gives
 * its root to bind. bind looks up all nine children by id, in declaration order, before calling
 * the private constructor. A tree that lacks any of them produces a NullPointerException naming
 * the first missing id, and no binding.
 */
package taltelin.mpresssure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import taltelin.mpresssure.R;

public final class FragmentFirstStart1Binding implements ViewBinding {
    /**
     * Held privately and exposed only through getRoot, which returns this same object on every
     * call.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Required like every other child: a layout without a view with this id makes bind throw,
     * whether or not callers use the field.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final TextView fs1Female;

    @NonNull
    public final ImageView fs1FemaleI;

    @NonNull
    public final TextView fs1Male;

    @NonNull
    public final ImageView fs1MaleI;

    @NonNull
    public final TextView fs1SubTitle;

    @NonNull
    public final TextView fs1Title;

    @NonNull
    public final TextView fs1Title2;

    @NonNull
    public final TextView fs1Title3;

    private FragmentFirstStart1Binding(@NonNull ConstraintLayout rootView,
            @NonNull CardView cardView, @NonNull TextView fs1Female, @NonNull ImageView fs1FemaleI,
            @NonNull TextView fs1Male, @NonNull ImageView fs1MaleI, @NonNull TextView fs1SubTitle,
            @NonNull TextView fs1Title, @NonNull TextView fs1Title2, @NonNull TextView fs1Title3) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.fs1Female = fs1Female;
        this.fs1FemaleI = fs1FemaleI;
        this.fs1Male = fs1Male;
        this.fs1MaleI = fs1MaleI;
        this.fs1SubTitle = fs1SubTitle;
        this.fs1Title = fs1Title;
        this.fs1Title2 = fs1Title2;
        this.fs1Title3 = fs1Title3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFirstStart1Binding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent, so no container's layout parameters apply to the root and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFirstStart1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value the layout's own root, which bind needs. Calling
        // addView afterwards gives the same tree as inflating attached.
        View root = inflater.inflate(R.layout.fragment_first_start1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFirstStart1Binding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup so that it holds the failing id when a break exits.
        // For example, with fs1MaleI absent, id is R.id.fs1MaleI and the four later text views are
        // not searched.
        missingId: {
            id = R.id.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.fs1Female;
            TextView fs1Female = ViewBindings.findChildViewById(rootView, id);
            if (fs1Female == null) {
                break missingId;
            }

            id = R.id.fs1FemaleI;
            ImageView fs1FemaleI = ViewBindings.findChildViewById(rootView, id);
            if (fs1FemaleI == null) {
                break missingId;
            }

            id = R.id.fs1Male;
            TextView fs1Male = ViewBindings.findChildViewById(rootView, id);
            if (fs1Male == null) {
                break missingId;
            }

            id = R.id.fs1MaleI;
            ImageView fs1MaleI = ViewBindings.findChildViewById(rootView, id);
            if (fs1MaleI == null) {
                break missingId;
            }

            id = R.id.fs1SubTitle;
            TextView fs1SubTitle = ViewBindings.findChildViewById(rootView, id);
            if (fs1SubTitle == null) {
                break missingId;
            }

            id = R.id.fs1Title;
            TextView fs1Title = ViewBindings.findChildViewById(rootView, id);
            if (fs1Title == null) {
                break missingId;
            }

            id = R.id.fs1Title2;
            TextView fs1Title2 = ViewBindings.findChildViewById(rootView, id);
            if (fs1Title2 == null) {
                break missingId;
            }

            id = R.id.fs1Title3;
            TextView fs1Title3 = ViewBindings.findChildViewById(rootView, id);
            if (fs1Title3 == null) {
                break missingId;
            }

            // Reached only when all nine lookups returned views, so the constructor never gets a
            // null. The cast of the root to ConstraintLayout can still throw if the root has
            // another type.
            return new FragmentFirstStart1Binding((ConstraintLayout) rootView, cardView, fs1Female,
                    fs1FemaleI, fs1Male, fs1MaleI, fs1SubTitle, fs1Title, fs1Title2, fs1Title3);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
