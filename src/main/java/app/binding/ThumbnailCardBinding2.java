/*
 * Binds an already inflated card view: a ConstraintLayout root with an image frame, a thumbnail
 * image, an included section bound through HeaderRowBinding2, and a toggle view. Only bind is
 * offered, so the caller inflates the layout elsewhere and passes its root in.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.weldalix.vitunes.R;

public final class ThumbnailCardBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout imageFrame;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final HeaderRowBinding2 overlaySection;

  @NonNull
  public final View playerToggle;

  /**
   * The same binding object as overlaySection (the dialer_bottom include holding the four
   * shortcuts); MainDialerActivity reads it as shortcutBar.
   */
  @NonNull
  public final HeaderRowBinding2 shortcutBar;

  private ThumbnailCardBinding2(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout imageFrame, @NonNull ImageView thumbnail,
      @NonNull HeaderRowBinding2 overlaySection,
      @NonNull View playerToggle,
      @NonNull HeaderRowBinding2 shortcutBar) {
    this.rootView = rootView;
    this.imageFrame = imageFrame;
    this.thumbnail = thumbnail;
    this.overlaySection = overlaySection;
    this.playerToggle = playerToggle;
    this.shortcutBar = shortcutBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThumbnailCardBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Lookups run in declaration order, and each failure breaks out with id naming the missing
    // view; for example, a missing imageView leaves id at R.id.imageView.
    missingId: {
      id = R.id.frameLayout;
      FrameLayout imageFrame = ViewBindings.findChildViewById(rootView, id);
      if (imageFrame == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.overlaySection;
      View overlaySection = ViewBindings.findChildViewById(rootView, id);
      if (overlaySection == null) {
        break missingId;
      }
      // The nested binding is created as soon as the include is found, before player_toggle is
      // checked, so it is discarded if that later lookup fails.
      HeaderRowBinding2 binding_overlaySection = HeaderRowBinding2.bind(overlaySection);

      id = R.id.player_toggle;
      View playerToggle = ViewBindings.findChildViewById(rootView, id);
      if (playerToggle == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only once every child has been found.
      return new ThumbnailCardBinding2((ConstraintLayout) rootView, imageFrame, thumbnail,
          binding_overlaySection,
          playerToggle,
          binding_overlaySection);
    }
    // Reached only through a break, so id is the one lookup that failed, and getResourceName turns
    // it into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
