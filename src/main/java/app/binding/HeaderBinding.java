/*
 * Binds the views of a header bar to typed fields and offers only bind, so it works on a view tree
 * that other code has already inflated. bind checks each child id in turn, stops at the first
 * absent one and reports it by resource name. The content layout is not looked up; it is the root
 * view itself, so contentLayout and getRoot return the same object.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.weldalix.vitunes.R;

public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final FrameLayout leadingFrame;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final FrameLayout trailingFrame;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView headerTitle;

  /**
   * Private, so only bind can build an instance, and only after all lookups succeed.
   */
  private HeaderBinding(@NonNull RelativeLayout rootLayout, @NonNull FrameLayout leadingFrame,
      @NonNull ImageButton backButton, @NonNull ImageView avatarImage,
      @NonNull FrameLayout trailingFrame, @NonNull RelativeLayout contentLayout,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView statusText,
      @NonNull TextView headerTitle) {
    this.rootLayout = rootLayout;
    this.leadingFrame = leadingFrame;
    this.backButton = backButton;
    this.avatarImage = avatarImage;
    this.trailingFrame = trailingFrame;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.statusText = statusText;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up id, so a missing view can be named in the error.
    int id;
    // Breaking out of this block jumps to the throw at the end, with id still set to the id whose
    // lookup failed.
    missingId: {
      id = 2131361929;
      FrameLayout leadingFrame = ViewBindings.findChildViewById(rootView, id);
      if (leadingFrame == null) {
        break missingId;
      }

      id = 2131362566;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = 2131362584;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131362985;
      FrameLayout trailingFrame = ViewBindings.findChildViewById(rootView, id);
      if (trailingFrame == null) {
        break missingId;
      }

      // There is no lookup here, so id keeps its previous value and this step can never break out.
      // A root that is not a RelativeLayout fails with ClassCastException.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = 2131363684;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363685;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131363689;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Looked up last; if only this view is absent, the error names it, because id is set just
      // before the lookup.
      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      return new HeaderBinding((RelativeLayout) rootView, leadingFrame, backButton, avatarImage,
          trailingFrame, contentLayout, titleText, subtitleText, statusText,
          headerTitle);
    }
    // Converts the failing id to its full resource name for the message. An id with no resource
    // behind it makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
