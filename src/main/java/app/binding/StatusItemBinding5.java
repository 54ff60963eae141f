/*
 * Declares the typed view fields of a status list item for the data binding library and leaves the
 * binding logic to a subclass such as StatusItemBindingImpl. That subclass maps the inflated views
 * and passes them to the constructor, which stores each as given.
 */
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

public abstract class StatusItemBinding5 extends ViewDataBinding {
  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ConstraintLayout row;

  @NonNull
  public final CircularStatusView statusView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final SimpleDraweeView photo;

  /**
   * The same view as thumbnail (ic_add), under its id's name, which StoryListPostCallAdapter
   * reads.
   */
  @NonNull
  public final ImageView icAdd;

  /**
   * The first three arguments go straight to ViewDataBinding. The rest are stored without checks,
   * so one view can be passed twice, as StatusItemBindingImpl does for thumbnail and icAdd.
   */
  protected StatusItemBinding5(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatar, ConstraintLayout row, CircularStatusView statusView,
      TextView nameText, ConstraintLayout footer, ImageView thumbnail, SimpleDraweeView photo,
      ImageView icAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.row = row;
    this.statusView = statusView;
    this.nameText = nameText;
    this.footer = footer;
    this.thumbnail = thumbnail;
    this.photo = photo;
    this.icAdd = icAdd;
  }
}
