/*
 * Holds typed references to the tab bar's five tab TextViews and its missed-call badge. There is
 * no inflate, because the bar lives inside another layout. bind walks the ids from favourites to
 * the badge, stops at the first absent one and throws with its resource name. On success the
 * private constructor stores all seven views once, and getRoot returns the root that was passed
 * in.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.weldalix.vitunes.R;

/**
 * Bind-only binding of the bottom tab bar (layout bottom_bar_layout), included by the dialer screen.
 * Callers pass the include's root to bind; the five tabs and the missed-call badge are required.
 */
public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView favouritesTab;

  @NonNull
  public final TextView recentsTab;

  @NonNull
  public final TextView contactsTab;

  @NonNull
  public final TextView keypadTab;

  @NonNull
  public final TextView moreTab;

  @NonNull
  public final TextView missedBadge;

  private ToolbarBinding(@NonNull LinearLayout rootView, @NonNull TextView favouritesTab,
      @NonNull TextView recentsTab, @NonNull TextView contactsTab, @NonNull TextView keypadTab,
      @NonNull TextView moreTab, @NonNull TextView missedBadge) {
    this.rootView = rootView;
    this.favouritesTab = favouritesTab;
    this.recentsTab = recentsTab;
    this.contactsTab = contactsTab;
    this.keypadTab = keypadTab;
    this.moreTab = moreTab;
    this.missedBadge = missedBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Trace: if keypad_tab is absent, the first three lookups succeed and id is left at
    // keypad_tab. The break then leaves the block and the error names keypad_tab; more_tab and
    // missed_badge are never looked up.
    missingId: {
      id = R.id.favourites_tab;
      TextView favouritesTab = ViewBindings.findChildViewById(rootView, id);
      if (favouritesTab == null) {
        break missingId;
      }

      id = R.id.recents_tab;
      TextView recentsTab = ViewBindings.findChildViewById(rootView, id);
      if (recentsTab == null) {
        break missingId;
      }

      id = R.id.contacts_tab;
      TextView contactsTab = ViewBindings.findChildViewById(rootView, id);
      if (contactsTab == null) {
        break missingId;
      }

      id = R.id.keypad_tab;
      TextView keypadTab = ViewBindings.findChildViewById(rootView, id);
      if (keypadTab == null) {
        break missingId;
      }

      id = R.id.more_tab;
      TextView moreTab = ViewBindings.findChildViewById(rootView, id);
      if (moreTab == null) {
        break missingId;
      }

      id = R.id.missed_badge;
      TextView missedBadge = ViewBindings.findChildViewById(rootView, id);
      if (missedBadge == null) {
        break missingId;
      }

      // The root cast comes last; a root of another class throws ClassCastException.
      return new ToolbarBinding((LinearLayout) rootView, favouritesTab, recentsTab, contactsTab,
          keypadTab, moreTab, missedBadge);
    }
    // getResourceName turns the int id back into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
