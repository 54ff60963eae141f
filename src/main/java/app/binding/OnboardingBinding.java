/*
 * Inflates or wraps a layout whose root is a ConstraintLayout and exposes an image, a ViewPager, a
 * ScrollingPagerIndicator, a divider and three text views. Both inflate overloads end in bind,
 * which casts the root first and then finds each child by resource id, throwing a
 * NullPointerException with the name of the first id that is missing. contentLayout and the
 * private root field are the same object. Nothing here connects the indicator to the pager or
 * fills the views; that is left to whoever holds the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class OnboardingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is the root view itself, not a child found by id.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ViewPager pager;

    @NonNull
    public final ScrollingPagerIndicator pagerIndicator;

    /**
     * Typed as plain View, so whatever class the layout uses under this id is accepted.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView actionText;

    private OnboardingBinding(@NonNull ConstraintLayout rootView,
                              @NonNull ConstraintLayout contentLayout, @NonNull ImageView iconImage,
                              @NonNull ViewPager pager,
                              @NonNull ScrollingPagerIndicator pagerIndicator,
                              @NonNull View divider, @NonNull TextView titleText,
                              @NonNull TextView subtitleText, @NonNull TextView actionText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.pager = pager;
        this.pagerIndicator = pagerIndicator;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OnboardingBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters; attaching happens below and only when
        // asked for.
        View root = inflater.inflate(2131558441, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OnboardingBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
            // ClassCastException without any id being checked.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = 2131362234;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = 2131362992;
            // This is the support ViewPager, not ViewPager2; a view of the other class under this
            // id throws ClassCastException on assignment.
            ViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = 2131363341;
            ScrollingPagerIndicator pagerIndicator = ViewBindings.findChildViewById(rootView, id);
            if (pagerIndicator == null) {
                break missingId;
            }

            id = 2131363478;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = 2131363530;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131363555;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131363638;
            TextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            // rootView and contentLayout are passed as the same object, so getRoot and
            // contentLayout refer to one view.
            return new OnboardingBinding((ConstraintLayout) rootView, contentLayout, iconImage, pager,
                    pagerIndicator, divider, titleText, subtitleText, actionText);
        }
        // Reached only through a break, so id holds the lookup that returned null and its resource
        // name goes into the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
