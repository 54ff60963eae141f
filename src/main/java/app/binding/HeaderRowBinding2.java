/*
 * Wraps an already inflated shortcut row and guarantees its four TextView children exist. There is
 * no inflate method: callers hand bind the row's root. bind finds the favourites, recents,
 * contacts and keypad labels in that order and throws on the first one absent. Only after all four
 * are found does it cast the root and build the binding.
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
 * Bind-only binding of the shortcut row (layout dialer_bottom) inside the dialer's bottom sheet.
 * The four shortcut labels are required children of the included root.
 */
public final class HeaderRowBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All four shortcut fields are typed TextView, so a view of another class under any of these ids
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final TextView favouritesShortcut;

  @NonNull
  public final TextView recentsShortcut;

  @NonNull
  public final TextView contactsShortcut;

  @NonNull
  public final TextView keypadShortcut;

  private HeaderRowBinding2(@NonNull LinearLayout rootView, @NonNull TextView favouritesShortcut,
      @NonNull TextView recentsShortcut, @NonNull TextView contactsShortcut,
      @NonNull TextView keypadShortcut) {
    this.rootView = rootView;
    this.favouritesShortcut = favouritesShortcut;
    this.recentsShortcut = recentsShortcut;
    this.contactsShortcut = contactsShortcut;
    this.keypadShortcut = keypadShortcut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderRowBinding2 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Order matters only for the error: the first id missing in this sequence is the one reported.
    missingId: {
      id = R.id.favourites_shortcut;
      TextView favouritesShortcut = ViewBindings.findChildViewById(rootView, id);
      if (favouritesShortcut == null) {
        break missingId;
      }

      id = R.id.recents_shortcut;
      TextView recentsShortcut = ViewBindings.findChildViewById(rootView, id);
      if (recentsShortcut == null) {
        break missingId;
      }

      id = R.id.contacts_shortcut;
      TextView contactsShortcut = ViewBindings.findChildViewById(rootView, id);
      if (contactsShortcut == null) {
        break missingId;
      }

      // Worked case: with only keypad_shortcut missing, three lookups pass, id ends as
      // R.id.keypad_shortcut, and the message names it.
      id = R.id.keypad_shortcut;
      TextView keypadShortcut = ViewBindings.findChildViewById(rootView, id);
      if (keypadShortcut == null) {
        break missingId;
      }

      // The root cast comes last; a root of another class throws ClassCastException.
      return new HeaderRowBinding2((LinearLayout) rootView, favouritesShortcut, recentsShortcut,
          contactsShortcut, keypadShortcut);
    }
    // getResourceName returns the full package:type/entry form, so the message identifies the id
    // even across library packages.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
