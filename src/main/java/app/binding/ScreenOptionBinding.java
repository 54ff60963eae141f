/*
 * Binds the theme picker screen: a ViewPager2 pager, a TabLayout, a title view and back and save
 * controls under a LinearLayout root. inflate builds the tree and passes its root to bind, which
 * finds the five children in order and throws on the first missing one. The root is never looked
 * up by id. bind casts the view it receives and stores that same object in both rootView_ and
 * rootView, so getRoot() and the public rootView are always the same instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import in.weldalix.vitunes.R;

/**
 * Call/dialer theme picker: R.layout.activity_screen_option. The root itself carries the id root_view,
 * so the public rootView field is the root and the private root field is named rootView_.
 */
public final class ScreenOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  /**
   * Same object as getRoot(); because bind never searches for it, having this field does not
   * depend on a root_view id being found.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final View titleView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final View backButton;

  @NonNull
  public final View saveButton;

  /**
   * bind passes the same view as both of the first two arguments.
   */
  private ScreenOptionBinding(@NonNull LinearLayout rootView_, @NonNull LinearLayout rootView,
      @NonNull ViewPager2 pager, @NonNull View titleView, @NonNull TabLayout tabLayout,
      @NonNull View backButton, @NonNull View saveButton) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.pager = pager;
    this.titleView = titleView;
    this.tabLayout = tabLayout;
    this.backButton = backButton;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ScreenOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_screen_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenOptionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The first missing child breaks out with id at that view; a layout without tab_layout is
    // reported after pager and title_view were found.
    missingId: {
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.title_view;
      View titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.back_button;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      View saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // Both root arguments are casts of one view; if it is not a LinearLayout this throws before
      // any binding exists.
      return new ScreenOptionBinding((LinearLayout) rootView, (LinearLayout) rootView, pager,
          titleView, tabLayout, backButton, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
