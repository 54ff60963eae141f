/*
 * Wraps an inflated drawer layout and holds typed references to its toolbar, navigation drawer,
 * pager and header views, so callers need no repeated findViewById calls. The inflate overloads
 * load the layout and pass the resulting root to bind. bind looks up each required child by id,
 * wraps the two included layouts in their own bindings and builds the instance. A child that
 * cannot be found ends in a NullPointerException naming its id. The root DrawerLayout is reachable
 * both through getRoot and through the public drawerLayout field, which point to the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationView;

public final class MainDrawerBinding implements ViewBinding {
    @NonNull
    public final ToolbarBinding appBarLayout;
    @NonNull
    public final ThumbnailCardBinding2 navigationHeader;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final LinearLayoutCompat toolbar;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final TextView headerTitle;
    @NonNull
    public final NavigationView navigationView;
    @NonNull
    private final DrawerLayout rootLayout;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final TextView footerText;

    private MainDrawerBinding(@NonNull DrawerLayout rootLayout, @NonNull ToolbarBinding appBarLayout, @NonNull ThumbnailCardBinding2 navigationHeader, @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout contentFrame, @NonNull LinearLayoutCompat toolbar, @NonNull ImageView avatarImage, @NonNull TextView headerTitle, @NonNull NavigationView navigationView, @NonNull ViewPager2 viewPager, @NonNull TextView footerText) {
        this.rootLayout = rootLayout;
        this.appBarLayout = appBarLayout;
        this.navigationHeader = navigationHeader;
        this.drawerLayout = drawerLayout;
        this.contentFrame = contentFrame;
        this.toolbar = toolbar;
        this.avatarImage = avatarImage;
        this.headerTitle = headerTitle;
        this.navigationView = navigationView;
        this.viewPager = viewPager;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static MainDrawerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, nothing is attached and the root's layout params are not generated
        // against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always passed as false so that inflate returns the layout's own root, which
        // bind needs. When attachToParent is true, the root is attached afterwards with addView.
        View root = inflater.inflate(2131558452, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainDrawerBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets every failed lookup jump to the shared error path after it. id
        // always holds the last id tried, so the message names the view that was absent.
        missingId: {
            id = 2131361983;
            View appBarLayout = ViewBindings.findChildViewById(rootView, id);
            // If the included app bar is absent, the nested ifs are skipped and control leaves the
            // block with id still at its first value, so the exception names the app bar.
            if (appBarLayout != null) {
                ToolbarBinding binding_appBarLayout = ToolbarBinding.bind(appBarLayout);
                id = 2131361984;
                View navigationHeader = ViewBindings.findChildViewById(rootView, id);
                if (navigationHeader != null) {
                    ThumbnailCardBinding2 binding_navigationHeader = ThumbnailCardBinding2.bind(navigationHeader);

                    // The drawer is not looked up; it is the root itself, cast directly. A root of
                    // another type raises ClassCastException here instead of the missing-view
                    // error.
                    DrawerLayout drawerLayout = (DrawerLayout) rootView;

                    id = 2131362441;
                    FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
                    if (contentFrame == null) {
                        break missingId;
                    }

                    id = 2131362817;
                    LinearLayoutCompat toolbar = ViewBindings.findChildViewById(rootView, id);
                    if (toolbar == null) {
                        break missingId;
                    }

                    id = 2131362936;
                    ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
                    if (avatarImage == null) {
                        break missingId;
                    }

                    id = 2131362945;
                    TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
                    if (headerTitle == null) {
                        break missingId;
                    }

                    id = 2131362946;
                    NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
                    if (navigationView == null) {
                        break missingId;
                    }

                    id = 2131362992;
                    ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
                    if (viewPager == null) {
                        break missingId;
                    }

                    id = 2131363665;
                    TextView footerText = ViewBindings.findChildViewById(rootView, id);
                    if (footerText == null) {
                        break missingId;
                    }

                    // The root is passed twice, once as the private root and once as the public
                    // drawerLayout field.
                    return new MainDrawerBinding(drawerLayout, binding_appBarLayout,
                            binding_navigationHeader, drawerLayout, contentFrame, toolbar,
                            avatarImage, headerTitle, navigationView, viewPager, footerText);
                }
            }
        }
        // This is reached only after a break or a skipped include. getResourceName turns the
        // numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
