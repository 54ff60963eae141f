/*
 * Builds a typed holder for an inflated screen whose root is a CoordinatorLayout. The screen holds
 * icons, two Lottie animation views, header and empty-state panels, an action bar, an
 * alphabet-indexed fast-scroll list inside a SwipeRefreshLayout, and several labels. inflate
 * creates the tree and passes it to bind, which casts the root first and then resolves fifteen
 * children by id in a fixed order. bind either returns the holder or throws a NullPointerException
 * naming the first missing resource. The private constructor only stores the references it is
 * given, so every field of an instance is non-null.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

public final class RefreshListBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ImageView iconPrimary;

    @NonNull
    public final ImageView iconSecondary;

    @NonNull
    public final LottieAnimationView animationPrimary;

    @NonNull
    public final LottieAnimationView animationSecondary;

    @NonNull
    public final RelativeLayout headerPanel;

    @NonNull
    public final LinearLayout actionBar;

    @NonNull
    public final RelativeLayout emptyPanel;

    /**
     * Looked up through the generic findChildViewById, so a view of a different class at this id
     * throws ClassCastException on assignment rather than being stored.
     */
    @NonNull
    public final IndexFastScrollRecyclerView indexedList;

    @NonNull
    public final TextView headerText;

    /**
     * This SwipeRefreshLayout is a descendant of the root, not the root itself, so it is found
     * like any other child.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelFour;

    /**
     * Seventeen parameters, several of one type: two ImageViews, two LottieAnimationViews, two
     * RelativeLayouts and five TextViews. Swapping two same-typed arguments still compiles, so the
     * order in bind alone keeps each field on the right view.
     */
    private RefreshListBinding(@NonNull CoordinatorLayout rootView, @NonNull CoordinatorLayout coordinatorView,
            @NonNull FrameLayout containerView, @NonNull ImageView primaryIcon,
            @NonNull ImageView secondaryIcon, @NonNull LottieAnimationView primaryAnim,
            @NonNull LottieAnimationView secondaryAnim, @NonNull RelativeLayout headerPanel,
            @NonNull LinearLayout actionBar, @NonNull RelativeLayout emptyPanel,
            @NonNull IndexFastScrollRecyclerView indexedList, @NonNull TextView headerText,
            @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView labelOne, @NonNull TextView labelTwo,
            @NonNull TextView labelThree, @NonNull TextView labelFour) {
        this.root = rootView;
        this.coordinator = coordinatorView;
        this.container = containerView;
        this.iconPrimary = primaryIcon;
        this.iconSecondary = secondaryIcon;
        this.animationPrimary = primaryAnim;
        this.animationSecondary = secondaryAnim;
        this.headerPanel = headerPanel;
        this.actionBar = actionBar;
        this.emptyPanel = emptyPanel;
        this.indexedList = indexedList;
        this.headerText = headerText;
        this.refreshLayout = refreshLayout;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static RefreshListBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, so the returned root is detached and has
        // no parent-supplied layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RefreshListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that parent only supplies layout params; attaching happens
        // below, and then parent must be non-null.
        View root = inflater.inflate(2131558593, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RefreshListBinding bind(@NonNull View rootView) {
        // The root is cast before any lookup, so a root that is not a CoordinatorLayout fails with
        // ClassCastException before any id is checked.
        CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
        // id is overwritten before each of the fifteen lookups and kept when a check fails, so the
        // throw below reports exactly the first child that is missing.
        int id = 2131362423;
        FrameLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            id = 2131362614;
            ImageView iconPrimary = ViewBindings.findChildViewById(rootView, id);
            if (iconPrimary != null) {
                id = 2131362667;
                ImageView iconSecondary = ViewBindings.findChildViewById(rootView, id);
                if (iconSecondary != null) {
                    id = 2131362830;
                    // Both animation views are only located and stored here; nothing in this class
                    // starts or configures them.
                    LottieAnimationView primaryAnim = ViewBindings.findChildViewById(rootView, id);
                    if (primaryAnim != null) {
                        id = 2131362960;
                        LottieAnimationView secondaryAnim = ViewBindings.findChildViewById(rootView, id);
                        if (secondaryAnim != null) {
                            id = 2131362968;
                            RelativeLayout headerPanel = ViewBindings.findChildViewById(rootView, id);
                            if (headerPanel != null) {
                                id = 2131363042;
                                LinearLayout actionBar = ViewBindings.findChildViewById(rootView, id);
                                if (actionBar != null) {
                                    id = 2131363121;
                                    RelativeLayout emptyPanel = ViewBindings.findChildViewById(rootView, id);
                                    if (emptyPanel != null) {
                                        id = 2131363146;
                                        IndexFastScrollRecyclerView indexedList = ViewBindings.findChildViewById(rootView, id);
                                        if (indexedList != null) {
                                            id = 2131363330;
                                            TextView headerText = ViewBindings.findChildViewById(rootView, id);
                                            if (headerText != null) {
                                                id = 2131363340;
                                                SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
                                                if (refreshLayout != null) {
                                                    id = 2131363447;
                                                    TextView labelOne = ViewBindings.findChildViewById(rootView, id);
                                                    if (labelOne != null) {
                                                        id = 2131363617;
                                                        TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
                                                        if (labelTwo != null) {
                                                            id = 2131363630;
                                                            TextView labelThree = ViewBindings.findChildViewById(rootView, id);
                                                            if (labelThree != null) {
                                                                id = 2131363688;
                                                                TextView labelFour = ViewBindings.findChildViewById(rootView, id);
                                                                if (labelFour != null) {
                                                                    // coordinator is passed twice, once for the private
                                                                    // root behind getRoot() and once for the public
                                                                    // coordinator field.
                                                                    return new RefreshListBinding(coordinator, coordinator, container,
                                                                            iconPrimary, iconSecondary, primaryAnim, secondaryAnim,
                                                                            headerPanel, actionBar, emptyPanel, indexedList, headerText,
                                                                            refreshLayout, labelOne, labelTwo, labelThree, labelFour);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if every view up to headerText exists but the SwipeRefreshLayout is
        // missing, id holds the refresh layout's id and the message ends with that resource's full
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
