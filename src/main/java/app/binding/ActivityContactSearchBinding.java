/*
 * Inflates or binds the contact search layout and finds its seven views, keeping them as public
 * fields for the search screen. Both inflate overloads end in bind, which looks the views up one
 * by one in a fixed order and stops at the first one missing. A binding therefore either has every
 * view or is never built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.weldalix.vitunes.R;

/**
 * Views of R.layout.activity_contact_search (ContactSearchActivity).
 */
public final class ActivityContactSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchView searchView;

  /**
   * Typed as plain View, so the layout may use any view class for empty_view and for content_view.
   */
  @NonNull
  public final View emptyView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final View contentView;

  @NonNull
  public final RecyclerView contactsRecycler;

  @NonNull
  public final View backButton;

  private ActivityContactSearchBinding(@NonNull LinearLayout rootView,
      @NonNull SearchView searchView, @NonNull View emptyView, @NonNull ProgressBar progressBar,
      @NonNull TextView emptyText, @NonNull View contentView,
      @NonNull RecyclerView contactsRecycler, @NonNull View backButton) {
    this.rootView = rootView;
    this.searchView = searchView;
    this.emptyView = emptyView;
    this.progressBar = progressBar;
    this.emptyText = emptyText;
    this.contentView = contentView;
    this.contactsRecycler = contactsRecycler;
    this.backButton = backButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so root is the layout's own root, not parent; attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_contact_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactSearchBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A failed lookup breaks out with id still naming that view; e.g. with no content_view,
    // search_view, empty_view, progress_bar and empty_text are found first, and then the break
    // reports content_view.
    missingId: {
      id = R.id.search_view;
      // findChildViewById returns a generic type, so a view with this id that is not a SearchView
      // throws ClassCastException here instead of taking the missing-id path.
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.content_view;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.contacts_recycler;
      RecyclerView contactsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (contactsRecycler == null) {
        break missingId;
      }

      id = R.id.back_button;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws.
      return new ActivityContactSearchBinding((LinearLayout) rootView, searchView, emptyView,
          progressBar, emptyText, contentView, contactsRecycler, backButton);
    }
    // getResourceName yields the full package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
