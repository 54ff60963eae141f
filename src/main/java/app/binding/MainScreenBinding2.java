/*
 * Inflates or wraps a screen layout whose root is a SwipeRefreshLayout and exposes its child views
 * as typed public fields. Both inflate overloads end in bind, which finds each child by resource
 * id in a fixed order and stops at the first one missing, throwing a NullPointerException with
 * that id's resource name. The refreshLayout field is not looked up: it is the root itself, so it
 * and the private root field hold the same object. The constructor is private, so a binding exists
 * only after every lookup succeeded and every field is non-null for its whole life.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;

public final class MainScreenBinding2 implements ViewBinding {
    /**
     * Holds the same SwipeRefreshLayout object as refreshLayout, since bind fills both from the
     * one view it was given.
     */
    @NonNull
    private final SwipeRefreshLayout rootView;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final ImageView iconOne;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconTwo;

    @NonNull
    public final ImageView iconThree;

    @NonNull
    public final ImageView iconFour;

    @NonNull
    public final ImageView iconFive;

    @NonNull
    public final LottieAnimationView animationOne;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final ConstraintLayout panelOne;

    @NonNull
    public final LinearLayout panelTwo;

    @NonNull
    public final LinearLayoutCompat linearCompat;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final ConstraintLayout panelThree;

    @NonNull
    public final LinearLayout panelFour;

    @NonNull
    public final ConstraintLayout panelFive;

    @NonNull
    public final LinearLayout panelSix;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final ConstraintLayout panelSeven;

    @NonNull
    public final LinearLayout panelEight;

    @NonNull
    public final LinearLayout panelNine;

    @NonNull
    public final LottieAnimationView animationTwo;

    @NonNull
    public final LottieAnimationView animationThree;

    /**
     * Not a child lookup but the root view cast to SwipeRefreshLayout, so it can never be the
     * cause of a missing-view error.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelFour;

    @NonNull
    public final TextView labelFive;

    /**
     * Only bind calls this, after all lookups have returned non-null views, which is what makes
     * the non-null annotations on the fields hold.
     */
    private MainScreenBinding2(@NonNull SwipeRefreshLayout rootView,
                               @NonNull ConstraintLayout headerLayout, @NonNull ImageView iconOne,
                               @NonNull TextView titleText, @NonNull ImageView iconTwo,
                               @NonNull ImageView iconThree, @NonNull ImageView iconFour,
                               @NonNull ImageView iconFive,
                               @NonNull LottieAnimationView animationOne,
                               @NonNull TextView labelOne, @NonNull ConstraintLayout panelOne,
                               @NonNull LinearLayout panelTwo,
                               @NonNull LinearLayoutCompat linearCompat,
                               @NonNull FrameLayout frameContainer,
                               @NonNull ConstraintLayout panelThree,
                               @NonNull LinearLayout panelFour,
                               @NonNull ConstraintLayout panelFive,
                               @NonNull LinearLayout panelSix, @NonNull TextView labelTwo,
                               @NonNull ConstraintLayout panelSeven,
                               @NonNull LinearLayout panelEight,
                               @NonNull LinearLayout panelNine,
                               @NonNull LottieAnimationView animationTwo,
                               @NonNull LottieAnimationView animationThree,
                               @NonNull SwipeRefreshLayout refreshLayout,
                               @NonNull ViewPager2 viewPager, @NonNull TextView labelThree,
                               @NonNull TextView labelFour, @NonNull TextView labelFive) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.iconOne = iconOne;
        this.titleText = titleText;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.animationOne = animationOne;
        this.labelOne = labelOne;
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
        this.linearCompat = linearCompat;
        this.frameContainer = frameContainer;
        this.panelThree = panelThree;
        this.panelFour = panelFour;
        this.panelFive = panelFive;
        this.panelSix = panelSix;
        this.labelTwo = labelTwo;
        this.panelSeven = panelSeven;
        this.panelEight = panelEight;
        this.panelNine = panelNine;
        this.animationTwo = animationTwo;
        this.animationThree = animationThree;
        this.refreshLayout = refreshLayout;
        this.viewPager = viewPager;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
    }

    /**
     * Returns the view the binding was built from; when inflated without attaching, the caller
     * must add this view to a parent or set it as content.
     */
    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the XML layout parameters of the root are not
        // resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainScreenBinding2 inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters; attaching is done below so it happens
        // only when asked for.
        View root = inflater.inflate(2131558620, parent, false);
        // attachToParent needs a non-null parent: with a null parent, addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainScreenBinding2 bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Lookups run top to bottom and stop at the first null, so when several views are missing
        // only the earliest in this sequence is named in the error.
        missingId: {
            id = 2131361884;
            // findChildViewById searches the root's children and their descendants but not the
            // root itself, and the result is cast to the declared type, so a view of another class
            // under this id throws ClassCastException here.
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = 2131362250;
            ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
            if (iconOne == null) {
                break missingId;
            }

            id = 2131362251;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131362550;
            ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
            if (iconTwo == null) {
                break missingId;
            }

            id = 2131362615;
            ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
            if (iconThree == null) {
                break missingId;
            }

            id = 2131362648;
            ImageView iconFour = ViewBindings.findChildViewById(rootView, id);
            if (iconFour == null) {
                break missingId;
            }

            id = 2131362658;
            ImageView iconFive = ViewBindings.findChildViewById(rootView, id);
            if (iconFive == null) {
                break missingId;
            }

            id = 2131362743;
            LottieAnimationView animationOne = ViewBindings.findChildViewById(rootView, id);
            if (animationOne == null) {
                break missingId;
            }

            id = 2131362744;
            TextView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = 2131362746;
            ConstraintLayout panelOne = ViewBindings.findChildViewById(rootView, id);
            if (panelOne == null) {
                break missingId;
            }

            id = 2131362747;
            LinearLayout panelTwo = ViewBindings.findChildViewById(rootView, id);
            if (panelTwo == null) {
                break missingId;
            }

            id = 2131362788;
            LinearLayoutCompat linearCompat = ViewBindings.findChildViewById(rootView, id);
            if (linearCompat == null) {
                break missingId;
            }

            id = 2131362820;
            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            id = 2131363019;
            ConstraintLayout panelThree = ViewBindings.findChildViewById(rootView, id);
            if (panelThree == null) {
                break missingId;
            }

            id = 2131363020;
            LinearLayout panelFour = ViewBindings.findChildViewById(rootView, id);
            if (panelFour == null) {
                break missingId;
            }

            // This id is looked up after the two above it although its number is lower; the order
            // only decides which missing view is reported first.
            id = 2131363018;
            ConstraintLayout panelFive = ViewBindings.findChildViewById(rootView, id);
            if (panelFive == null) {
                break missingId;
            }

            id = 2131363229;
            LinearLayout panelSix = ViewBindings.findChildViewById(rootView, id);
            if (panelSix == null) {
                break missingId;
            }

            id = 2131363233;
            TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = 2131363234;
            ConstraintLayout panelSeven = ViewBindings.findChildViewById(rootView, id);
            if (panelSeven == null) {
                break missingId;
            }

            id = 2131363235;
            LinearLayout panelEight = ViewBindings.findChildViewById(rootView, id);
            if (panelEight == null) {
                break missingId;
            }

            id = 2131363260;
            LinearLayout panelNine = ViewBindings.findChildViewById(rootView, id);
            if (panelNine == null) {
                break missingId;
            }

            id = 2131363261;
            LottieAnimationView animationTwo = ViewBindings.findChildViewById(rootView, id);
            if (animationTwo == null) {
                break missingId;
            }

            id = 2131363480;
            LottieAnimationView animationThree = ViewBindings.findChildViewById(rootView, id);
            if (animationThree == null) {
                break missingId;
            }

            // The root is cast here, between lookups, so a root that is not a SwipeRefreshLayout
            // fails with ClassCastException before the remaining views are searched.
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

            id = 2131363479;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = 2131363507;
            TextView labelThree = ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = 2131363639;
            TextView labelFour = ViewBindings.findChildViewById(rootView, id);
            if (labelFour == null) {
                break missingId;
            }

            id = 2131363641;
            TextView labelFive = ViewBindings.findChildViewById(rootView, id);
            if (labelFive == null) {
                break missingId;
            }

            // The root reaches the constructor twice: once as the root and once as refreshLayout,
            // both the same object.
            return new MainScreenBinding2((SwipeRefreshLayout) rootView, headerLayout, iconOne,
                    titleText, iconTwo, iconThree, iconFour, iconFive, animationOne, labelOne,
                    panelOne, panelTwo, linearCompat, frameContainer, panelThree, panelFour,
                    panelFive, panelSix, labelTwo, panelSeven, panelEight, panelNine, animationTwo,
                    animationThree, refreshLayout, viewPager, labelThree, labelFour, labelFive);
        }
        // Reached only through a break, so id names the lookup that returned null; getResourceName
        // turns it into the package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The binding never returns with some views missing; the whole bind fails instead.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
