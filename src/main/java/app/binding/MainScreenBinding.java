/*
 * Binds a CoordinatorLayout-rooted screen to typed fields. The screen holds an app bar, a
 * collapsing toolbar, two cards, a CustomViewPager, a tab layout, a toolbar and many image and
 * text views. inflate loads the layout resource and passes its root to bind. bind looks up thirty
 * children by id in a fixed order and stops at the first missing one with an exception that names
 * it. The root itself is not looked up: it is cast and stored both as rootView and as mainContent.
 * Most ids are numeric literals, while the last eight lookups use R.id constants; both reach
 * findChildViewById as plain ints.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import in.weldalix.vitunes.customview.CustomViewPager;

import in.weldalix.vitunes.R;

public final class MainScreenBinding implements ViewBinding {
    /**
     * Same object as mainContent; both come from the single cast of the view given to bind.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final CardView topCard;

    @NonNull
    public final CardView bottomCard;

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

    /**
     * Not a child lookup: bind assigns the root view here, so changes made through this field are
     * changes to getRoot().
     */
    @NonNull
    public final CoordinatorLayout mainContent;

    /**
     * findChildViewById returns a generic type, so the cast to this class happens at the
     * assignment in bind. A view of another class under its id throws ClassCastException, not the
     * missing-view error.
     */
    @NonNull
    public final CustomViewPager viewPager;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView infoText1;

    @NonNull
    public final TextView infoText2;

    @NonNull
    public final TextView infoText3;

    @NonNull
    public final TextView infoText4;

    @NonNull
    public final TextView infoText5;

    @NonNull
    public final TextView infoText6;

    @NonNull
    public final TextView infoText7;

    /**
     * This and the next seven fields are resolved through R.id constants, so those lookups follow
     * the generated resource fields, while the literal ids above stay fixed as written.
     */
    @NonNull
    public final ImageView ivDialerPreview;

    @NonNull
    public final TextView tvContactName2;

    @NonNull
    public final TextView tvTimeStatusTxt2;

    @NonNull
    public final TextView tvContactName22;

    @NonNull
    public final TextView tvTimeStatusTxt22;

    @NonNull
    public final ImageView ivIncomingCallPreview;

    @NonNull
    public final ImageView ivDialerScreenBg;

    @NonNull
    public final ImageView ivCallScreenBg;

    /**
     * Only bind calls this, after every lookup has succeeded, so no field is ever null. The root
     * arrives twice, first as rootView and again as mainContent in eleventh place. An added view
     * must go into the same position here, in the field list and in the call at the end of bind.
     */
    private MainScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull CardView topCard,
            @NonNull CardView bottomCard, @NonNull ImageView icon1, @NonNull ImageView icon2,
            @NonNull ImageView icon3, @NonNull ImageView icon4, @NonNull ImageView icon5,
            @NonNull CoordinatorLayout mainContent, @NonNull CustomViewPager viewPager,
            @NonNull TabLayout tabLayout, @NonNull ConstraintLayout headerLayout,
            @NonNull Toolbar toolbar, @NonNull TextView titleText, @NonNull TextView subtitleText,
            @NonNull TextView infoText1, @NonNull TextView infoText2, @NonNull TextView infoText3,
            @NonNull TextView infoText4, @NonNull TextView infoText5, @NonNull TextView infoText6,
            @NonNull TextView infoText7,
            @NonNull ImageView ivDialerPreview,
            @NonNull TextView tvContactName2,
            @NonNull TextView tvTimeStatusTxt2,
            @NonNull TextView tvContactName22,
            @NonNull TextView tvTimeStatusTxt22,
            @NonNull ImageView ivIncomingCallPreview,
            @NonNull ImageView ivDialerScreenBg,
            @NonNull ImageView ivCallScreenBg) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.topCard = topCard;
        this.bottomCard = bottomCard;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.icon5 = icon5;
        this.mainContent = mainContent;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.headerLayout = headerLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.infoText1 = infoText1;
        this.infoText2 = infoText2;
        this.infoText3 = infoText3;
        this.infoText4 = infoText4;
        this.infoText5 = infoText5;
        this.infoText6 = infoText6;
        this.infoText7 = infoText7;
        this.ivDialerPreview = ivDialerPreview;
        this.tvContactName2 = tvContactName2;
        this.tvTimeStatusTxt2 = tvTimeStatusTxt2;
        this.tvContactName22 = tvContactName22;
        this.tvTimeStatusTxt22 = tvTimeStatusTxt22;
        this.ivIncomingCallPreview = ivIncomingCallPreview;
        this.ivDialerScreenBg = ivDialerScreenBg;
        this.ivCallScreenBg = ivCallScreenBg;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes get no parent to build params from; the
        // view is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent but never attaches here, so the returned view is the layout
        // root, not the parent. Attachment is done separately with addView.
        View root = inflater.inflate(2131558594, parent, false);
        // Passing attachToParent as true requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainScreenBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be named in the error.
        int id;
        // Each null result breaks out of this labeled block, skipping the return, and leaves id
        // holding the id that failed. For example, if topCard is absent, only appBar and
        // collapsingToolbar have been found, id holds the third value, and the thrown message
        // names that resource.
        missingId: {
            id = 2131361912;
            // findChildViewById searches the root's descendants, not the root itself, which is why
            // mainContent comes from a cast instead of a lookup.
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = 2131362167;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = 2131362243;
            CardView topCard = ViewBindings.findChildViewById(rootView, id);
            if (topCard == null) {
                break missingId;
            }

            id = 2131362244;
            CardView bottomCard = ViewBindings.findChildViewById(rootView, id);
            if (bottomCard == null) {
                break missingId;
            }

            id = 2131362626;
            ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
            if (icon1 == null) {
                break missingId;
            }

            id = 2131362638;
            ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
            if (icon2 == null) {
                break missingId;
            }

            id = 2131362639;
            ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
            if (icon3 == null) {
                break missingId;
            }

            id = 2131362652;
            ImageView icon4 = ViewBindings.findChildViewById(rootView, id);
            if (icon4 == null) {
                break missingId;
            }

            id = 2131362658;
            ImageView icon5 = ViewBindings.findChildViewById(rootView, id);
            if (icon5 == null) {
                break missingId;
            }

            // Takes no id and does not change id. A root that is not a CoordinatorLayout passes
            // the first nine lookups and then throws ClassCastException here.
            CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

            id = 2131362992;
            CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = 2131363341;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            // headerLayout is resolved before toolbar. The lookup order, not the id values,
            // decides which view the error names when several are missing.
            id = 2131363457;
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = 2131363456;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = 2131363536;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131363537;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131363538;
            TextView infoText1 = ViewBindings.findChildViewById(rootView, id);
            if (infoText1 == null) {
                break missingId;
            }

            id = 2131363552;
            TextView infoText2 = ViewBindings.findChildViewById(rootView, id);
            if (infoText2 == null) {
                break missingId;
            }

            id = 2131363553;
            TextView infoText3 = ViewBindings.findChildViewById(rootView, id);
            if (infoText3 == null) {
                break missingId;
            }

            id = 2131363559;
            TextView infoText4 = ViewBindings.findChildViewById(rootView, id);
            if (infoText4 == null) {
                break missingId;
            }

            id = 2131363654;
            TextView infoText5 = ViewBindings.findChildViewById(rootView, id);
            if (infoText5 == null) {
                break missingId;
            }

            id = 2131363655;
            TextView infoText6 = ViewBindings.findChildViewById(rootView, id);
            if (infoText6 == null) {
                break missingId;
            }

            id = 2131363656;
            TextView infoText7 = ViewBindings.findChildViewById(rootView, id);
            if (infoText7 == null) {
                break missingId;
            }

            // From here on, ids come from R.id fields instead of literals; the break-and-report
            // path works the same way.
            id = R.id.iv_dialer_preview;
            ImageView ivDialerPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivDialerPreview == null) {
                break missingId;
            }

            id = R.id.tv_contact_name_2;
            TextView tvContactName2 = ViewBindings.findChildViewById(rootView, id);
            if (tvContactName2 == null) {
                break missingId;
            }

            id = R.id.tv_time_status_txt_2;
            TextView tvTimeStatusTxt2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeStatusTxt2 == null) {
                break missingId;
            }

            id = R.id.tv_contact_name_2_2;
            TextView tvContactName22 = ViewBindings.findChildViewById(rootView, id);
            if (tvContactName22 == null) {
                break missingId;
            }

            id = R.id.tv_time_status_txt_2_2;
            TextView tvTimeStatusTxt22 = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeStatusTxt22 == null) {
                break missingId;
            }

            id = R.id.iv_incoming_call_preview;
            ImageView ivIncomingCallPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivIncomingCallPreview == null) {
                break missingId;
            }

            id = R.id.iv_dialer_screen_bg;
            ImageView ivDialerScreenBg = ViewBindings.findChildViewById(rootView, id);
            if (ivDialerScreenBg == null) {
                break missingId;
            }

            id = R.id.iv_call_screen_bg;
            ImageView ivCallScreenBg = ViewBindings.findChildViewById(rootView, id);
            if (ivCallScreenBg == null) {
                break missingId;
            }

            // All thirty lookups have passed at this point. The cast of the root has already been
            // done above for mainContent and cannot fail differently here.
            return new MainScreenBinding((CoordinatorLayout) rootView, appBar, collapsingToolbar,
                    topCard, bottomCard, icon1, icon2, icon3, icon4, icon5, mainContent, viewPager,
                    tabLayout, headerLayout, toolbar, titleText, subtitleText, infoText1, infoText2,
                    infoText3, infoText4, infoText5, infoText6, infoText7,
                    ivDialerPreview,
                    tvContactName2,
                    tvTimeStatusTxt2,
                    tvContactName22,
                    tvTimeStatusTxt22,
                    ivIncomingCallPreview,
                    ivDialerScreenBg,
                    ivCallScreenBg);
        }
        // Only reached through a break; getResourceName turns the numeric id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
