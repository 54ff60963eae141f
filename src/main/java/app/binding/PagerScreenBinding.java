/*
 * Binds a CoordinatorLayout-rooted screen holding an image, two FrameLayouts and a ViewPager2 to
 * typed fields. inflate loads the layout and passes the root to bind. bind resolves the four
 * children by id and throws, naming the id, as soon as one is absent. The pager is only located
 * here; no adapter or page setup happens in this class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerScreenBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final FrameLayout firstFrame;

    @NonNull
    public final FrameLayout secondFrame;

    @NonNull
    public final ViewPager2 pager;

    /**
     * Only bind creates instances, after all four lookups succeed, so no field is ever null.
     */
    private PagerScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView imageView,
            @NonNull FrameLayout firstFrame, @NonNull FrameLayout secondFrame,
            @NonNull ViewPager2 pager) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.firstFrame = firstFrame;
        this.secondFrame = secondFrame;
        this.pager = pager;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PagerScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PagerScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent but never attaches here, so the returned view is the layout
        // root, not the parent. Attachment is done separately with addView, which needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(2131558467, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PagerScreenBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be named in the error.
        int id;
        // A null lookup breaks out of this labeled block with id still holding the failed id. For
        // example, a missing secondFrame leaves id at the third value, and the pager lookup never
        // runs.
        missingId: {
            id = 2131362928;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = 2131363321;
            FrameLayout firstFrame = ViewBindings.findChildViewById(rootView, id);
            if (firstFrame == null) {
                break missingId;
            }

            id = 2131363322;
            FrameLayout secondFrame = ViewBindings.findChildViewById(rootView, id);
            if (secondFrame == null) {
                break missingId;
            }

            // The pager is looked up last, so if it and a frame are both missing, the frame is the
            // one reported.
            id = 2131363314;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // The root is cast, not looked up; a root that is not a CoordinatorLayout throws
            // ClassCastException here after all four lookups pass.
            return new PagerScreenBinding((CoordinatorLayout) rootView, imageView, firstFrame,
                    secondFrame, pager);
        }
        // Only reached through a break; getResourceName turns the numeric id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
