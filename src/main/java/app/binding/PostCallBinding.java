/*
 * Binds the post-call screen's LinearLayout root and eleven children: a DiscreteScrollView
 * carousel, action controls held as plain Views, and the name, photo and duration views. inflate
 * builds a tree, and bind resolves each id in order and throws on the first one missing. The
 * carousel field is typed DiscreteScrollView, so the layout must declare that library widget at
 * view_pager, or the assignment in bind fails with ClassCastException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

import in.weldalix.vitunes.R;

/**
 * Post-call screen: R.layout.activity_post_call. viewPager is the DiscreteScrollView carousel of stories.
 */
public final class PostCallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The action controls are typed View, so the layout may use any widget for them, and only View
   * methods such as click listeners are available without a cast.
   */
  @NonNull
  public final View backButton;

  @NonNull
  public final DiscreteScrollView viewPager;

  @NonNull
  public final View callButton;

  @NonNull
  public final View dialButton;

  @NonNull
  public final View whatsappButton;

  @NonNull
  public final View addContactButton;

  @NonNull
  public final View blockButton;

  @NonNull
  public final View contactDetailsButton;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView durationText;

  /**
   * Eleven children plus the root, passed by position; many share the type View, so bind's
   * argument order alone keeps each control on its own field.
   */
  private PostCallBinding(@NonNull LinearLayout rootView, @NonNull View backButton,
      @NonNull DiscreteScrollView viewPager, @NonNull View callButton, @NonNull View dialButton,
      @NonNull View whatsappButton, @NonNull View addContactButton, @NonNull View blockButton,
      @NonNull View contactDetailsButton, @NonNull TextView nameText,
      @NonNull ImageView profileImage, @NonNull TextView durationText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.viewPager = viewPager;
    this.callButton = callButton;
    this.dialButton = dialButton;
    this.whatsappButton = whatsappButton;
    this.addContactButton = addContactButton;
    this.blockButton = blockButton;
    this.contactDetailsButton = contactDetailsButton;
    this.nameText = nameText;
    this.profileImage = profileImage;
    this.durationText = durationText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostCallBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the result detached for the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_post_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostCallBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Any null lookup breaks to the throw below with id left at that view. For example, a layout
    // lacking block_button reports block_button after back_button through add_contact_button were
    // found.
    missingId: {
      id = R.id.back_button;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // findChildViewById returns the type the variable declares, so the check against
      // DiscreteScrollView happens at this assignment.
      DiscreteScrollView viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.call_button;
      View callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.dial_button;
      View dialButton = ViewBindings.findChildViewById(rootView, id);
      if (dialButton == null) {
        break missingId;
      }

      id = R.id.whatsapp_button;
      View whatsappButton = ViewBindings.findChildViewById(rootView, id);
      if (whatsappButton == null) {
        break missingId;
      }

      id = R.id.add_contact_button;
      View addContactButton = ViewBindings.findChildViewById(rootView, id);
      if (addContactButton == null) {
        break missingId;
      }

      id = R.id.block_button;
      View blockButton = ViewBindings.findChildViewById(rootView, id);
      if (blockButton == null) {
        break missingId;
      }

      id = R.id.contact_details_button;
      View contactDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (contactDetailsButton == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.profile_image;
      // profileImage must be an ImageView or subclass, just as nameText and durationText must be
      // TextViews, or the assignment throws.
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      // The root cast still throws if the layout's outermost element is not a LinearLayout.
      return new PostCallBinding((LinearLayout) rootView, backButton, viewPager, callButton,
          dialButton, whatsappButton, addContactButton, blockButton, contactDetailsButton, nameText,
          profileImage, durationText);
    }
    // getResourceName gives the full package:type/name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
