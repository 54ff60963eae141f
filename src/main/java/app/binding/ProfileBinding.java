/*
 * Gives typed access to the views of the profile layout, whose root must be a LinearLayoutCompat.
 * inflate produces the root, and bind fills the fields by running 24 id lookups in order, wrapping
 * the two included layouts in their own binding classes. It throws a NullPointerException naming
 * the first id it cannot find. tabsLayout is not looked up but is the root itself, so tabsLayout,
 * rootView and getRoot all hold the same object. Several fields are typed only as View, so callers
 * must cast them to use anything beyond View methods.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.weldalix.vitunes.R;

public final class ProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat headerLayout;

  /**
   * Holds a LottieItemBinding built over the view with id included_profile, not the raw view
   * itself.
   */
  @NonNull
  public final LottieItemBinding includedProfile;

  @NonNull
  public final HeaderRowBinding includedStats;

  @NonNull
  public final LinearLayoutCompat detailsLayout;

  @NonNull
  public final LinearLayoutCompat actionsLayout;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final LinearLayoutCompat infoLayout;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Same object as rootView, because bind passes the root for this parameter instead of a found
   * child.
   */
  @NonNull
  public final LinearLayoutCompat tabsLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayoutCompat footerLayout;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayoutCompat statsLayout;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView labelText;

  /**
   * Typed as plain View, so any widget class under ask_button passes the lookup. The same holds
   * for callIcon, messageIcon, whatsappIcon, callButton and askTuneButton.
   */
  @NonNull
  public final View askButton;

  @NonNull
  public final View callIcon;

  @NonNull
  public final View messageIcon;

  @NonNull
  public final View whatsappIcon;

  @NonNull
  public final LinearLayout tuneListLayout;

  @NonNull
  public final View callButton;

  @NonNull
  public final View askTuneButton;

  /**
   * Parameter order follows the field order. bind passes the root twice, once for rootView and
   * once for tabsLayout.
   */
  private ProfileBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat headerLayout, @NonNull LottieItemBinding includedProfile,
      @NonNull HeaderRowBinding includedStats, @NonNull LinearLayoutCompat detailsLayout,
      @NonNull LinearLayoutCompat actionsLayout, @NonNull ImageView avatarImage,
      @NonNull ImageView coverImage, @NonNull LinearLayoutCompat infoLayout,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayoutCompat tabsLayout,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayoutCompat footerLayout,
      @NonNull RelativeLayout bottomLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull LinearLayoutCompat statsLayout,
      @NonNull TextView countText, @NonNull TextView labelText,
      @NonNull View askButton,
      @NonNull View callIcon,
      @NonNull View messageIcon,
      @NonNull View whatsappIcon,
      @NonNull LinearLayout tuneListLayout,
      @NonNull View callButton,
      @NonNull View askTuneButton) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.includedProfile = includedProfile;
    this.includedStats = includedStats;
    this.detailsLayout = detailsLayout;
    this.actionsLayout = actionsLayout;
    this.avatarImage = avatarImage;
    this.coverImage = coverImage;
    this.infoLayout = infoLayout;
    this.contentLayout = contentLayout;
    this.tabsLayout = tabsLayout;
    this.recyclerView = recyclerView;
    this.footerLayout = footerLayout;
    this.bottomLayout = bottomLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.statsLayout = statsLayout;
    this.countText = countText;
    this.labelText = labelText;
    this.askButton = askButton;
    this.callIcon = callIcon;
    this.messageIcon = messageIcon;
    this.whatsappIcon = whatsappIcon;
    this.tuneListLayout = tuneListLayout;
    this.callButton = callButton;
    this.askTuneButton = askTuneButton;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup stores its id first, so when a lookup returns null the break leaves id naming that
   * view for the message. A root of the wrong type fails instead with ClassCastException at the
   * cast partway through the lookups.
   */
  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.header_layout;
      LinearLayoutCompat headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.included_profile;
      // Looked up as plain View because only LottieItemBinding.bind uses it. The wrapper is what
      // the instance keeps.
      View includedProfile = ViewBindings.findChildViewById(rootView, id);
      if (includedProfile == null) {
        break missingId;
      }
      // Runs before the next lookup, so anything this bind throws surfaces ahead of a missing
      // included_stats or any later view.
      LottieItemBinding binding_includedProfile = LottieItemBinding.bind(includedProfile);

      id = R.id.included_stats;
      View includedStats = ViewBindings.findChildViewById(rootView, id);
      if (includedStats == null) {
        break missingId;
      }
      HeaderRowBinding binding_includedStats = HeaderRowBinding.bind(includedStats);

      id = R.id.detailsLayout;
      LinearLayoutCompat detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.actionsLayout;
      LinearLayoutCompat actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.coverImage;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      LinearLayoutCompat infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The cast is taken after contentLayout and before recyclerView, so a root that is not a
      // LinearLayoutCompat throws ClassCastException here, ahead of any later missing id. The same
      // reference later fills both rootView and tabsLayout.
      LinearLayoutCompat rootView2 = (LinearLayoutCompat) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayoutCompat footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.statsLayout;
      LinearLayoutCompat statsLayout = ViewBindings.findChildViewById(rootView, id);
      if (statsLayout == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.ask_button;
      View askButton = ViewBindings.findChildViewById(rootView, id);
      if (askButton == null) {
        break missingId;
      }

      id = R.id.call_icon;
      View callIcon = ViewBindings.findChildViewById(rootView, id);
      if (callIcon == null) {
        break missingId;
      }

      id = R.id.message_icon;
      View messageIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageIcon == null) {
        break missingId;
      }

      id = R.id.whatsapp_icon;
      View whatsappIcon = ViewBindings.findChildViewById(rootView, id);
      if (whatsappIcon == null) {
        break missingId;
      }

      id = R.id.tune_list_layout;
      LinearLayout tuneListLayout = ViewBindings.findChildViewById(rootView, id);
      if (tuneListLayout == null) {
        break missingId;
      }

      id = R.id.call_button;
      View callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.ask_tune_button;
      View askTuneButton = ViewBindings.findChildViewById(rootView, id);
      if (askTuneButton == null) {
        break missingId;
      }

      // rootView2 appears twice: first as the root, then in the tabsLayout slot.
      return new ProfileBinding(rootView2, headerLayout, binding_includedProfile,
          binding_includedStats, detailsLayout, actionsLayout, avatarImage, coverImage, infoLayout,
          contentLayout, rootView2, recyclerView, footerLayout, bottomLayout, titleText,
          subtitleText, statsLayout, countText, labelText,
          askButton,
          callIcon,
          messageIcon,
          whatsappIcon,
          tuneListLayout,
          callButton,
          askTuneButton);
    }
    // For example, if only call_button is missing, every earlier lookup succeeds and id is
    // R.id.call_button when the block breaks. The message then ends with id/call_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
