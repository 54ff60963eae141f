/*
 * Holds typed references to a settings-style layout with two selectable rows, a pair of radio
 * buttons and several label and value texts. inflate loads the layout, optionally attaches it by
 * hand and passes the root to bind. bind resolves every child by id in a fixed order and throws a
 * NullPointerException naming the first one that is absent. The private root is returned by
 * getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout firstRow;
    @NonNull
    public final TextView labelA;
    @NonNull
    public final TextView valueB;
    @NonNull
    public final TextView valueA;
    @NonNull
    public final RadioButton leftRadio;
    @NonNull
    public final RelativeLayout secondRow;
    @NonNull
    public final LinearLayout optionsLayout;
    @NonNull
    public final TextView labelC;
    @NonNull
    public final RadioButton rightRadio;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView labelB;
    @NonNull
    public final TextView valueC;

    /**
     * The same view as secondRow (btn_set_vi_tune_for_all). SetVideoRingtonePreviewActivity calls
     * the dialog's confirm button confirmButton, BasePermissionActivity calls it secondRow.
     */
    @NonNull
    public final RelativeLayout confirmButton;

    /**
     * The parameter order differs from the order in which the fields are declared. Swapping two
     * views of the same type, such as labelA and valueA, in the call from bind would still
     * compile, so the order must be checked by hand.
     */
    private SettingsBinding(@NonNull RelativeLayout rootLayout, @NonNull RelativeLayout firstRow, @NonNull RelativeLayout secondRow, @NonNull LinearLayout optionsLayout, @NonNull RadioButton leftRadio, @NonNull RadioButton rightRadio, @NonNull TextView labelA, @NonNull TextView labelB, @NonNull TextView labelC, @NonNull TextView valueA, @NonNull TextView valueB, @NonNull TextView valueC,
            @NonNull RelativeLayout confirmButton) {
        this.rootLayout = rootLayout;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.optionsLayout = optionsLayout;
        this.leftRadio = leftRadio;
        this.rightRadio = rightRadio;
        this.labelA = labelA;
        this.labelB = labelB;
        this.labelC = labelC;
        this.valueA = valueA;
        this.valueB = valueB;
        this.valueC = valueC;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, nothing is attached and the root's layout params are not generated for a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false so that inflate returns the layout's root. When attachToParent
        // is true, the root is added afterwards with addView.
        View root = inflater.inflate(2131558563, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in this order and only the first absent view is reported. A layout
            // missing both rows therefore reports firstRow's id.
            id = 2131362007;
            RelativeLayout firstRow = ViewBindings.findChildViewById(rootView, id);
            if (firstRow == null) {
                break missingId;
            }

            id = 2131362028;
            RelativeLayout secondRow = ViewBindings.findChildViewById(rootView, id);
            if (secondRow == null) {
                break missingId;
            }

            id = 2131362779;
            LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (optionsLayout == null) {
                break missingId;
            }

            id = 2131363052;
            // leftRadio and rightRadio are separate RadioButtons. Nothing in this class groups
            // them, so any exclusive selection depends on the layout or the caller.
            RadioButton leftRadio = ViewBindings.findChildViewById(rootView, id);
            if (leftRadio == null) {
                break missingId;
            }

            id = 2131363053;
            RadioButton rightRadio = ViewBindings.findChildViewById(rootView, id);
            if (rightRadio == null) {
                break missingId;
            }

            id = 2131363380;
            TextView labelA = ViewBindings.findChildViewById(rootView, id);
            if (labelA == null) {
                break missingId;
            }

            id = 2131363386;
            TextView labelB = ViewBindings.findChildViewById(rootView, id);
            if (labelB == null) {
                break missingId;
            }

            id = 2131363387;
            TextView labelC = ViewBindings.findChildViewById(rootView, id);
            if (labelC == null) {
                break missingId;
            }

            id = 2131363388;
            TextView valueA = ViewBindings.findChildViewById(rootView, id);
            if (valueA == null) {
                break missingId;
            }

            id = 2131363679;
            TextView valueB = ViewBindings.findChildViewById(rootView, id);
            if (valueB == null) {
                break missingId;
            }

            id = 2131363695;
            TextView valueC = ViewBindings.findChildViewById(rootView, id);
            if (valueC == null) {
                break missingId;
            }

            // The root is cast here for the private root field, and secondRow is passed a second
            // time to fill confirmButton.
            return new SettingsBinding((RelativeLayout) rootView, firstRow, secondRow, optionsLayout,
                    leftRadio, rightRadio, labelA, labelB, labelC, valueA, valueB, valueC,
                    secondRow);
        }
        // Only a break leads here. getResourceName converts the stored id into a readable resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
