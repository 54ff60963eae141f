/*
 * Binds a profile layout with a RelativeLayout root to twenty typed child views: text views,
 * nested layouts, image views and a CircleImageView. The inflate overloads build the tree and
 * delegate to bind. bind looks up every child by id in a fixed order, each as a required view, and
 * calls the private constructor only once all twenty are found. The first view not found ends the
 * search and is reported by resource name in a NullPointerException. Instances hold view
 * references and no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;


public final class ProfileBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final FrameLayout avatarFrame;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final LinearLayoutCompat likesRow;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final LinearLayoutCompat commentsRow;

  @NonNull
  public final LinearLayoutCompat sharesRow;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final CircleImageView userPhoto;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final LinearLayout infoPanel;

  @NonNull
  public final LinearLayout statsPanel;

  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final RelativeLayout footerEnd;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final LinearLayout menuPanel;

  @NonNull
  public final LinearLayout menuPanelEnd;

  @NonNull
  public final TextView caption;

  private ProfileBinding2(@NonNull RelativeLayout rootView, @NonNull TextView title,
      @NonNull TextView subtitle, @NonNull RelativeLayout header, @NonNull FrameLayout avatarFrame,
      @NonNull ImageView avatar, @NonNull LinearLayoutCompat likesRow,
      @NonNull ImageView likeIcon, @NonNull LinearLayoutCompat commentsRow,
      @NonNull LinearLayoutCompat sharesRow, @NonNull ImageView shareIcon,
      @NonNull CircleImageView userPhoto, @NonNull ImageView badge,
      @NonNull LinearLayout infoPanel, @NonNull LinearLayout statsPanel,
      @NonNull RelativeLayout footer, @NonNull RelativeLayout footerEnd,
      @NonNull FrameLayout overlay, @NonNull LinearLayout menuPanel,
      @NonNull LinearLayout menuPanelEnd, @NonNull TextView caption) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.header = header;
    this.avatarFrame = avatarFrame;
    this.avatar = avatar;
    this.likesRow = likesRow;
    this.likeIcon = likeIcon;
    this.commentsRow = commentsRow;
    this.sharesRow = sharesRow;
    this.shareIcon = shareIcon;
    this.userPhoto = userPhoto;
    this.badge = badge;
    this.infoPanel = infoPanel;
    this.statsPanel = statsPanel;
    this.footer = footer;
    this.footerEnd = footerEnd;
    this.overlay = overlay;
    this.menuPanel = menuPanel;
    this.menuPanelEnd = menuPanelEnd;
    this.caption = caption;
  }

  /**
   * Returns the RelativeLayout passed to bind, which is the view inflate created; header, footer
   * and footerEnd are separate RelativeLayouts found inside it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, lets the inflater compute the root's layout parameters. Attaching
   * happens only through addView, which needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static ProfileBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558478, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the RelativeLayout root of this layout, as the constructor call casts it; a
   * view of another type throws ClassCastException, but only after all twenty lookups have passed.
   */
  @NonNull
  public static ProfileBinding2 bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      id = 2131362199;
      // Each lookup searches the views inside rootView, and the result is assigned to the declared
      // type. A view with this id but another type fails with ClassCastException.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131362200;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131362264;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = 2131362421;
      FrameLayout avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }

      id = 2131362625;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131362627;
      LinearLayoutCompat likesRow = ViewBindings.findChildViewById(rootView, id);
      if (likesRow == null) {
        break missingId;
      }

      id = 2131362636;
      ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
      if (likeIcon == null) {
        break missingId;
      }

      id = 2131362653;
      LinearLayoutCompat commentsRow = ViewBindings.findChildViewById(rootView, id);
      if (commentsRow == null) {
        break missingId;
      }

      id = 2131362659;
      LinearLayoutCompat sharesRow = ViewBindings.findChildViewById(rootView, id);
      if (sharesRow == null) {
        break missingId;
      }

      id = 2131362660;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = 2131362694;
      // userPhoto must be a CircleImageView, a more specific type than the plain ImageView fields
      // around it. A layout that uses an ordinary ImageView at this id fails the cast here.
      CircleImageView userPhoto = ViewBindings.findChildViewById(rootView, id);
      if (userPhoto == null) {
        break missingId;
      }

      id = 2131362701;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = 2131362776;
      LinearLayout infoPanel = ViewBindings.findChildViewById(rootView, id);
      if (infoPanel == null) {
        break missingId;
      }

      id = 2131362794;
      LinearLayout statsPanel = ViewBindings.findChildViewById(rootView, id);
      if (statsPanel == null) {
        break missingId;
      }

      id = 2131363102;
      RelativeLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = 2131363104;
      RelativeLayout footerEnd = ViewBindings.findChildViewById(rootView, id);
      if (footerEnd == null) {
        break missingId;
      }

      id = 2131363128;
      FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = 2131363140;
      LinearLayout menuPanel = ViewBindings.findChildViewById(rootView, id);
      if (menuPanel == null) {
        break missingId;
      }

      id = 2131363141;
      LinearLayout menuPanelEnd = ViewBindings.findChildViewById(rootView, id);
      if (menuPanelEnd == null) {
        break missingId;
      }

      id = 2131363535;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // The argument order must match the private constructor's parameter order. Many arguments
      // share a type (three TextViews, several ImageViews and LinearLayouts), so a swap would
      // still compile and bind the wrong views.
      return new ProfileBinding2((RelativeLayout) rootView, title, subtitle, header, avatarFrame,
          avatar, likesRow, likeIcon, commentsRow, sharesRow, shareIcon, userPhoto, badge,
          infoPanel, statsPanel, footer, footerEnd, overlay, menuPanel, menuPanelEnd, caption);
    }
    // id is the value set just before the failing lookup; if likeIcon and caption are both
    // missing, likeIcon's id is reported because it is searched first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
