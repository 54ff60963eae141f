/*
 * Inflates or binds the main permissions layout and collects its drawer, content container, three
 * permission labels, floating button and navigation view as public fields. Both inflate overloads
 * end in bind. bind takes the drawer from the root itself, then looks the other six views up in
 * order and fails with the first id that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import in.weldalix.vitunes.R;

/**
 * View binding for activity_main, MainActivity's permissions screen under a DrawerLayout root.
 */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final DrawerLayout rootView;
    /**
     * Same object as rootView; bind fills both from the root.
     */
    @NonNull
    public final DrawerLayout mainDrawerLayout;
    @NonNull
    public final FrameLayout mainContainer;
    @NonNull
    public final TextView phonePermission;
    @NonNull
    public final TextView contactsPermission;
    @NonNull
    public final TextView callLogPermission;
    @NonNull
    public final FloatingActionButton mainFab;
    @NonNull
    public final NavigationView mainNavView;

    private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout mainDrawerLayout, @NonNull FrameLayout mainContainer, @NonNull TextView phonePermission, @NonNull TextView contactsPermission, @NonNull TextView callLogPermission, @NonNull FloatingActionButton mainFab, @NonNull NavigationView mainNavView) {
        this.rootView = rootView;
        this.mainDrawerLayout = mainDrawerLayout;
        this.mainContainer = mainContainer;
        this.phonePermission = phonePermission;
        this.contactsPermission = contactsPermission;
        this.callLogPermission = callLogPermission;
        this.mainFab = mainFab;
        this.mainNavView = mainNavView;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so root is the layout's own DrawerLayout; attachToParent true needs
        // a non-null parent for addView.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so the error path can name the view that was
        // missing.
        int id;
        missingId: {
            // ViewBindings.findChildViewById searches only the root's descendants, so the drawer,
            // which is the root, is cast rather than looked up and cannot be reported missing; a
            // root that is not a DrawerLayout throws ClassCastException.
            DrawerLayout mainDrawerLayout = (DrawerLayout) rootView;

            id = R.id.main_container;
            // A failed lookup breaks with id naming this view; e.g. if call_log_permission is
            // absent, main_container and the two earlier permission labels are found first, and
            // the error names call_log_permission.
            FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
            if (mainContainer == null) {
                break missingId;
            }

            id = R.id.phone_permission;
            TextView phonePermission = ViewBindings.findChildViewById(rootView, id);
            if (phonePermission == null) {
                break missingId;
            }

            id = R.id.contacts_permission;
            TextView contactsPermission = ViewBindings.findChildViewById(rootView, id);
            if (contactsPermission == null) {
                break missingId;
            }

            id = R.id.call_log_permission;
            TextView callLogPermission = ViewBindings.findChildViewById(rootView, id);
            if (callLogPermission == null) {
                break missingId;
            }

            id = R.id.main_fab;
            // The generic lookup is cast to FloatingActionButton on assignment, so a different
            // view with this id throws ClassCastException rather than reaching the missing-id
            // path.
            FloatingActionButton mainFab = ViewBindings.findChildViewById(rootView, id);
            if (mainFab == null) {
                break missingId;
            }

            id = R.id.main_nav_view;
            NavigationView mainNavView = ViewBindings.findChildViewById(rootView, id);
            if (mainNavView == null) {
                break missingId;
            }

            // The root is passed twice: once as rootView for getRoot and once as mainDrawerLayout.
            return new ActivityMainBinding((DrawerLayout) rootView, mainDrawerLayout, mainContainer, phonePermission, contactsPermission, callLogPermission, mainFab, mainNavView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries getResourceName's package:id/name form.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
