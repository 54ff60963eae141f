/*
 * Binds a LinearLayout row that holds four TextViews. inflate loads the layout and passes its root
 * to bind. bind finds each text by id in order and throws a NullPointerException naming the first
 * id that is absent.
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

public final class TextRowBinding implements ViewBinding {
    @NonNull
    public final TextView titleText;
    /**
     * This is the view returned by getRoot. bind casts the root to LinearLayout, so a root of
     * another type fails with ClassCastException at that cast.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView actionText;

    private TextRowBinding(@NonNull LinearLayout rootLayout, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView valueText, @NonNull TextView actionText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.actionText = actionText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static TextRowBinding inflate(@NonNull LayoutInflater inflater) {
        // This form is for callers with no parent; the row is left unattached and its layout
        // params are not generated for a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate is told not to attach so that it returns the row itself. If attachToParent is
        // true, addView then attaches the row.
        View root = inflater.inflate(2131558859, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextRowBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in the order title, subtitle, value, action. If both the subtitle and
            // the action are absent, the subtitle's id is reported, because the first break leaves
            // id at that value.
            id = 2131362067;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131362267;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131362481;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = 2131362976;
            TextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            // The root is cast only after all four lookups succeed, so a missing child is reported
            // before any cast failure on the root.
            return new TextRowBinding((LinearLayout) rootView, titleText, subtitleText, valueText,
                    actionText);
        }
        // id still holds the lookup that failed, and getResourceName turns it into the name shown
        // in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
