/*
 * Holds typed references to the eight named views of the low-memory layout plus its LinearLayout
 * root, so callers reach them without repeated id lookups. Either inflate overload builds the view
 * tree and passes its root to bind. bind resolves every id in a fixed order and constructs the
 * binding only when all of them are found. The fields are final and filled once in the private
 * constructor, so a binding stays tied to the one view tree it was made from; inflating again
 * yields new views and a new binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.weldalix.vitunes.R;

/**
 * Low-memory cleaner screen: R.layout.activity_low_memory.
 */
public final class LowMemoryBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed as LinearLayout because bind casts the root view it is given to
   * that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cleanContainer;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final View closeButton;

  @NonNull
  public final LinearLayout resultContainer;

  @NonNull
  public final View cancelButton;

  @NonNull
  public final View cleanButton;

  @NonNull
  public final TextView recentAppsText;

  @NonNull
  public final TextView memoryCleanerText;

  /**
   * Private, so bind is the only way to create a binding, and it calls this only after checking
   * every view for null.
   */
  private LowMemoryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cleanContainer,
      @NonNull ProgressBar progressIndicator, @NonNull View closeButton,
      @NonNull LinearLayout resultContainer, @NonNull View cancelButton, @NonNull View cleanButton,
      @NonNull TextView recentAppsText, @NonNull TextView memoryCleanerText) {
    this.rootView = rootView;
    this.cleanContainer = cleanContainer;
    this.progressIndicator = progressIndicator;
    this.closeButton = closeButton;
    this.resultContainer = resultContainer;
    this.cancelButton = cancelButton;
    this.cleanButton = cleanButton;
    this.recentAppsText = recentAppsText;
    this.memoryCleanerText = memoryCleanerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LowMemoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false skips the addView branch, so the result is detached and the
    // caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LowMemoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_low_memory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LowMemoryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup breaks out of this block on the first null, leaving id at the failing view, and
    // later ids are never checked; if progress_indicator is missing, clean_container has already
    // been found and the error names progress_indicator.
    missingId: {
      id = R.id.clean_container;
      // findChildViewById searches below the root, not the root itself, and returns null instead
      // of throwing when nothing matches.
      LinearLayout cleanContainer = ViewBindings.findChildViewById(rootView, id);
      if (cleanContainer == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.close_button;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.result_container;
      LinearLayout resultContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultContainer == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      View cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.clean_button;
      View cleanButton = ViewBindings.findChildViewById(rootView, id);
      if (cleanButton == null) {
        break missingId;
      }

      id = R.id.recent_apps_text;
      TextView recentAppsText = ViewBindings.findChildViewById(rootView, id);
      if (recentAppsText == null) {
        break missingId;
      }

      id = R.id.memory_cleaner_text;
      TextView memoryCleanerText = ViewBindings.findChildViewById(rootView, id);
      if (memoryCleanerText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout, even after
      // every child was found.
      return new LowMemoryBinding((LinearLayout) rootView, cleanContainer, progressIndicator,
          closeButton, resultContainer, cancelButton, cleanButton, recentAppsText,
          memoryCleanerText);
    }
    // Only reached through a break; getResourceName turns the numeric id into its full
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
