/*
 * Builds a typed holder for an inflated settings-style row whose root is a ConstraintLayout. The
 * row holds switches, a checkbox, two inner row layouts, icons, a panel, an included header and
 * seven text values. inflate creates the tree and hands it to bind, which resolves twenty-one
 * children by id in a fixed order. For the include, bind also calls ChildViewBinding.bind on the
 * found view. bind either builds the holder through the private constructor or throws a
 * NullPointerException naming the first missing resource, so every field of an instance is
 * non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.materialswitch.MaterialSwitch;

/**
 * All public fields are final, and the only constructor is private, so an instance can only come
 * from bind, directly or through inflate.
 */
public final class SwitchRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final ConstraintLayout firstRow;

    @NonNull
    public final ConstraintLayout secondRow;

    @NonNull
    public final ImageView iconStart;

    @NonNull
    public final ImageView iconCenter;

    @NonNull
    public final ImageView iconEnd;

    @NonNull
    public final ImageView iconExtra;

    @NonNull
    public final MaterialSwitch primarySwitch;

    @NonNull
    public final MaterialSwitch secondarySwitch;

    @NonNull
    public final LinearLayout actionPanel;

    /**
     * Holds the included layout's binding object, produced by ChildViewBinding.bind from the view
     * at its include id, rather than a plain view.
     */
    @NonNull
    public final ChildViewBinding includedHeader;

    @NonNull
    public final TextView valueOne;

    @NonNull
    public final TextView valueTwo;

    @NonNull
    public final TextView valueThree;

    @NonNull
    public final TextView valueFour;

    @NonNull
    public final TextView valueFive;

    @NonNull
    public final TextView valueSix;

    @NonNull
    public final TextView valueSeven;

    /**
     * Parameters follow a different order from the fields and share types: nine TextViews, four
     * ImageViews, two MaterialSwitches and two ConstraintLayouts. A swapped pair still compiles,
     * so any change here must be mirrored in the call inside bind.
     */
    private SwitchRowBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout containerView,
            @NonNull TextView titleText, @NonNull MaterialSwitch mainSwitch, @NonNull CheckBox selectionBox,
            @NonNull MaterialSwitch subSwitch, @NonNull ConstraintLayout topSection,
            @NonNull ConstraintLayout middleSection, @NonNull TextView descriptionText,
            @NonNull ImageView startIcon, @NonNull ImageView centerIcon, @NonNull ImageView endIcon,
            @NonNull ImageView extraIcon, @NonNull LinearLayout bottomPanel,
            @NonNull ChildViewBinding headerPlaceholder, @NonNull TextView dynamicOne,
            @NonNull TextView dynamicTwo, @NonNull TextView dynamicThree, @NonNull TextView dynamicFour,
            @NonNull TextView dynamicFive, @NonNull TextView dynamicSix, @NonNull TextView dynamicSeven) {
        this.root = rootView;
        this.container = containerView;
        this.title = titleText;
        // mainSwitch and subSwitch become primarySwitch and secondarySwitch, and selectionBox
        // becomes checkBox.
        this.primarySwitch = mainSwitch;
        this.checkBox = selectionBox;
        this.secondarySwitch = subSwitch;
        // topSection and middleSection map to firstRow and secondRow, and descriptionText maps to
        // subtitle.
        this.firstRow = topSection;
        this.secondRow = middleSection;
        this.subtitle = descriptionText;
        this.iconStart = startIcon;
        this.iconCenter = centerIcon;
        // In bind these two arrive from locals named expandable and additionalExp.
        this.iconEnd = endIcon;
        this.iconExtra = extraIcon;
        this.actionPanel = bottomPanel;
        this.includedHeader = headerPlaceholder;
        this.valueOne = dynamicOne;
        this.valueTwo = dynamicTwo;
        this.valueThree = dynamicThree;
        this.valueFour = dynamicFour;
        this.valueFive = dynamicFive;
        this.valueSix = dynamicSix;
        this.valueSeven = dynamicSeven;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout that bind cast from rootView.
        return root;
    }

    @NonNull
    public static SwitchRowBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, so the returned row is detached and has
        // no parent-supplied layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SwitchRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that parent only supplies layout params; when attachToParent is
        // true, parent must be non-null for addView.
        View root = inflater.inflate(2131558465, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SwitchRowBinding bind(@NonNull View rootView) {
        // Twenty-one lookups run in a fixed order. id is reassigned before each one, so on the
        // first failure it still names the missing view for the throw at the end.
        int id = 2131361937;
        // The search starts at rootView's children, so the root never matches. The result is cast
        // to the local's type, so a view of another class at an id throws ClassCastException.
        FrameLayout container = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            id = 2131362053;
            TextView title = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = 2131362119;
                MaterialSwitch primarySwitch = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (primarySwitch != null) {
                    id = 2131362122;
                    CheckBox checkBox = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (checkBox != null) {
                        id = 2131362123;
                        MaterialSwitch sSwitch = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (sSwitch != null) {
                            id = 2131362139;
                            ConstraintLayout r1 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (r1 != null) {
                                id = 2131362143;
                                ConstraintLayout r2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (r2 != null) {
                                    id = 2131362233;
                                    TextView subtitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                    if (subtitle != null) {
                                        id = 2131362662;
                                        ImageView startIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                        if (startIcon != null) {
                                            id = 2131362668;
                                            ImageView centerIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                            if (centerIcon != null) {
                                                id = 2131362687;
                                                // The third and fourth ImageViews are held in locals
                                                // named expandable and additionalExp and become
                                                // iconEnd and iconExtra.
                                                ImageView expandable = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                if (expandable != null) {
                                                    id = 2131362698;
                                                    ImageView additionalExp = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                    if (additionalExp != null) {
                                                        id = 2131362773;
                                                        LinearLayout actionPanel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                        if (actionPanel != null) {
                                                            id = 2131362814;
                                                            // The include is first found as a plain View, and
                                                            // its own bind then resolves the included layout's
                                                            // children. Any exception that bind throws leaves
                                                            // this method directly instead of reaching the
                                                            // missing-view message below.
                                                            View includedHeaderView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                            if (includedHeaderView != null) {
                                                                ChildViewBinding headerBinding = ChildViewBinding.bind(includedHeaderView);

                                                                // These lookups run only after the header binding
                                                                // succeeds, so a missing text view further down is
                                                                // reported only when the header is complete.
                                                                id = 2131363561;
                                                                TextView one = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                if (one != null) {
                                                                    id = 2131363600;
                                                                    TextView two = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                    if (two != null) {
                                                                        id = 2131363651;
                                                                        TextView three = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                        if (three != null) {
                                                                            id = 2131363652;
                                                                            TextView four = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                            if (four != null) {
                                                                                id = 2131363670;
                                                                                TextView five = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                if (five != null) {
                                                                                    id = 2131363781;
                                                                                    TextView six = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                    if (six != null) {
                                                                                        id = 2131363782;
                                                                                        TextView seven = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                        if (seven != null) {
                                                                                            // The argument order mirrors the constructor's
                                                                                            // parameter list exactly: title comes before
                                                                                            // primarySwitch, and subtitle comes after the two
                                                                                            // row layouts. The root is cast to ConstraintLayout
                                                                                            // only here, after every child is found.
                                                                                            return new SwitchRowBinding((ConstraintLayout) rootView, container, title,
                                                                                                    primarySwitch, checkBox, sSwitch, r1, r2, subtitle,
                                                                                                    startIcon, centerIcon, expandable, additionalExp,
                                                                                                    actionPanel, headerBinding,
                                                                                                    one, two, three, four, five, six, seven);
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
                            }
                        }
                    }
                }
            }
        }
        // For example, if six text views exist but the seventh is missing, id still holds the
        // seventh's id and getResourceName puts its full resource name in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
