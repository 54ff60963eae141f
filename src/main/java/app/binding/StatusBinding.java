package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.devlomi.circularstatusview.CircularStatusView;
import com.facebook.drawee.view.SimpleDraweeView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Eight view references (thumbnail and icAdd are the same view), fixed at construction and never
 * reassigned. ViewDataBinding receives the binding component, the root and the count of observed
 * fields that the subclass tracks.
 */
public abstract class StatusBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CircularStatusView statusRing;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final SimpleDraweeView photo;

  /**
   * The same view as thumbnail (ic_add), under its id's name, which StoryListAdapter reads.
   */
  @NonNull
  public final ImageView icAdd;

  protected StatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatar, ConstraintLayout container, CircularStatusView statusRing,
      TextView nameText, ConstraintLayout contentLayout, ImageView thumbnail,
      SimpleDraweeView photo, ImageView icAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.container = container;
    this.statusRing = statusRing;
    this.nameText = nameText;
    this.contentLayout = contentLayout;
    this.thumbnail = thumbnail;
    this.photo = photo;
    this.icAdd = icAdd;
  }
}
