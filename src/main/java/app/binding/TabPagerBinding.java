/*
 * Gives typed access to the tab_pager layout: a divider, an image, a ViewPager, a TabLayout and a
 * second image under a ConstraintLayout root. Both inflate overloads go through bind, which checks
 * the ids in field order and stops at the first missing one. A failed lookup throws a
 * NullPointerException naming the id. A root that is not a ConstraintLayout throws
 * ClassCastException, but only after every child has been found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import in.weldalix.vitunes.R;

/**
 * Holds the views of R.layout.tab_pager. bind returns an instance only once all five child views
 * are found, so none of the fields is null.
 */
public final class TabPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ImageView ivMore;

  private TabPagerBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView imageView, @NonNull ViewPager viewPager, @NonNull TabLayout tabLayout,
      @NonNull ImageView ivMore) {
    this.rootView = rootView;
    this.divider = divider;
    this.imageView = imageView;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
    this.ivMore = ivMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is built without parent layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view. The add below runs only on request
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.tab_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a root inflated elsewhere, as long as all five ids lie below it.
   * ViewBindings.findChildViewById returns null for an absent id rather than throwing.
   */
  @NonNull
  public static TabPagerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The layout id is view_pager while the field is viewPager, so renaming the id in the layout
      // means changing it here too.
      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      return new TabPagerBinding((ConstraintLayout) rootView, divider, imageView, viewPager,
          tabLayout,
          ivMore);
    }
    // For example, if the layout lacks tabLayout, the first three lookups pass and id is
    // R.id.tabLayout at the break. The message then ends with id/tabLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
