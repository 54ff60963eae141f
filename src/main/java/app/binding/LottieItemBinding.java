/*
 * Binds a LinearLayout-rooted item layout to typed fields: three RelativeLayout rows, a
 * FrameLayout, six images, two Lottie animation views and four text views. inflate loads the
 * layout and passes its root to bind. bind resolves sixteen children by id in a fixed order and
 * throws on the first that is absent. The instance keeps only references, so it stays valid as
 * long as that view tree does. getRoot returns the root that bind cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieItemBinding implements ViewBinding {
    /**
     * Not looked up by id: bind casts the view it receives, so a root that is not a LinearLayout
     * fails there with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout firstRow;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView icon1;

    @NonNull
    public final ImageView icon2;

    @NonNull
    public final ImageView icon3;

    @NonNull
    public final ImageView icon4;

    @NonNull
    public final ImageView icon5;

    @NonNull
    public final ImageView icon6;

    @NonNull
    public final RelativeLayout secondRow;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final LottieAnimationView animationOne;

    @NonNull
    public final LottieAnimationView animationTwo;

    @NonNull
    public final RelativeLayout thirdRow;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    /**
     * Only bind creates instances, and only after every lookup has succeeded, so no field is ever
     * null. Parameters follow the field order and the lookup order, so an added view must be
     * inserted in the same place in all three.
     */
    private LottieItemBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout firstRow,
            @NonNull TextView titleText, @NonNull ImageView icon1, @NonNull ImageView icon2,
            @NonNull ImageView icon3, @NonNull ImageView icon4, @NonNull ImageView icon5,
            @NonNull ImageView icon6, @NonNull RelativeLayout secondRow,
            @NonNull FrameLayout frame, @NonNull LottieAnimationView animationOne,
            @NonNull LottieAnimationView animationTwo, @NonNull RelativeLayout thirdRow,
            @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree) {
        this.rootView = rootView;
        this.firstRow = firstRow;
        this.titleText = titleText;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.icon5 = icon5;
        this.icon6 = icon6;
        this.secondRow = secondRow;
        this.frame = frame;
        this.animationOne = animationOne;
        this.animationTwo = animationTwo;
        this.thirdRow = thirdRow;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LottieItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes get no parent to build params from; the
        // view is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LottieItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent but never attaches here, so the returned view is the layout
        // root, not the parent. Attachment is done separately with addView.
        View root = inflater.inflate(2131558632, parent, false);
        // Passing attachToParent as true requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LottieItemBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be named in the error.
        int id;
        // Each null result breaks out of this labeled block, skipping the return, and leaves id
        // holding the id that failed. For example, if icon3 is missing, firstRow, titleText, icon1
        // and icon2 have been found, id holds the fifth value, and the message names that
        // resource.
        missingId: {
            id = 2131362114;
            // findChildViewById searches the root's descendants, not the root itself, which is why
            // the root is cast at the end instead of being looked up.
            RelativeLayout firstRow = ViewBindings.findChildViewById(rootView, id);
            if (firstRow == null) {
                break missingId;
            }

            id = 2131362385;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131362545;
            // The result is cast to the declared type at this assignment, so a view of another
            // class under this id throws ClassCastException rather than the missing-view error.
            ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
            if (icon1 == null) {
                break missingId;
            }

            id = 2131362546;
            ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
            if (icon2 == null) {
                break missingId;
            }

            id = 2131362547;
            ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
            if (icon3 == null) {
                break missingId;
            }

            id = 2131362548;
            ImageView icon4 = ViewBindings.findChildViewById(rootView, id);
            if (icon4 == null) {
                break missingId;
            }

            id = 2131362637;
            ImageView icon5 = ViewBindings.findChildViewById(rootView, id);
            if (icon5 == null) {
                break missingId;
            }

            id = 2131362682;
            ImageView icon6 = ViewBindings.findChildViewById(rootView, id);
            if (icon6 == null) {
                break missingId;
            }

            id = 2131362732;
            RelativeLayout secondRow = ViewBindings.findChildViewById(rootView, id);
            if (secondRow == null) {
                break missingId;
            }

            id = 2131362733;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = 2131362831;
            // The animation views are only located here; nothing in bind loads, starts or
            // configures them.
            LottieAnimationView animationOne = ViewBindings.findChildViewById(rootView, id);
            if (animationOne == null) {
                break missingId;
            }

            id = 2131362834;
            LottieAnimationView animationTwo = ViewBindings.findChildViewById(rootView, id);
            if (animationTwo == null) {
                break missingId;
            }

            id = 2131363116;
            RelativeLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
            if (thirdRow == null) {
                break missingId;
            }

            id = 2131363382;
            TextView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = 2131363675;
            TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = 2131363676;
            TextView labelThree = ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            // Every lookup has passed at this point. The cast of the root is the only check that
            // can still throw.
            return new LottieItemBinding((LinearLayout) rootView, firstRow, titleText, icon1, icon2,
                    icon3, icon4, icon5, icon6, secondRow, frame, animationOne, animationTwo,
                    thirdRow, labelOne, labelTwo, labelThree);
        }
        // Only reached through a break; getResourceName turns the numeric id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
