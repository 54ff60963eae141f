/*
 * Gives typed, final references to the views of one page layout, so callers use fields instead of
 * repeated id searches. inflate turns the layout resource into a view tree, adds it to a parent
 * only when asked, and passes the tree's root to bind. bind looks up forty-one required children
 * in a fixed order and builds the binding only when every lookup succeeds; otherwise it throws an
 * exception naming the first absent view. Instances share no state, and each binding's references
 * are fixed at construction, with the root RelativeLayout also filling one field besides the one
 * getRoot returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

/**
 * Final, and built only through bind, so every instance has passed the null test on all of its
 * looked-up views. Callers read the public final fields directly; getRoot is the only accessor,
 * and ViewBinding requires it.
 */
public final class PageLayoutBinding implements ViewBinding {
    /**
     * Private because ViewBinding exposes it through getRoot. bind stores the view it was given
     * here, so this is the very object passed to bind or produced by inflate, never a child found
     * by id.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * First lookup in bind. id starts at this view's id, so a layout lacking it fails with a
     * message naming it before any other view is examined.
     */
    @NonNull
    public final FrameLayout frameContainer;

    /**
     * Field names need not match what the views show. Each field is filled from the id passed to
     * its lookup in bind, so renaming a field touches only this class, while changing which view
     * it refers to means editing the id in bind.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final RelativeLayout footerLayout;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final RelativeLayout sideLayout;

    @NonNull
    public final RelativeLayout toolbarLayout;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final CardView cardView;

    /**
     * Not looked up by id: bind passes the root RelativeLayout for it. detailLayout and getRoot()
     * therefore return the same object, and a change made through one, such as visibility or
     * padding, shows through the other.
     */
    @NonNull
    public final RelativeLayout detailLayout;

    @NonNull
    public final ImageView imageFirst;

    @NonNull
    public final ImageView imageSecond;

    @NonNull
    public final ImageView imageThird;

    @NonNull
    public final LinearLayout listRowLayout;

    @NonNull
    public final RelativeLayout optionLayout;

    @NonNull
    public final LinearLayout sectionLayout;

    /**
     * Looked up before switchLayoutB even though its id is the larger of the two. If both are
     * absent, bind reports switchLayoutA's id, because the first failing lookup decides the
     * message.
     */
    @NonNull
    public final RelativeLayout switchLayoutA;

    @NonNull
    public final RelativeLayout switchLayoutB;

    @NonNull
    public final LinearLayout infoLayout;

    /**
     * The layout element for this id must be an androidx LinearLayoutCompat, not a plain
     * LinearLayout. LinearLayoutCompat extends ViewGroup rather than LinearLayout, so a plain
     * LinearLayout here would fail the unchecked assignment in bind with ClassCastException.
     */
    @NonNull
    public final LinearLayoutCompat toolbarCompat;

    @NonNull
    public final LinearLayout buttonRow;

    @NonNull
    public final ProgressBar loadingBar;

    /**
     * Looked up well before secondRecyclerView, so if both RecyclerViews are missing, the
     * exception names this one. Each RecyclerView needs its own adapter and layout manager set by
     * the caller; this class sets neither.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final RelativeLayout searchLayout;

    @NonNull
    public final RelativeLayout inputLayout;

    @NonNull
    public final EditText inputField;

    /**
     * MaterialSwitch comes from the Material Components library. The layout entry for this id must
     * be that class or a subclass, or the assignment in bind throws ClassCastException instead of
     * the missing-view exception.
     */
    @NonNull
    public final MaterialSwitch toggleSwitch;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final LinearLayout statusRow;

    @NonNull
    public final TextView valueOne;

    @NonNull
    public final TextView valueTwo;

    @NonNull
    public final TextView valueThree;

    @NonNull
    public final TextView captionOne;

    @NonNull
    public final TextView captionTwo;

    @NonNull
    public final TextView captionThree;

    @NonNull
    public final TextView captionFour;

    /**
     * Last lookup in bind, and the only path to construction runs through its success. A layout
     * missing only this view therefore fails after forty earlier lookups have succeeded.
     */
    @NonNull
    public final RecyclerView secondRecyclerView;

    /**
     * The same view as inputField (searchView, the layout's only EditText). The contacts screens
     * read it under this name.
     */
    @NonNull
    public final EditText searchInput;

    private PageLayoutBinding(@NonNull RelativeLayout rootLayout, @NonNull FrameLayout frameContainer, @NonNull TextView titleText, @NonNull RelativeLayout headerLayout, @NonNull RelativeLayout footerLayout, @NonNull Button actionButton, @NonNull RelativeLayout contentLayout, @NonNull RelativeLayout sideLayout, @NonNull RelativeLayout toolbarLayout, @NonNull ImageView avatarImage, @NonNull ImageView iconImage, @NonNull CardView cardView, @NonNull RelativeLayout detailLayout, @NonNull ImageView imageFirst, @NonNull ImageView imageSecond, @NonNull ImageView imageThird, @NonNull LinearLayout listRowLayout, @NonNull RelativeLayout optionLayout, @NonNull LinearLayout sectionLayout, @NonNull RelativeLayout switchLayoutA, @NonNull RelativeLayout switchLayoutB, @NonNull LinearLayout infoLayout, @NonNull LinearLayoutCompat toolbarCompat, @NonNull LinearLayout buttonRow, @NonNull ProgressBar loadingBar, @NonNull RecyclerView recyclerView, @NonNull RelativeLayout bottomLayout, @NonNull RelativeLayout searchLayout, @NonNull RelativeLayout inputLayout, @NonNull EditText inputField, @NonNull MaterialSwitch toggleSwitch, @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree, @NonNull LinearLayout statusRow, @NonNull TextView valueOne, @NonNull TextView valueTwo, @NonNull TextView valueThree, @NonNull TextView captionOne, @NonNull TextView captionTwo, @NonNull TextView captionThree, @NonNull TextView captionFour, @NonNull RecyclerView secondRecyclerView,
            @NonNull EditText searchInput) {
        this.rootLayout = rootLayout;
        this.frameContainer = frameContainer;
        this.titleText = titleText;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.sideLayout = sideLayout;
        this.toolbarLayout = toolbarLayout;
        this.avatarImage = avatarImage;
        this.iconImage = iconImage;
        this.cardView = cardView;
        // Receives root, not a looked-up child, so this field and rootLayout hold the same
        // reference.
        this.detailLayout = detailLayout;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.listRowLayout = listRowLayout;
        this.optionLayout = optionLayout;
        this.sectionLayout = sectionLayout;
        this.switchLayoutA = switchLayoutA;
        this.switchLayoutB = switchLayoutB;
        this.infoLayout = infoLayout;
        this.toolbarCompat = toolbarCompat;
        this.buttonRow = buttonRow;
        this.loadingBar = loadingBar;
        this.recyclerView = recyclerView;
        this.bottomLayout = bottomLayout;
        this.searchLayout = searchLayout;
        this.inputLayout = inputLayout;
        this.inputField = inputField;
        this.toggleSwitch = toggleSwitch;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.statusRow = statusRow;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.captionOne = captionOne;
        this.captionTwo = captionTwo;
        this.captionThree = captionThree;
        this.captionFour = captionFour;
        this.secondRecyclerView = secondRecyclerView;
        this.searchInput = searchInput;
    }

    /**
     * Resolves each required child of view by id, nesting one null test per lookup so that control
     * drops out to the throw at the first absent view. Example: if the first ten views resolve but
     * the cardView lookup returns null, the nesting unwinds with id equal to cardView's id, and
     * the exception names that resource. view must be a RelativeLayout, because it is cast once
     * the cardView test passes.
     */
    @NonNull
    public static PageLayoutBinding bind(@NonNull View view) {
        // id starts equal to the first lookup's id, so even a failure on the very first lookup
        // reports the right resource.
        int id = 2131361935;
        // findChildViewById searches the descendants of view, not view itself, and returns null
        // when none match. Its generic result is assigned without a check, so a view of another
        // class under this id throws ClassCastException here rather than reaching the throw below.
        FrameLayout frameContainer = ViewBindings.findChildViewById(view, 2131361935);
        if (frameContainer != null) {
            // Each step sets id before its lookup, not after. At the throw, id therefore holds the
            // failing lookup's id; moving an assignment below its lookup would report the previous
            // view instead.
            id = 2131361998;
            TextView titleText = ViewBindings.findChildViewById(view, 2131361998);
            if (titleText != null) {
                id = 2131362012;
                RelativeLayout headerLayout = ViewBindings.findChildViewById(view, 2131362012);
                if (headerLayout != null) {
                    id = 2131362013;
                    RelativeLayout footerLayout = ViewBindings.findChildViewById(view, 2131362013);
                    if (footerLayout != null) {
                        id = 2131361999;
                        Button actionButton = ViewBindings.findChildViewById(view, 2131361999);
                        if (actionButton != null) {
                            id = 2131362028;
                            RelativeLayout contentLayout = ViewBindings.findChildViewById(view, 2131362028);
                            if (contentLayout != null) {
                                id = 2131362030;
                                RelativeLayout sideLayout = ViewBindings.findChildViewById(view, 2131362030);
                                if (sideLayout != null) {
                                    id = 2131362031;
                                    RelativeLayout toolbarLayout = ViewBindings.findChildViewById(view, 2131362031);
                                    if (toolbarLayout != null) {
                                        id = 2131362152;
                                        ImageView avatarImage = ViewBindings.findChildViewById(view, 2131362152);
                                        if (avatarImage != null) {
                                            id = 2131362231;
                                            ImageView iconImage = ViewBindings.findChildViewById(view, 2131362231);
                                            if (iconImage != null) {
                                                id = 2131362245;
                                                CardView cardView = ViewBindings.findChildViewById(view, 2131362245);
                                                if (cardView != null) {
                                                    // The cast sits after the cardView lookup. A root
                                                    // that is not a RelativeLayout therefore passes the
                                                    // first eleven lookups and then fails with
                                                    // ClassCastException, not the missing-view message.
                                                    // root is later passed for both rootLayout and
                                                    // detailLayout.
                                                    RelativeLayout root = (RelativeLayout) view;
                                                    id = 2131362543;
                                                    ImageView imageFirst = ViewBindings.findChildViewById(view, 2131362543);
                                                    if (imageFirst != null) {
                                                        id = 2131362549;
                                                        ImageView imageSecond = ViewBindings.findChildViewById(view, 2131362549);
                                                        if (imageSecond != null) {
                                                            id = 2131362562;
                                                            ImageView imageThird = ViewBindings.findChildViewById(view, 2131362562);
                                                            if (imageThird != null) {
                                                                id = 2131362706;
                                                                LinearLayout listRowLayout = ViewBindings.findChildViewById(view, 2131362706);
                                                                if (listRowLayout != null) {
                                                                    id = 2131362713;
                                                                    RelativeLayout optionLayout = ViewBindings.findChildViewById(view, 2131362713);
                                                                    if (optionLayout != null) {
                                                                        id = 2131362714;
                                                                        LinearLayout sectionLayout = ViewBindings.findChildViewById(view, 2131362714);
                                                                        if (sectionLayout != null) {
                                                                            id = 2131362734;
                                                                            RelativeLayout switchLayoutA = ViewBindings.findChildViewById(view, 2131362734);
                                                                            if (switchLayoutA != null) {
                                                                                // Lookups do not follow ascending id order here or
                                                                                // at captionThree. Only the order written in this
                                                                                // method decides which missing view is reported.
                                                                                id = 2131362717;
                                                                                RelativeLayout switchLayoutB = ViewBindings.findChildViewById(view, 2131362717);
                                                                                if (switchLayoutB != null) {
                                                                                    id = 2131362773;
                                                                                    LinearLayout infoLayout = ViewBindings.findChildViewById(view, 2131362773);
                                                                                    if (infoLayout != null) {
                                                                                        id = 2131362784;
                                                                                        LinearLayoutCompat toolbarCompat = ViewBindings.findChildViewById(view, 2131362784);
                                                                                        if (toolbarCompat != null) {
                                                                                            id = 2131362808;
                                                                                            LinearLayout buttonRow = ViewBindings.findChildViewById(view, 2131362808);
                                                                                            if (buttonRow != null) {
                                                                                                id = 2131363042;
                                                                                                ProgressBar loadingBar = ViewBindings.findChildViewById(view, 2131363042);
                                                                                                if (loadingBar != null) {
                                                                                                    id = 2131363065;
                                                                                                    RecyclerView recyclerView = ViewBindings.findChildViewById(view, 2131363065);
                                                                                                    if (recyclerView != null) {
                                                                                                        id = 2131363078;
                                                                                                        RelativeLayout bottomLayout = ViewBindings.findChildViewById(view, 2131363078);
                                                                                                        if (bottomLayout != null) {
                                                                                                            id = 2131363099;
                                                                                                            RelativeLayout searchLayout = ViewBindings.findChildViewById(view, 2131363099);
                                                                                                            if (searchLayout != null) {
                                                                                                                id = 2131363121;
                                                                                                                RelativeLayout inputLayout = ViewBindings.findChildViewById(view, 2131363121);
                                                                                                                if (inputLayout != null) {
                                                                                                                    id = 2131363176;
                                                                                                                    EditText inputField = ViewBindings.findChildViewById(view, 2131363176);
                                                                                                                    if (inputField != null) {
                                                                                                                        id = 2131363339;
                                                                                                                        MaterialSwitch toggleSwitch = ViewBindings.findChildViewById(view, 2131363339);
                                                                                                                        if (toggleSwitch != null) {
                                                                                                                            id = 2131363378;
                                                                                                                            TextView labelOne = ViewBindings.findChildViewById(view, 2131363378);
                                                                                                                            if (labelOne != null) {
                                                                                                                                id = 2131363383;
                                                                                                                                TextView labelTwo = ViewBindings.findChildViewById(view, 2131363383);
                                                                                                                                if (labelTwo != null) {
                                                                                                                                    id = 2131363384;
                                                                                                                                    TextView labelThree = ViewBindings.findChildViewById(view, 2131363384);
                                                                                                                                    if (labelThree != null) {
                                                                                                                                        id = 2131363465;
                                                                                                                                        LinearLayout statusRow = ViewBindings.findChildViewById(view, 2131363465);
                                                                                                                                        if (statusRow != null) {
                                                                                                                                            id = 2131363580;
                                                                                                                                            TextView valueOne = ViewBindings.findChildViewById(view, 2131363580);
                                                                                                                                            if (valueOne != null) {
                                                                                                                                                id = 2131363691;
                                                                                                                                                TextView valueTwo = ViewBindings.findChildViewById(view, 2131363691);
                                                                                                                                                if (valueTwo != null) {
                                                                                                                                                    id = 2131363695;
                                                                                                                                                    TextView valueThree = ViewBindings.findChildViewById(view, 2131363695);
                                                                                                                                                    if (valueThree != null) {
                                                                                                                                                        id = 2131363697;
                                                                                                                                                        TextView captionOne = ViewBindings.findChildViewById(view, 2131363697);
                                                                                                                                                        if (captionOne != null) {
                                                                                                                                                            id = 2131363699;
                                                                                                                                                            TextView captionTwo = ViewBindings.findChildViewById(view, 2131363699);
                                                                                                                                                            if (captionTwo != null) {
                                                                                                                                                                id = 2131363677;
                                                                                                                                                                TextView captionThree = ViewBindings.findChildViewById(view, 2131363677);
                                                                                                                                                                if (captionThree != null) {
                                                                                                                                                                    id = 2131363678;
                                                                                                                                                                    TextView captionFour = ViewBindings.findChildViewById(view, 2131363678);
                                                                                                                                                                    if (captionFour != null) {
                                                                                                                                                                        id = 2131363708;
                                                                                                                                                                        RecyclerView secondRecyclerView = ViewBindings.findChildViewById(view, 2131363708);
                                                                                                                                                                        if (secondRecyclerView != null) {
                                                                                                                                                                            // Reached only when all forty-one looked-up views
                                                                                                                                                                            // are non-null. root fills both the first and the
                                                                                                                                                                            // thirteenth positions, and inputField both the
                                                                                                                                                                            // thirtieth and the last (searchInput), so the
                                                                                                                                                                            // constructor gets forty-four arguments for
                                                                                                                                                                            // forty-four fields.
                                                                                                                                                                            return new PageLayoutBinding(root, frameContainer, titleText, headerLayout, footerLayout, actionButton, contentLayout, sideLayout, toolbarLayout, avatarImage, iconImage, cardView, root, imageFirst, imageSecond, imageThird, listRowLayout, optionLayout, sectionLayout, switchLayoutA, switchLayoutB, infoLayout, toolbarCompat, buttonRow, loadingBar, recyclerView, bottomLayout, searchLayout, inputLayout, inputField, toggleSwitch, labelOne, labelTwo, labelThree, statusRow, valueOne, valueTwo, valueThree, captionOne, captionTwo, captionThree, captionFour, secondRecyclerView,
                                                                                                                                                                                    inputField);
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
        // Reached only when a lookup returned null. getResourceName turns the number left in id
        // into the package:type/entry resource name used in the message.
        String missingId = view.getResources().getResourceName(id);
        // Throws NullPointerException instead of returning null, so callers of bind and of both
        // inflate methods never get a partly bound result.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent, so the root gets no LayoutParams from a parent and is left
     * unattached. The caller must place it in a hierarchy, for example with
     * setContentView(binding.getRoot()).
     */
    @NonNull
    public static PageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false even when attachToParent is true, and then adds the view
     * with addView before binding. A missing view therefore throws after the root is already in
     * parent. Passing true for attachToParent with a null parent throws NullPointerException at
     * addView.
     */
    @NonNull
    public static PageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build LayoutParams from it. The false flag makes
        // inflate return the layout's own root rather than parent, which matters because bind
        // casts its argument to RelativeLayout.
        View rootView = inflater.inflate(2131558437, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Returns the RelativeLayout given to bind, which stays the same for the life of the binding.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
