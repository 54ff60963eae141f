/*
 * Binds the list_screen layout: a ConstraintLayout root with an included header bound through
 * ChildViewBinding, a RecyclerView, title and subtitle text, an empty-state view and a muted-count
 * text. Inflation goes through bind, which checks each required child in order and throws with the
 * resource name of the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.weldalix.vitunes.R;

public final class ListScreenBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChildViewBinding headerSection;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View emptyView;

  @NonNull
  public final TextView mutedCountText;

  /**
   * The same binding object as headerSection (the toolbar include); MutedContactsActivity reads
   * it as llToolbar.
   */
  @NonNull
  public final ChildViewBinding llToolbar;

  private ListScreenBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ChildViewBinding headerSection, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull View emptyView,
      @NonNull TextView mutedCountText,
      @NonNull ChildViewBinding llToolbar) {
    this.rootView = rootView;
    this.headerSection = headerSection;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.emptyView = emptyView;
    this.mutedCountText = mutedCountText;
    this.llToolbar = llToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attaching is done by the explicit addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.headerSection;
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      // The included header is handed to ChildViewBinding.bind before the remaining lookups, so
      // that nested binding is built even when a later view is missing and the whole bind throws.
      ChildViewBinding binding_headerSection = ChildViewBinding.bind(headerSection);

      // The recyclerView field is bound to the view with id taskRecyclerView, so layout edits must
      // keep that id.
      id = R.id.taskRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.muted_count_text;
      TextView mutedCountText = ViewBindings.findChildViewById(rootView, id);
      if (mutedCountText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups, so a root of another
      // type fails only once every child has been found.
      return new ListScreenBinding2((ConstraintLayout) rootView, binding_headerSection, recyclerView,
          titleText, subtitleText,
          emptyView,
          mutedCountText,
          binding_headerSection);
    }
    // id still holds the failed lookup's id; for instance, a layout lacking muted_count_text
    // reaches this point with id equal to R.id.muted_count_text, and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
