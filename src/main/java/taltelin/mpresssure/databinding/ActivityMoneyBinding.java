/*
 * Holds typed references to 48 views of R.layout.activity_money plus its ConstraintLayout root, so
 * callers read fields instead of looking views up by id. Control runs inflate, then bind, then the
 * private constructor. inflate builds the view tree. bind looks up every id under the root in a
 * fixed order and, only when all are found, passes the root and the views to the constructor. The
 * first absent id stops bind with a NullPointerException naming that id, so an instance never
 * exists with a missing view. The object holds no state beyond these final references, which are
 * set once and never change.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import taltelin.mpresssure.R;

/**
 * Instances come only from bind, because the constructor is private, so every instance has passed
 * bind's null checks on all of its views.
 */
public final class ActivityMoneyBinding implements ViewBinding {
    /**
     * The top view of the inflated layout. bind casts its argument to ConstraintLayout at the
     * final step, so a layout whose top view is another class fails there with ClassCastException
     * after all lookups succeed.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public view field below is non-null for the life of the object. The constructor is
     * reached only from bind, which calls it only after checking every one of these views against
     * null.
     */
    @NonNull
    public final LinearLayout am3ErrorL;

    @NonNull
    public final LinearLayout am3L1;

    @NonNull
    public final TextView am3L1P;

    @NonNull
    public final TextView am3L1PM;

    @NonNull
    public final TextView am3L1Title;

    @NonNull
    public final LinearLayout am3L2;

    @NonNull
    public final TextView am3L2P;

    @NonNull
    public final TextView am3L2PM;

    @NonNull
    public final TextView am3L2Title;

    /**
     * Typed as ConstraintLayout, unlike the LinearLayout fields am3L1 and am3L2. Each field type
     * must match the class the layout declares for its id, or the assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final ConstraintLayout am3L3;

    @NonNull
    public final TextView am3L3P;

    @NonNull
    public final TextView am3L3PCrossed;

    @NonNull
    public final TextView am3L3PM;

    @NonNull
    public final TextView am3L3Title;

    @NonNull
    public final LinearLayout am3LoadingL;

    @NonNull
    public final TextView am3PayComment;

    @NonNull
    public final TextView am3Policy;

    @NonNull
    public final TextView am3Restore;

    @NonNull
    public final TextView am3Subscribe;

    @NonNull
    public final LinearLayout am3SubscribeL;

    @NonNull
    public final TextView am3Terms;

    @NonNull
    public final ImageView amF1Icon;

    @NonNull
    public final TextView amF1Text;

    @NonNull
    public final TextView amF1Title;

    @NonNull
    public final ImageView amF2Icon;

    @NonNull
    public final TextView amF2Text;

    @NonNull
    public final TextView amF2Title;

    @NonNull
    public final ImageView amF3Icon;

    @NonNull
    public final TextView amF3Text;

    @NonNull
    public final TextView amF3Title;

    @NonNull
    public final ConstraintLayout amFeatures;

    /**
     * A Guideline is a View subclass that draws nothing. It is still found by id like the others,
     * so it must exist in the layout or bind fails.
     */
    @NonNull
    public final Guideline amGl;

    @NonNull
    public final ImageView amHeart;

    @NonNull
    public final ConstraintLayout amHeroFeatureL;

    @NonNull
    public final ImageView amHeroIcon;

    @NonNull
    public final TextView amHeroRibbon;

    @NonNull
    public final TextView amHeroText;

    @NonNull
    public final TextView amHeroTitle;

    @NonNull
    public final TextView amMore;

    @NonNull
    public final TextView amTitle;

    @NonNull
    public final TextView amTitle2;

    @NonNull
    public final TextView amTitle3;

    /**
     * MaterialToolbar and AppBarLayout come from the Material Components library. Like the other
     * fields, they are located by id anywhere below rootView, not only among its direct children.
     */
    @NonNull
    public final MaterialToolbar amToolbarM2;

    @NonNull
    public final AppBarLayout amTopM2;

    @NonNull
    public final ImageView amTopViewBg;

    @NonNull
    public final TextView m2Price;

    @NonNull
    public final LinearLayout m2PriceL;

    @NonNull
    public final ConstraintLayout m2SubL;

    /**
     * Stores the arguments without checks of its own and relies on bind having found every view.
     * Many parameters share the type TextView, so their order must match the argument list in bind
     * exactly; a swap would still compile but would bind the wrong views.
     */
    private ActivityMoneyBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull LinearLayout am3ErrorL,
                                 @NonNull LinearLayout am3L1,
                                 @NonNull TextView am3L1P,
                                 @NonNull TextView am3L1PM,
                                 @NonNull TextView am3L1Title,
                                 @NonNull LinearLayout am3L2,
                                 @NonNull TextView am3L2P,
                                 @NonNull TextView am3L2PM,
                                 @NonNull TextView am3L2Title,
                                 @NonNull ConstraintLayout am3L3,
                                 @NonNull TextView am3L3P,
                                 @NonNull TextView am3L3PCrossed,
                                 @NonNull TextView am3L3PM,
                                 @NonNull TextView am3L3Title,
                                 @NonNull LinearLayout am3LoadingL,
                                 @NonNull TextView am3PayComment,
                                 @NonNull TextView am3Policy,
                                 @NonNull TextView am3Restore,
                                 @NonNull TextView am3Subscribe,
                                 @NonNull LinearLayout am3SubscribeL,
                                 @NonNull TextView am3Terms,
                                 @NonNull ImageView amF1Icon,
                                 @NonNull TextView amF1Text,
                                 @NonNull TextView amF1Title,
                                 @NonNull ImageView amF2Icon,
                                 @NonNull TextView amF2Text,
                                 @NonNull TextView amF2Title,
                                 @NonNull ImageView amF3Icon,
                                 @NonNull TextView amF3Text,
                                 @NonNull TextView amF3Title,
                                 @NonNull ConstraintLayout amFeatures,
                                 @NonNull Guideline amGl,
                                 @NonNull ImageView amHeart,
                                 @NonNull ConstraintLayout amHeroFeatureL,
                                 @NonNull ImageView amHeroIcon,
                                 @NonNull TextView amHeroRibbon,
                                 @NonNull TextView amHeroText,
                                 @NonNull TextView amHeroTitle,
                                 @NonNull TextView amMore,
                                 @NonNull TextView amTitle,
                                 @NonNull TextView amTitle2,
                                 @NonNull TextView amTitle3,
                                 @NonNull MaterialToolbar amToolbarM2,
                                 @NonNull AppBarLayout amTopM2,
                                 @NonNull ImageView amTopViewBg,
                                 @NonNull TextView m2Price,
                                 @NonNull LinearLayout m2PriceL,
                                 @NonNull ConstraintLayout m2SubL) {
        this.rootView = rootView;
        this.am3ErrorL = am3ErrorL;
        this.am3L1 = am3L1;
        this.am3L1P = am3L1P;
        this.am3L1PM = am3L1PM;
        this.am3L1Title = am3L1Title;
        this.am3L2 = am3L2;
        this.am3L2P = am3L2P;
        this.am3L2PM = am3L2PM;
        this.am3L2Title = am3L2Title;
        this.am3L3 = am3L3;
        this.am3L3P = am3L3P;
        this.am3L3PCrossed = am3L3PCrossed;
        this.am3L3PM = am3L3PM;
        this.am3L3Title = am3L3Title;
        this.am3LoadingL = am3LoadingL;
        this.am3PayComment = am3PayComment;
        this.am3Policy = am3Policy;
        this.am3Restore = am3Restore;
        this.am3Subscribe = am3Subscribe;
        this.am3SubscribeL = am3SubscribeL;
        this.am3Terms = am3Terms;
        this.amF1Icon = amF1Icon;
        this.amF1Text = amF1Text;
        this.amF1Title = amF1Title;
        this.amF2Icon = amF2Icon;
        this.amF2Text = amF2Text;
        this.amF2Title = amF2Title;
        this.amF3Icon = amF3Icon;
        this.amF3Text = amF3Text;
        this.amF3Title = amF3Title;
        this.amFeatures = amFeatures;
        this.amGl = amGl;
        this.amHeart = amHeart;
        this.amHeroFeatureL = amHeroFeatureL;
        this.amHeroIcon = amHeroIcon;
        this.amHeroRibbon = amHeroRibbon;
        this.amHeroText = amHeroText;
        this.amHeroTitle = amHeroTitle;
        this.amMore = amMore;
        this.amTitle = amTitle;
        this.amTitle2 = amTitle2;
        this.amTitle3 = amTitle3;
        this.amToolbarM2 = amToolbarM2;
        this.amTopM2 = amTopM2;
        this.amTopViewBg = amTopViewBg;
        this.m2Price = m2Price;
        this.m2PriceL = m2PriceL;
        this.m2SubL = m2SubL;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMoneyBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching. With a null parent, LayoutInflater builds no
        // LayoutParams from the root's layout_* attributes until something adds the view to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMoneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build LayoutParams suited to parent without
        // adding the view. With attachToRoot true, LayoutInflater would return parent instead of
        // the new root, and bind needs the new root.
        View root = inflater.inflate(R.layout.activity_money, parent, false);
        // addView is called on parent, so attachToParent true with a null parent throws
        // NullPointerException; callers that attach must supply a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMoneyBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id whose
        // lookup failed, for the error message below.
        int id;
        // The labeled block acts as a forward jump. Any break skips straight to the error code
        // after the block, while the success path leaves through the return at its end.
        missingId:
        {
            // Each step assigns id first and only then looks it up, so a break always leaves id
            // naming the view just found missing. Lookups run in this fixed order, so when several
            // ids are absent only the first in this order is reported.
            id = R.id.am3ErrorL;
            // findChildViewById is generic over the view type, so the assignment casts the result
            // to LinearLayout. A view of another class under this id throws ClassCastException
            // here rather than returning null.
            LinearLayout am3ErrorL = ViewBindings.findChildViewById(rootView, id);
            if (am3ErrorL == null) {
                break missingId;
            }

            id = R.id.am3L1;
            LinearLayout am3L1 = ViewBindings.findChildViewById(rootView, id);
            if (am3L1 == null) {
                break missingId;
            }

            id = R.id.am3L1P;
            TextView am3L1P = ViewBindings.findChildViewById(rootView, id);
            if (am3L1P == null) {
                break missingId;
            }

            id = R.id.am3L1PM;
            TextView am3L1PM = ViewBindings.findChildViewById(rootView, id);
            if (am3L1PM == null) {
                break missingId;
            }

            id = R.id.am3L1Title;
            TextView am3L1Title = ViewBindings.findChildViewById(rootView, id);
            if (am3L1Title == null) {
                break missingId;
            }

            id = R.id.am3L2;
            LinearLayout am3L2 = ViewBindings.findChildViewById(rootView, id);
            if (am3L2 == null) {
                break missingId;
            }

            id = R.id.am3L2P;
            TextView am3L2P = ViewBindings.findChildViewById(rootView, id);
            if (am3L2P == null) {
                break missingId;
            }

            id = R.id.am3L2PM;
            TextView am3L2PM = ViewBindings.findChildViewById(rootView, id);
            if (am3L2PM == null) {
                break missingId;
            }

            id = R.id.am3L2Title;
            TextView am3L2Title = ViewBindings.findChildViewById(rootView, id);
            if (am3L2Title == null) {
                break missingId;
            }

            id = R.id.am3L3;
            ConstraintLayout am3L3 = ViewBindings.findChildViewById(rootView, id);
            if (am3L3 == null) {
                break missingId;
            }

            id = R.id.am3L3P;
            TextView am3L3P = ViewBindings.findChildViewById(rootView, id);
            if (am3L3P == null) {
                break missingId;
            }

            id = R.id.am3L3PCrossed;
            TextView am3L3PCrossed = ViewBindings.findChildViewById(rootView, id);
            if (am3L3PCrossed == null) {
                break missingId;
            }

            id = R.id.am3L3PM;
            TextView am3L3PM = ViewBindings.findChildViewById(rootView, id);
            if (am3L3PM == null) {
                break missingId;
            }

            id = R.id.am3L3Title;
            TextView am3L3Title = ViewBindings.findChildViewById(rootView, id);
            if (am3L3Title == null) {
                break missingId;
            }

            id = R.id.am3LoadingL;
            LinearLayout am3LoadingL = ViewBindings.findChildViewById(rootView, id);
            if (am3LoadingL == null) {
                break missingId;
            }

            id = R.id.am3PayComment;
            TextView am3PayComment = ViewBindings.findChildViewById(rootView, id);
            if (am3PayComment == null) {
                break missingId;
            }

            id = R.id.am3Policy;
            TextView am3Policy = ViewBindings.findChildViewById(rootView, id);
            if (am3Policy == null) {
                break missingId;
            }

            id = R.id.am3Restore;
            TextView am3Restore = ViewBindings.findChildViewById(rootView, id);
            if (am3Restore == null) {
                break missingId;
            }

            id = R.id.am3Subscribe;
            TextView am3Subscribe = ViewBindings.findChildViewById(rootView, id);
            if (am3Subscribe == null) {
                break missingId;
            }

            id = R.id.am3SubscribeL;
            LinearLayout am3SubscribeL = ViewBindings.findChildViewById(rootView, id);
            if (am3SubscribeL == null) {
                break missingId;
            }

            id = R.id.am3Terms;
            TextView am3Terms = ViewBindings.findChildViewById(rootView, id);
            if (am3Terms == null) {
                break missingId;
            }

            id = R.id.amF1Icon;
            ImageView amF1Icon = ViewBindings.findChildViewById(rootView, id);
            if (amF1Icon == null) {
                break missingId;
            }

            id = R.id.amF1Text;
            TextView amF1Text = ViewBindings.findChildViewById(rootView, id);
            if (amF1Text == null) {
                break missingId;
            }

            id = R.id.amF1Title;
            TextView amF1Title = ViewBindings.findChildViewById(rootView, id);
            if (amF1Title == null) {
                break missingId;
            }

            id = R.id.amF2Icon;
            ImageView amF2Icon = ViewBindings.findChildViewById(rootView, id);
            if (amF2Icon == null) {
                break missingId;
            }

            id = R.id.amF2Text;
            TextView amF2Text = ViewBindings.findChildViewById(rootView, id);
            if (amF2Text == null) {
                break missingId;
            }

            id = R.id.amF2Title;
            TextView amF2Title = ViewBindings.findChildViewById(rootView, id);
            if (amF2Title == null) {
                break missingId;
            }

            id = R.id.amF3Icon;
            ImageView amF3Icon = ViewBindings.findChildViewById(rootView, id);
            if (amF3Icon == null) {
                break missingId;
            }

            id = R.id.amF3Text;
            TextView amF3Text = ViewBindings.findChildViewById(rootView, id);
            if (amF3Text == null) {
                break missingId;
            }

            id = R.id.amF3Title;
            TextView amF3Title = ViewBindings.findChildViewById(rootView, id);
            if (amF3Title == null) {
                break missingId;
            }

            id = R.id.amFeatures;
            ConstraintLayout amFeatures = ViewBindings.findChildViewById(rootView, id);
            if (amFeatures == null) {
                break missingId;
            }

            // A Guideline missing from the layout stops binding just like a visible view would,
            // because every id is required.
            id = R.id.amGl;
            Guideline amGl = ViewBindings.findChildViewById(rootView, id);
            if (amGl == null) {
                break missingId;
            }

            id = R.id.amHeart;
            ImageView amHeart = ViewBindings.findChildViewById(rootView, id);
            if (amHeart == null) {
                break missingId;
            }

            id = R.id.amHeroFeatureL;
            ConstraintLayout amHeroFeatureL = ViewBindings.findChildViewById(rootView, id);
            if (amHeroFeatureL == null) {
                break missingId;
            }

            id = R.id.amHeroIcon;
            ImageView amHeroIcon = ViewBindings.findChildViewById(rootView, id);
            if (amHeroIcon == null) {
                break missingId;
            }

            id = R.id.amHeroRibbon;
            TextView amHeroRibbon = ViewBindings.findChildViewById(rootView, id);
            if (amHeroRibbon == null) {
                break missingId;
            }

            id = R.id.amHeroText;
            TextView amHeroText = ViewBindings.findChildViewById(rootView, id);
            if (amHeroText == null) {
                break missingId;
            }

            id = R.id.amHeroTitle;
            TextView amHeroTitle = ViewBindings.findChildViewById(rootView, id);
            if (amHeroTitle == null) {
                break missingId;
            }

            id = R.id.amMore;
            TextView amMore = ViewBindings.findChildViewById(rootView, id);
            if (amMore == null) {
                break missingId;
            }

            id = R.id.amTitle;
            TextView amTitle = ViewBindings.findChildViewById(rootView, id);
            if (amTitle == null) {
                break missingId;
            }

            id = R.id.amTitle2;
            TextView amTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (amTitle2 == null) {
                break missingId;
            }

            id = R.id.amTitle3;
            TextView amTitle3 = ViewBindings.findChildViewById(rootView, id);
            if (amTitle3 == null) {
                break missingId;
            }

            id = R.id.amToolbarM2;
            MaterialToolbar amToolbarM2 = ViewBindings.findChildViewById(rootView, id);
            if (amToolbarM2 == null) {
                break missingId;
            }

            id = R.id.amTopM2;
            AppBarLayout amTopM2 = ViewBindings.findChildViewById(rootView, id);
            if (amTopM2 == null) {
                break missingId;
            }

            id = R.id.amTopViewBg;
            ImageView amTopViewBg = ViewBindings.findChildViewById(rootView, id);
            if (amTopViewBg == null) {
                break missingId;
            }

            id = R.id.m2Price;
            TextView m2Price = ViewBindings.findChildViewById(rootView, id);
            if (m2Price == null) {
                break missingId;
            }

            id = R.id.m2PriceL;
            LinearLayout m2PriceL = ViewBindings.findChildViewById(rootView, id);
            if (m2PriceL == null) {
                break missingId;
            }

            // The last of the 48 checks. Reaching the return below means every local holds a
            // non-null view of the declared class.
            id = R.id.m2SubL;
            ConstraintLayout m2SubL = ViewBindings.findChildViewById(rootView, id);
            if (m2SubL == null) {
                break missingId;
            }

            // The arguments follow the constructor's parameter order one for one. The rootView
            // cast is the only check still pending at this point.
            return new ActivityMoneyBinding((ConstraintLayout) rootView, am3ErrorL, am3L1, am3L1P, am3L1PM,
                    am3L1Title, am3L2, am3L2P, am3L2PM, am3L2Title, am3L3, am3L3P, am3L3PCrossed, am3L3PM, am3L3Title,
                    am3LoadingL, am3PayComment, am3Policy, am3Restore, am3Subscribe, am3SubscribeL, am3Terms, amF1Icon,
                    amF1Text, amF1Title, amF2Icon, amF2Text, amF2Title, amF3Icon, amF3Text, amF3Title, amFeatures, amGl,
                    amHeart, amHeroFeatureL, amHeroIcon, amHeroRibbon, amHeroText, amHeroTitle, amMore, amTitle, amTitle2,
                    amTitle3, amToolbarM2, amTopM2, amTopViewBg, m2Price, m2PriceL, m2SubL);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full name.
        // For example, if am3L2 is absent, the message becomes "Missing required view with ID: "
        // followed by "<package>:id/am3L2". The local reuses the label's name without conflict,
        // because Java keeps labels in a separate namespace.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception replaces a return value, so a caller never receives a binding with any
        // view missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }
}
