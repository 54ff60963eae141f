/*
 * Collects typed references for a screen layout with a header row, icon images, two Lottie
 * animation views, a toolbar row, and title and subtitle texts. inflate loads the layout and, if
 * asked, adds it to a parent by hand; bind then resolves each child by id. The first child that is
 * not found ends in a NullPointerException carrying its resource name. The root RelativeLayout is
 * held both as the private root and as footerLayout, and getRoot returns it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

public final class SplashBinding implements ViewBinding {
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final ConstraintLayout containerLayout;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final ImageView menuIcon;
    @NonNull
    public final ImageView infoIcon;
    /**
     * The two animation views are looked up under separate ids. Nothing in this class starts their
     * playback or links them.
     */
    @NonNull
    public final LottieAnimationView introAnimation;
    @NonNull
    public final LottieAnimationView loopAnimation;
    @NonNull
    public final LinearLayoutCompat toolbarLayout;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final RelativeLayout footerLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    /*
     * imgCallAnswerHangupSlide, imgCallAnswerHangupSlideImg and ivRejectSms are the same views as
     * headerLayout, iconImage and infoIcon, under their ids' names, which SlideAnswerCallScreen reads.
     */

    @NonNull
    public final RelativeLayout imgCallAnswerHangupSlide;

    @NonNull
    public final ImageView imgCallAnswerHangupSlideImg;

    @NonNull
    public final ImageView ivRejectSms;

    /**
     * The constructor takes seventeen view parameters, and the last three receive views that were
     * also passed earlier. Because it is private, bind is the only way to build an instance.
     */
    private SplashBinding(@NonNull RelativeLayout rootLayout, @NonNull LinearLayout contentLayout, @NonNull RelativeLayout headerLayout, @NonNull ImageView iconImage, @NonNull ConstraintLayout containerLayout, @NonNull ImageView closeIcon, @NonNull ImageView menuIcon, @NonNull ImageView infoIcon, @NonNull LottieAnimationView introAnimation, @NonNull LottieAnimationView loopAnimation, @NonNull LinearLayoutCompat toolbarLayout, @NonNull RelativeLayout footerLayout, @NonNull TextView titleText, @NonNull TextView subtitleText,
            @NonNull RelativeLayout imgCallAnswerHangupSlide,
            @NonNull ImageView imgCallAnswerHangupSlideImg,
            @NonNull ImageView ivRejectSms) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.iconImage = iconImage;
        this.containerLayout = containerLayout;
        this.closeIcon = closeIcon;
        this.menuIcon = menuIcon;
        this.infoIcon = infoIcon;
        this.introAnimation = introAnimation;
        this.loopAnimation = loopAnimation;
        this.toolbarLayout = toolbarLayout;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.imgCallAnswerHangupSlide = imgCallAnswerHangupSlide;
        this.imgCallAnswerHangupSlideImg = imgCallAnswerHangupSlideImg;
        this.ivRejectSms = ivRejectSms;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, nothing is attached and the root's layout params are not generated for a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the layout root, which bind needs. Attaching is
        // done separately with addView.
        View root = inflater.inflate(2131558645, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SplashBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Ids are tried in the order written, which is not numeric order. containerLayout's id
            // is smaller than headerLayout's but is checked later, so when both views are absent,
            // headerLayout's id is reported.
            id = 2131362051;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131362569;
            RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = 2131362570;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = 2131362560;
            ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
            if (containerLayout == null) {
                break missingId;
            }

            id = 2131362612;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = 2131362678;
            ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
            if (menuIcon == null) {
                break missingId;
            }

            id = 2131362679;
            ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
            if (infoIcon == null) {
                break missingId;
            }

            id = 2131362829;
            LottieAnimationView introAnimation = ViewBindings.findChildViewById(rootView, id);
            if (introAnimation == null) {
                break missingId;
            }

            id = 2131362833;
            LottieAnimationView loopAnimation = ViewBindings.findChildViewById(rootView, id);
            if (loopAnimation == null) {
                break missingId;
            }

            id = 2131363077;
            LinearLayoutCompat toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            // footerLayout is not looked up; it is the root cast to RelativeLayout. It therefore
            // always equals rootLayout, and this step can never trigger the missing-view error.
            RelativeLayout footerLayout = (RelativeLayout) rootView;

            id = 2131363366;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131363654;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The root is cast again here for rootLayout, a second cast of the same view alongside
            // footerLayout.
            return new SplashBinding((RelativeLayout) rootView, contentLayout, headerLayout,
                    iconImage, containerLayout, closeIcon, menuIcon, infoIcon, introAnimation,
                    loopAnimation, toolbarLayout, footerLayout, titleText, subtitleText,
                    headerLayout,
                    iconImage,
                    infoIcon);
        }
        // This is reached only through a break, with id set to the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
