/*
 * Builds a typed holder for an inflated view tree whose root is a CoordinatorLayout, giving direct
 * access to a container, an empty-state text, a RecyclerView, a footer and a back button. The
 * inflate overloads create the tree and hand it to bind. bind looks up each required child by id
 * in a fixed order and either builds the holder or throws, naming the first id it could not find.
 * The constructor is private, so every instance comes from bind and all its fields are non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.weldalix.vitunes.R;

public final class CoordinatorListBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final RelativeLayout container;

    /**
     * Same object as the root: bind casts rootView itself instead of searching for a child, so
     * coordinator and getRoot() return one view.
     */
    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final RelativeLayout footer;

    @NonNull
    public final View backButton;

    private CoordinatorListBinding(@NonNull CoordinatorLayout rootView, @NonNull RelativeLayout containerView,
            @NonNull CoordinatorLayout coordinatorView, @NonNull TextView emptyTextView,
            @NonNull RecyclerView listView, @NonNull RelativeLayout footerView,
            @NonNull View backButton) {
        this.root = rootView;
        this.container = containerView;
        this.coordinator = coordinatorView;
        this.emptyText = emptyTextView;
        this.list = listView;
        this.footer = footerView;
        this.backButton = backButton;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static CoordinatorListBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment, so the returned root is detached and gets no
        // layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoordinatorListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false still lets parent supply layout params; attaching is
        // done separately below, and when attachToParent is true parent must be non-null.
        View root = inflater.inflate(2131558515, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoordinatorListBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup and is left unchanged when a check fails, so the
        // throw at the end reports exactly the view that was missing.
        int id = 2131361982;
        RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            // The cast runs only after container is found, so a root of another type fails with
            // ClassCastException instead of the missing-view error.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
            id = 2131362582;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText != null) {
                id = 2131362844;
                RecyclerView list = ViewBindings.findChildViewById(rootView, id);
                if (list != null) {
                    id = 2131363079;
                    RelativeLayout footer = ViewBindings.findChildViewById(rootView, id);
                    if (footer != null) {
                        id = R.id.back_button;
                        View backButton = ViewBindings.findChildViewById(rootView, id);
                        if (backButton != null) {
                            return new CoordinatorListBinding((CoordinatorLayout) rootView, container,
                                    coordinator, emptyText, list, footer, backButton);
                        }
                    }
                }
            }
        }
        // For example, if container and emptyText are found but the list is missing, id holds the
        // list's id and the message ends with that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
