/*
 * Gives typed access to the views of a screen with a top bar, a tab strip and a paging area. It
 * can build the tree itself through inflate or wrap an existing one through bind. bind finds each
 * required child by id in a fixed order and throws with the resource name of the first absent one.
 * One child is an included layout: it is found as a plain View and handed to
 * ProgressRowBinding.bind, so its field holds that nested binding rather than the view.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class MainPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final FrameLayout topFrame;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final RelativeLayout searchLayout;

  /**
   * A nested binding over the included layout, not a view; reach that layout's views through it.
   */
  @NonNull
  public final ProgressRowBinding headerInclude;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ViewPager viewPager;

  private MainPagerBinding(@NonNull RelativeLayout rootLayout, @NonNull FrameLayout topFrame,
      @NonNull FrameLayout bottomFrame, @NonNull ImageView logoImage,
      @NonNull RelativeLayout searchLayout, @NonNull ProgressRowBinding headerInclude,
      @NonNull RelativeLayout contentLayout, @NonNull TabLayout tabLayout,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull ViewPager viewPager) {
    this.rootLayout = rootLayout;
    this.topFrame = topFrame;
    this.bottomFrame = bottomFrame;
    this.logoImage = logoImage;
    this.searchLayout = searchLayout;
    this.headerInclude = headerInclude;
    this.contentLayout = contentLayout;
    this.tabLayout = tabLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MainPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach off yields the new root with layout params based on the
    // parent. bind needs that root, which a call with attach on would not return.
    View root = inflater.inflate(2131558461, parent, false);
    if (attachToParent) {
      // addView on parent requires it to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPagerBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up id, so a missing view can be named in the error.
    int id;
    // A null lookup breaks out here and skips to the throw, with id naming the failed view.
    missingId: {
      id = 2131361935;
      FrameLayout topFrame = ViewBindings.findChildViewById(rootView, id);
      if (topFrame == null) {
        break missingId;
      }

      id = 2131362438;
      FrameLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = 2131362580;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = 2131362725;
      RelativeLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = 2131362811;
      // Typed as View because it only serves as the root of the nested binding built below.
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      // Runs only after the null check above, so ProgressRowBinding.bind is never given null.
      // Exceptions from that call pass out of this method instead of reaching this block's throw.
      ProgressRowBinding binding_headerInclude = ProgressRowBinding.bind(headerInclude);

      id = 2131363131;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131363345;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131363406;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363607;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131363790;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast directly; a root that is not a RelativeLayout throws ClassCastException.
      return new MainPagerBinding((RelativeLayout) rootView, topFrame, bottomFrame, logoImage,
          searchLayout, binding_headerInclude, contentLayout, tabLayout, titleText, subtitleText,
          viewPager);
    }
    // The message is "Missing required view with ID: " followed by the package:type/entry name
    // from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
