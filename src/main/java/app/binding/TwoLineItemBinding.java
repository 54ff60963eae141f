/*
 * Binds a LinearLayout-rooted item with a divider and two text views to typed fields. inflate
 * loads the layout and passes the root to bind. bind resolves the three children by id in order
 * and throws, naming the id, at the first one that is absent. getRoot returns the root that bind
 * cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TwoLineItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as plain View, so any view class under this id is accepted without a cast failure.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Only bind creates instances, after every lookup has succeeded, so no field is ever null.
     */
    private TwoLineItemBinding(@NonNull LinearLayout rootView, @NonNull View divider,
            @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TwoLineItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TwoLineItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent but never attaches here, so the returned view is the layout
        // root, not the parent. Attachment is done separately with addView, which needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(2131558818, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TwoLineItemBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be named in the error.
        int id;
        // A null lookup breaks out of this labeled block with id still holding the failed id. For
        // example, a missing titleText leaves id at the second value, and subtitleText is never
        // looked up.
        missingId: {
            id = 2131362750;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = 2131363542;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131363616;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The root is cast, not looked up, since findChildViewById only searches descendants;
            // a root that is not a LinearLayout throws ClassCastException here.
            return new TwoLineItemBinding((LinearLayout) rootView, divider, titleText,
                    subtitleText);
        }
        // Only reached through a break; getResourceName turns the numeric id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
