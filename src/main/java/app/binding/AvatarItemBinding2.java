/*
 * Holds typed references to the views of one inflated layout whose root is a RelativeLayout: a
 * frame, a badge image, a circular avatar image and two text views. Either inflate method builds
 * the layout and passes its root to bind. Bind looks up each required child in a fixed order and
 * creates the instance only when every lookup succeeds; otherwise it throws, naming the first id
 * it could not find. getRoot then hands back the root view for placing in a parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

public final class AvatarItemBinding2 implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView nameText;

  private AvatarItemBinding2(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameContainer, @NonNull ImageView badgeImage,
      @NonNull CircleImageView avatarImage, @NonNull TextView subtitleText,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.badgeImage = badgeImage;
    this.avatarImage = avatarImage;
    this.subtitleText = subtitleText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, then adds the view itself, so bind
    // always gets the layout's own root rather than the parent; with attachToParent true, a null
    // parent fails at addView.
    View root = inflater.inflate(2131558485, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarItemBinding2 bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the value that was not found,
    // so only the first missing view is reported.
    missingId: {
      id = 2131362425;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = 2131362655;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = 2131362694;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131363536;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131363564;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // This cast throws ClassCastException if bind is given a root that is not a RelativeLayout.
      return new AvatarItemBinding2((RelativeLayout) rootView, frameContainer, badgeImage,
          avatarImage, subtitleText, nameText);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message names
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
