/*
 * Declares typed view fields for a status item that works with the data binding library by
 * extending ViewDataBinding. The class is abstract, so it is created only through a concrete
 * subclass that calls the protected constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.devlomi.circularstatusview.CircularStatusView;
import com.facebook.drawee.view.SimpleDraweeView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding class for status item layout
 */
public abstract class StatusItemBinding2 extends ViewDataBinding {
  @NonNull
  public final CircularStatusView statusRing;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final SimpleDraweeView photoView;

  @NonNull
  public final FrameLayout mediaFrame;

  @NonNull
  public final LinearLayout container;

  /**
   * The parameters come in a different order from the field declarations, with container second
   * and avatar third, so a subclass must pass its views in this order; bindingComponent, root and
   * localFieldCount are passed unchanged to ViewDataBinding.
   */
  protected StatusItemBinding2(Object bindingComponent, View root,
      int localFieldCount, CircularStatusView statusRing, LinearLayout container,
      CircleImageView avatar, ConstraintLayout infoPanel, TextView nameText,
      SimpleDraweeView imageView, FrameLayout mediaFrame) {
    super(bindingComponent, root, localFieldCount);
    this.statusRing = statusRing;
    this.container = container;
    avatarImage = avatar;
    contentLayout = infoPanel;
    this.nameText = nameText;
    photoView = imageView;
    this.mediaFrame = mediaFrame;
  }
}
