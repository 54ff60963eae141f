/*
 * Binds a LinearLayout row with four TextViews so callers read them as fields. inflate inflates
 * the row layout resource, adds it to a parent only when asked, and hands the root to bind, which
 * finds each TextView by id and throws NullPointerException naming the first one absent. The root
 * is stored twice: as the private rootLayout returned by getRoot, and as rowContainer.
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

public final class RowLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout rowContainer;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView statusText;

    private RowLayoutBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout rowContainer, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView valueText, @NonNull TextView statusText) {
        this.rootLayout = rootLayout;
        this.rowContainer = rowContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.statusText = statusText;
    }

    @NonNull
    public static RowLayoutBinding bind(@NonNull View view) {
        // The cast comes first here, so a root that is not a LinearLayout fails with
        // ClassCastException before any lookup. root fills both rootLayout and rowContainer, so
        // neither is a looked-up child.
        LinearLayout root = (LinearLayout) view;
        int id = 2131363365;
        TextView titleText = ViewBindings.findChildViewById(view, 2131363365);
        if (titleText != null) {
            id = 2131363379;
            TextView subtitleText = ViewBindings.findChildViewById(view, 2131363379);
            if (subtitleText != null) {
                id = 2131363518;
                TextView valueText = ViewBindings.findChildViewById(view, 2131363518);
                if (valueText != null) {
                    id = 2131363530;
                    TextView statusText = ViewBindings.findChildViewById(view, 2131363530);
                    if (statusText != null) {
                        return new RowLayoutBinding(root, root, titleText, subtitleText, valueText, statusText);
                    }
                }
            }
        }
        // id holds the lookup that failed. For example, if titleText and subtitleText resolve but
        // valueText does not, the message names valueText's resource.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the row's own root, which bind
        // casts. parent, if given, only supplies LayoutParams, and addView attaches the row
        // afterwards.
        View rootView = inflater.inflate(2131558546, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
