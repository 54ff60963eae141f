/*
 * Binds a ConstraintLayout-rooted panel layout to typed fields so callers can reach its children
 * without their own lookups. inflate loads the layout resource and passes the resulting root to
 * bind. bind resolves seven required children by id in a fixed order and throws on the first one
 * that is absent. An instance only holds references, so its fields stay valid for as long as that
 * view tree lives. The root is reachable both through getRoot and through bottomLayout, which hold
 * the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailsPanelBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Not found by id: bind fills this with the root view itself, so it is the same object getRoot
     * returns.
     */
    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final LinearLayoutCompat buttonRow;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView countText;

    /**
     * Parameter order differs from the field order: footerLayout comes second and bottomLayout
     * last, so a new parameter must be placed to match the call in bind. Only bind creates
     * instances, and only after every lookup has succeeded, so no field is ever null.
     */
    private DetailsPanelBinding2(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout footerLayout, @NonNull LinearLayoutCompat buttonRow,
            @NonNull TextView titleText, @NonNull TextView subtitleText,
            @NonNull ConstraintLayout headerLayout, @NonNull TextView priceText,
            @NonNull TextView countText, @NonNull ConstraintLayout bottomLayout) {
        this.rootView = rootView;
        this.footerLayout = footerLayout;
        this.buttonRow = buttonRow;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.headerLayout = headerLayout;
        this.priceText = priceText;
        this.countText = countText;
        this.bottomLayout = bottomLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailsPanelBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailsPanelBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent so the root can get layout params from it, but never
        // attaches here. That way the returned view is the layout root, not the parent, and
        // attachment is done separately with addView.
        View root = inflater.inflate(2131558516, parent, false);
        // Passing attachToParent as true requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailsPanelBinding2 bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be named in the error.
        int id;
        // A null lookup breaks out of this labeled block, which skips the return and reaches the
        // throw with id still holding the failed id. For example, if titleText is absent, id holds
        // the third value, the error names it, and the later lookups never run.
        missingId: {
            id = 2131361857;
            // findChildViewById searches the root's descendants, not the root itself, which is why
            // the root is cast further down rather than looked up.
            ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = 2131362012;
            LinearLayoutCompat buttonRow = ViewBindings.findChildViewById(rootView, id);
            if (buttonRow == null) {
                break missingId;
            }

            id = 2131362063;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131362481;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131362779;
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = 2131362926;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = 2131362927;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            // The root view doubles as its own bound layout.
            ConstraintLayout bottomLayout = (ConstraintLayout) rootView;

            // The root is passed twice, as rootView and as bottomLayout. A root that is not a
            // ConstraintLayout fails at the cast above with ClassCastException, not with the
            // missing-view error.
            return new DetailsPanelBinding2(bottomLayout, footerLayout, buttonRow, titleText,
                    subtitleText, headerLayout, priceText, countText, bottomLayout);
        }
        // Only reached through a break; getResourceName turns the numeric id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
