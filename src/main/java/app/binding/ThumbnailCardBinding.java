/*
 * Holds typed references to the views of the thumbnail_card layout, whose root is a CardView.
 * inflate inflates the layout, optionally adds it to a parent, and hands the root to bind. bind
 * looks up ten required children by ID in a fixed order, then either builds the binding through
 * the private constructor or throws, naming the first missing ID. Each public field is final and
 * set once, and getRoot returns the CardView itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.weldalix.vitunes.R;

public final class ThumbnailCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgTempletWatermark;

  @NonNull
  public final ImageView ivItemImage;

  @NonNull
  public final LinearLayout layoutFooterSound;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final RelativeLayout rlBottomTemplet;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  /**
   * Declared as View, so whatever widget carries badge_image is accepted, and image methods need a
   * cast by the caller.
   */
  @NonNull
  public final View badgeImage;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ImageView thumbnailImage;

  /**
   * Called only from bind, after all ten lookups have succeeded. Several parameters share the
   * LinearLayout type, so reordering them would still compile but would store views in the wrong
   * fields.
   */
  private ThumbnailCardBinding(@NonNull CardView rootView, @NonNull ImageView imgTempletWatermark,
      @NonNull ImageView ivItemImage, @NonNull LinearLayout layoutFooterSound,
      @NonNull LinearLayout llInfo, @NonNull RelativeLayout rlBottomTemplet,
      @NonNull LinearLayout leftLayout,
      @NonNull LinearLayout rightLayout,
      @NonNull View badgeImage,
      @NonNull LinearLayout footerLayout,
      @NonNull ImageView thumbnailImage) {
    this.rootView = rootView;
    this.imgTempletWatermark = imgTempletWatermark;
    this.ivItemImage = ivItemImage;
    this.layoutFooterSound = layoutFooterSound;
    this.llInfo = llInfo;
    this.rlBottomTemplet = rlBottomTemplet;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.badgeImage = badgeImage;
    this.footerLayout = footerLayout;
    this.thumbnailImage = thumbnailImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the stored root, typed as CardView so callers can set card properties without
    // casting.
    return rootView;
  }

  @NonNull
  public static ThumbnailCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThumbnailCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching LayoutParams for the card.
    // Attaching is left to the next step, so the value bind receives is the CardView, not parent.
    View root = inflater.inflate(R.layout.thumbnail_card, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThumbnailCardBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The ID is stored before the search, so on a break, id names the view that was not found.
      // The order of these lookups decides which ID is reported when several are missing.
      id = R.id.imgTempletWatermark;
      ImageView imgTempletWatermark = ViewBindings.findChildViewById(rootView, id);
      if (imgTempletWatermark == null) {
        break missingId;
      }

      id = R.id.iv_item_image;
      ImageView ivItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ivItemImage == null) {
        break missingId;
      }

      id = R.id.layout_footer_sound;
      LinearLayout layoutFooterSound = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooterSound == null) {
        break missingId;
      }

      id = R.id.llInfo;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.rlBottomTemplet;
      RelativeLayout rlBottomTemplet = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomTemplet == null) {
        break missingId;
      }

      id = R.id.left_layout;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.badge_image;
      View badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.thumbnail_image;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      // The CardView cast runs only after every child is found, so a different root type fails
      // here with ClassCastException instead of the missing-view message.
      return new ThumbnailCardBinding((CardView) rootView, imgTempletWatermark, ivItemImage,
          layoutFooterSound, llInfo, rlBottomTemplet,
          leftLayout,
          rightLayout,
          badgeImage,
          footerLayout,
          thumbnailImage);
    }
    // Example: a layout without footer_layout passes the first eight lookups, breaks with id set
    // to R.id.footer_layout, and throws "Missing required view with ID:
    // <package>:id/footer_layout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
