/*
 * Builds a typed holder for an inflated panel whose root is a LinearLayout. The panel holds two
 * divider views, three LinearLayoutCompat sections and nine TextViews. inflate creates the tree
 * and passes it to bind, which resolves all fourteen children by id in a fixed order. bind builds
 * the holder only when every child exists; otherwise it throws a NullPointerException naming the
 * first missing resource. Because the constructor is private and only bind calls it, every public
 * field of an existing instance refers to a real view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailsPanelBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * The constructor's topDivider and bottomDivider land in divider and separator, and
     * primarySection to tertiarySection land in sectionOne to sectionThree.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final View separator;

    @NonNull
    public final LinearLayoutCompat sectionOne;

    @NonNull
    public final LinearLayoutCompat sectionTwo;

    @NonNull
    public final LinearLayoutCompat sectionThree;

    @NonNull
    public final TextView titleOne;

    @NonNull
    public final TextView valueOne;

    @NonNull
    public final TextView titleTwo;

    @NonNull
    public final TextView valueTwo;

    @NonNull
    public final TextView titleThree;

    @NonNull
    public final TextView valueThree;

    @NonNull
    public final TextView titleFour;

    @NonNull
    public final TextView valueFour;

    /**
     * Has no matching title field; it is the last view looked up and the last argument passed.
     */
    @NonNull
    public final TextView valueFive;

    /**
     * Only stores references. Many parameters share a type, so the argument order in bind alone
     * decides which view lands in which field.
     */
    private DetailsPanelBinding(@NonNull LinearLayout rootView, @NonNull View topDivider,
            @NonNull View bottomDivider, @NonNull LinearLayoutCompat primarySection,
            @NonNull LinearLayoutCompat secondarySection,
            @NonNull LinearLayoutCompat tertiarySection, @NonNull TextView titleOne,
            @NonNull TextView valueOne, @NonNull TextView titleTwo, @NonNull TextView valueTwo,
            @NonNull TextView titleThree, @NonNull TextView valueThree, @NonNull TextView titleFour,
            @NonNull TextView valueFour, @NonNull TextView valueFive) {
        this.root = rootView;
        this.divider = topDivider;
        this.separator = bottomDivider;
        this.sectionOne = primarySection;
        this.sectionTwo = secondarySection;
        this.sectionThree = tertiarySection;
        this.titleOne = titleOne;
        this.valueOne = valueOne;
        this.titleTwo = titleTwo;
        this.valueTwo = valueTwo;
        this.titleThree = titleThree;
        this.valueThree = valueThree;
        this.titleFour = titleFour;
        this.valueFour = valueFour;
        this.valueFive = valueFive;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DetailsPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, so the result is detached and its root
        // gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailsPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that parent only supplies layout params; when attachToParent is
        // true, parent must be non-null for addView.
        View root = inflater.inflate(2131558817, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailsPanelBinding bind(@NonNull View rootView) {
        // Each of the fourteen lookups is nested inside the previous non-null check. The first
        // null skips all later lookups and falls through to the throw, with id still holding that
        // lookup's value.
        int id = 2131362757;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider != null) {
            id = 2131362758;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator != null) {
                id = 2131362781;
                LinearLayoutCompat sectionOne = ViewBindings.findChildViewById(rootView, id);
                if (sectionOne != null) {
                    id = 2131362799;
                    LinearLayoutCompat sectionTwo = ViewBindings.findChildViewById(rootView, id);
                    if (sectionTwo != null) {
                        id = 2131362802;
                        LinearLayoutCompat sectionThree = ViewBindings.findChildViewById(rootView, id);
                        if (sectionThree != null) {
                            id = 2131363509;
                            // The search starts at rootView's children, so the root itself never
                            // matches. A view of another class at this id throws
                            // ClassCastException on assignment.
                            TextView titleOne = ViewBindings.findChildViewById(rootView, id);
                            if (titleOne != null) {
                                id = 2131363522;
                                TextView valueOne = ViewBindings.findChildViewById(rootView, id);
                                if (valueOne != null) {
                                    id = 2131363524;
                                    TextView titleTwo = ViewBindings.findChildViewById(rootView, id);
                                    if (titleTwo != null) {
                                        id = 2131363543;
                                        TextView valueTwo = ViewBindings.findChildViewById(rootView, id);
                                        if (valueTwo != null) {
                                            id = 2131363548;
                                            TextView titleThree = ViewBindings.findChildViewById(rootView, id);
                                            if (titleThree != null) {
                                                id = 2131363557;
                                                TextView valueThree = ViewBindings.findChildViewById(rootView, id);
                                                if (valueThree != null) {
                                                    id = 2131363594;
                                                    TextView titleFour = ViewBindings.findChildViewById(rootView, id);
                                                    if (titleFour != null) {
                                                        id = 2131363644;
                                                        TextView valueFour = ViewBindings.findChildViewById(rootView, id);
                                                        if (valueFour != null) {
                                                            id = 2131363663;
                                                            TextView valueFive = ViewBindings.findChildViewById(rootView, id);
                                                            if (valueFive != null) {
                                                                // The cast to LinearLayout happens only after all
                                                                // fourteen children are found, so a wrong root type
                                                                // shows up as a ClassCastException only once the
                                                                // layout is otherwise complete.
                                                                return new DetailsPanelBinding((LinearLayout) rootView,
                                                                        divider, separator, sectionOne, sectionTwo, sectionThree,
                                                                        titleOne, valueOne, titleTwo, valueTwo, titleThree,
                                                                        valueThree, titleFour, valueFour, valueFive);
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
        // getResourceName turns the failing id into its full resource name. For example, if
        // valueThree is missing, id was last set to valueThree's id and the message names that
        // entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
