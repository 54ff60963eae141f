/*
 * Binds an already inflated layout whose root is a RelativeLayout holding a list header, a
 * RecyclerView, an empty-state text and an accept button. bind takes the root from the caller and
 * looks up the children in a fixed order. It throws a NullPointerException naming the first id it
 * cannot find. Several public fields are aliases that refer to the same objects as other fields.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.weldalix.vitunes.R;

public final class RecyclerBinding implements ViewBinding {
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final RelativeLayout emptyLayout;
    @NonNull
    public final LinearLayout listHeader;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * This field is typed only as View, so a caller that needs button-specific methods must cast
     * it.
     */
    @NonNull
    public final View acceptButton;

    /**
     * The include's root, the same object as emptyLayout and getRoot(). CallDisplayService uses it as
     * the bottom sheet (the include ll_bottom_sheet sits directly in the screen's CoordinatorLayout).
     */
    @NonNull
    public final RelativeLayout bottomSheet;

    /**
     * The same view as recyclerView (recyclerViewReject), the list of reply messages.
     */
    @NonNull
    public final RecyclerView replyRecycler;

    private RecyclerBinding(@NonNull RelativeLayout rootLayout, @NonNull RelativeLayout emptyLayout, @NonNull LinearLayout listHeader, @NonNull RecyclerView recyclerView, @NonNull TextView emptyText,
            @NonNull View acceptButton,
            @NonNull RelativeLayout bottomSheet,
            @NonNull RecyclerView replyRecycler) {
        this.rootLayout = rootLayout;
        this.emptyLayout = emptyLayout;
        this.listHeader = listHeader;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.acceptButton = acceptButton;
        this.bottomSheet = bottomSheet;
        this.replyRecycler = replyRecycler;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static RecyclerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root is cast rather than looked up. This one object later fills rootLayout,
            // emptyLayout and bottomSheet.
            RelativeLayout emptyLayout = (RelativeLayout) rootView;

            id = 2131362780;
            LinearLayout listHeader = ViewBindings.findChildViewById(rootView, id);
            if (listHeader == null) {
                break missingId;
            }

            id = 2131363067;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131363376;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            // This id is read from the R class rather than written as a number, unlike the other
            // lookups here.
            id = R.id.accept_button;
            View acceptButton = ViewBindings.findChildViewById(rootView, id);
            if (acceptButton == null) {
                break missingId;
            }

            // The arguments follow the constructor's order. The root is passed three times and
            // recyclerView twice, so replyRecycler and bottomSheet are aliases, not separate
            // views.
            return new RecyclerBinding(emptyLayout, emptyLayout, listHeader,
                    recyclerView, emptyText,
                    acceptButton,
                    emptyLayout,
                    recyclerView);
        }
        // This is reached only through a break, and id still holds the failed lookup. For example,
        // a missing empty-state text reports the third id tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
