/*
 * Stores views handed to it by a generated subclass so an adapter can reach them as public final
 * fields. Nothing here inflates or evaluates data. The subclass owns tag mapping and rebinding,
 * and this class only fixes which of the views passed in stay reachable.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.devlomi.circularstatusview.CircularStatusView;
import com.facebook.drawee.view.SimpleDraweeView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Data-binding base for R.layout.item_story_post_call (root tag "layout/item_story_post_call_0").
 * StatusItemBinding3, the class DataBinderMapperImpl creates for that tag, passes the views in;
 * StoryListPostCallAdapter inflates it with DataBindingUtil. statusView is circular_status_view,
 * photo is story_thumbnail, nameText is story_contact_name and verifiedIcon is verified_layout.
 * The root ConstraintLayout is held twice: as itemLayout (StatusItemBinding3 clears its tag) and as
 * row (the adapter's click target). muteStoryView, iv_maximize and linearLayout are taken but not
 * kept: no code reads them.
 */
public abstract class ItemDataBinding extends ViewDataBinding {
  @NonNull
  public final CircularStatusView statusView;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final ConstraintLayout row;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final SimpleDraweeView photo;

  @NonNull
  public final FrameLayout verifiedIcon;

  /**
   * Parameters are positional, and a caller must pass them in exactly this order; itemLayout and
   * nameText are not distinguishable by type from neighbours in other subclasses, so a swap would
   * compile.
   */
  protected ItemDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircularStatusView statusView, ImageView maximizeIcon, LinearLayout nameLayout,
      CircleImageView muteStoryView, ConstraintLayout itemLayout, TextView nameText,
      SimpleDraweeView photo, FrameLayout verifiedIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.statusView = statusView;
    this.itemLayout = itemLayout;
    // row and itemLayout are the same object, so clearing itemLayout's tag also clears row's, and
    // a listener set on row is set on itemLayout.
    this.row = itemLayout;
    this.nameText = nameText;
    this.photo = photo;
    this.verifiedIcon = verifiedIcon;
  }
}
