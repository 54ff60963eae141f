/*
 * Binds 25 required views of one screen layout under a LinearLayout root, from loading and
 * permission views to the profile card, search field, tabs and pager. The inflate overloads
 * inflate the layout and pass its root to bind. bind looks up every id in a fixed order, and the
 * first one not found aborts with a NullPointerException naming it, so the layout must contain all
 * 25. Some fields are typed as the library classes ViewPager2, TabLayout and AppBarLayout, which
 * the layout must use at those ids.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import in.weldalix.vitunes.R;

/**
 * Views of R.layout.fragment_contacts (ContactsFragment).
 */
public final class ContactsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View loadingView;

  @NonNull
  public final View loadingIndicator;

  @NonNull
  public final LinearLayout contactsLayout;

  @NonNull
  public final LinearLayout permissionLayout;

  @NonNull
  public final TextView permissionTitle;

  @NonNull
  public final TextView permissionMessage;

  /**
   * permissionButton is declared TextView, so the view at R.id.permission_button must be a
   * TextView or a subclass of it.
   */
  @NonNull
  public final TextView permissionButton;

  @NonNull
  public final TextView profileNameText;

  @NonNull
  public final TextView profileNumberText;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final View loginButton;

  @NonNull
  public final LinearLayout profileCard;

  @NonNull
  public final View editProfileButton;

  @NonNull
  public final LinearLayout myCardLayout;

  @NonNull
  public final View moreButton;

  @NonNull
  public final View keypadOverlay;

  @NonNull
  public final EditText searchEditText;

  /**
   * Typed ViewPager2, while CallScreenBinding holds the same R.id.view_pager as plain View. Each
   * binding checks only its own layout.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final View collapsedTitle;

  @NonNull
  public final View expandedTitle;

  @NonNull
  public final View menuButton;

  @NonNull
  public final View addContactButton;

  @NonNull
  public final View searchButton;

  /**
   * There are twenty-six parameters, many sharing View, TextView or LinearLayout. Swapping two of
   * one type in bind's call compiles and silently binds the wrong view, so keep this order and
   * that call in step.
   */
  private ContactsFragmentBinding(@NonNull LinearLayout rootView, @NonNull View loadingView,
      @NonNull View loadingIndicator, @NonNull LinearLayout contactsLayout,
      @NonNull LinearLayout permissionLayout, @NonNull TextView permissionTitle,
      @NonNull TextView permissionMessage, @NonNull TextView permissionButton,
      @NonNull TextView profileNameText, @NonNull TextView profileNumberText,
      @NonNull ImageView profileImage, @NonNull View loginButton, @NonNull LinearLayout profileCard,
      @NonNull View editProfileButton, @NonNull LinearLayout myCardLayout, @NonNull View moreButton,
      @NonNull View keypadOverlay, @NonNull EditText searchEditText, @NonNull ViewPager2 viewPager,
      @NonNull TabLayout tabLayout, @NonNull AppBarLayout appBarLayout,
      @NonNull View collapsedTitle, @NonNull View expandedTitle, @NonNull View menuButton,
      @NonNull View addContactButton, @NonNull View searchButton) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.loadingIndicator = loadingIndicator;
    this.contactsLayout = contactsLayout;
    this.permissionLayout = permissionLayout;
    this.permissionTitle = permissionTitle;
    this.permissionMessage = permissionMessage;
    this.permissionButton = permissionButton;
    this.profileNameText = profileNameText;
    this.profileNumberText = profileNumberText;
    this.profileImage = profileImage;
    this.loginButton = loginButton;
    this.profileCard = profileCard;
    this.editProfileButton = editProfileButton;
    this.myCardLayout = myCardLayout;
    this.moreButton = moreButton;
    this.keypadOverlay = keypadOverlay;
    this.searchEditText = searchEditText;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
    this.appBarLayout = appBarLayout;
    this.collapsedTitle = collapsedTitle;
    this.expandedTitle = expandedTitle;
    this.menuButton = menuButton;
    this.addContactButton = addContactButton;
    this.searchButton = searchButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root that bind received.
    return rootView;
  }

  @NonNull
  public static ContactsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no LayoutParams from its layout_ attributes until
    // it is added to a ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root. With true, inflate would return
    // parent, and bind would then look up ids in and cast the parent instead.
    View root = inflater.inflate(R.layout.fragment_contacts, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Any null lookup breaks to the throw below with id unchanged since that lookup, so only the
    // first absent view in this order is named.
    missingId: {
      id = R.id.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      View loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.contacts_layout;
      LinearLayout contactsLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactsLayout == null) {
        break missingId;
      }

      id = R.id.permission_layout;
      LinearLayout permissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionLayout == null) {
        break missingId;
      }

      id = R.id.permission_title;
      // findChildViewById infers TextView from this assignment. A view of another class here
      // throws ClassCastException, which escapes bind in place of the missing-view
      // NullPointerException.
      TextView permissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (permissionTitle == null) {
        break missingId;
      }

      id = R.id.permission_message;
      TextView permissionMessage = ViewBindings.findChildViewById(rootView, id);
      if (permissionMessage == null) {
        break missingId;
      }

      id = R.id.permission_button;
      TextView permissionButton = ViewBindings.findChildViewById(rootView, id);
      if (permissionButton == null) {
        break missingId;
      }

      id = R.id.profile_name_text;
      TextView profileNameText = ViewBindings.findChildViewById(rootView, id);
      if (profileNameText == null) {
        break missingId;
      }

      id = R.id.profile_number_text;
      TextView profileNumberText = ViewBindings.findChildViewById(rootView, id);
      if (profileNumberText == null) {
        break missingId;
      }

      id = R.id.profile_image;
      // An ImageView is required; the same ClassCastException rule applies to every typed lookup
      // in this method.
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.login_button;
      View loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.profile_card;
      LinearLayout profileCard = ViewBindings.findChildViewById(rootView, id);
      if (profileCard == null) {
        break missingId;
      }

      id = R.id.edit_profile_button;
      View editProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (editProfileButton == null) {
        break missingId;
      }

      id = R.id.my_card_layout;
      LinearLayout myCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (myCardLayout == null) {
        break missingId;
      }

      id = R.id.more_button;
      View moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.keypad_overlay;
      View keypadOverlay = ViewBindings.findChildViewById(rootView, id);
      if (keypadOverlay == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      // An EditText is required at this id; a TextView that is not an EditText fails the typed
      // assignment.
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // A view at R.id.view_pager that is not a ViewPager2 throws ClassCastException at this
      // assignment.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // TabLayout and AppBarLayout come from the Material Components library, so the layout must
      // use those classes, or subclasses, at these ids.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsed_title;
      View collapsedTitle = ViewBindings.findChildViewById(rootView, id);
      if (collapsedTitle == null) {
        break missingId;
      }

      id = R.id.expanded_title;
      View expandedTitle = ViewBindings.findChildViewById(rootView, id);
      if (expandedTitle == null) {
        break missingId;
      }

      id = R.id.menu_button;
      View menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.add_contact_button;
      View addContactButton = ViewBindings.findChildViewById(rootView, id);
      if (addContactButton == null) {
        break missingId;
      }

      id = R.id.search_button;
      View searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      // Runs only after all 25 lookups succeed. The LinearLayout cast of the root is the last
      // check and throws ClassCastException for any other root class.
      return new ContactsFragmentBinding((LinearLayout) rootView, loadingView, loadingIndicator,
          contactsLayout, permissionLayout, permissionTitle, permissionMessage, permissionButton,
          profileNameText, profileNumberText, profileImage, loginButton, profileCard,
          editProfileButton, myCardLayout, moreButton, keypadOverlay, searchEditText, viewPager,
          tabLayout, appBarLayout, collapsedTitle, expandedTitle, menuButton, addContactButton,
          searchButton);
    }
    // getResourceName converts the failing int id into its package:type/entry name, so the message
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
