/*
 * Inflates or wraps a layout whose root is a LinearLayout and exposes a divider, three
 * RadioButtons and three TextViews. Both inflate overloads end in bind, which finds each child by
 * resource id in a fixed order and throws a NullPointerException with the first missing id's
 * resource name. bind hands each RadioButton to the constructor twice, so the option fields and
 * the rb fields point at the same three objects. No RadioGroup is looked up here, and the binding
 * itself sets no listeners or checked state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RadioOptionsBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as plain View, so any class the layout uses under this id is accepted.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final RadioButton optionOne;

    @NonNull
    public final RadioButton optionTwo;

    @NonNull
    public final RadioButton optionThree;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    /*
     * rbMyContacts, rbMyContactsExcepts and rbOnlyShareWith are the same views as optionOne,
     * optionTwo and optionThree, under their ids' names, which StoryViewsBottomDialogFragment reads.
     */

    @NonNull
    public final RadioButton rbMyContacts;

    @NonNull
    public final RadioButton rbMyContactsExcepts;

    @NonNull
    public final RadioButton rbOnlyShareWith;

    /**
     * The last three parameters are expected to be the same objects as optionOne, optionTwo and
     * optionThree; bind meets this by passing the same locals twice.
     */
    private RadioOptionsBinding2(@NonNull LinearLayout rootView, @NonNull View divider,
                                 @NonNull RadioButton optionOne, @NonNull RadioButton optionTwo,
                                 @NonNull RadioButton optionThree, @NonNull TextView labelOne,
                                 @NonNull TextView labelTwo, @NonNull TextView labelThree,
            @NonNull RadioButton rbMyContacts,
            @NonNull RadioButton rbMyContactsExcepts,
            @NonNull RadioButton rbOnlyShareWith) {
        this.rootView = rootView;
        this.divider = divider;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.rbMyContacts = rbMyContacts;
        this.rbMyContactsExcepts = rbMyContactsExcepts;
        this.rbOnlyShareWith = rbOnlyShareWith;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the root LinearLayout; when inflated without attaching, the caller must add it
        // to a parent.
        return rootView;
    }

    @NonNull
    public static RadioOptionsBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the root's XML layout parameters are not resolved against
        // any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RadioOptionsBinding2 inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters; attaching is done below and only when
        // requested.
        View root = inflater.inflate(2131558553, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RadioOptionsBinding2 bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // A failed lookup breaks out with id set to the view being sought, so only the first
        // missing one in this order is reported.
        missingId: {
            id = 2131362162;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = 2131363056;
            // The result is cast to RadioButton, so a view of another class under this id throws
            // ClassCastException here rather than a missing-view error.
            RadioButton optionOne = ViewBindings.findChildViewById(rootView, id);
            if (optionOne == null) {
                break missingId;
            }

            id = 2131363057;
            RadioButton optionTwo = ViewBindings.findChildViewById(rootView, id);
            if (optionTwo == null) {
                break missingId;
            }

            id = 2131363058;
            RadioButton optionThree = ViewBindings.findChildViewById(rootView, id);
            if (optionThree == null) {
                break missingId;
            }

            id = 2131363568;
            TextView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = 2131363586;
            TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = 2131363645;
            TextView labelThree = ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            // The three buttons found above are passed again for the rb fields, so no extra
            // lookups are made and both names always refer to the same views.
            return new RadioOptionsBinding2((LinearLayout) rootView, divider, optionOne, optionTwo,
                    optionThree, labelOne, labelTwo, labelThree,
                    optionOne,
                    optionTwo,
                    optionThree);
        }
        // Reached only through a break; the id's resource name is put in the message so the
        // missing view can be found in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
