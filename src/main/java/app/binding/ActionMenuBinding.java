/*
 * Inflates or binds the story popup layout and finds its four action TextViews, keeping them as
 * public fields for the popup code. Both inflate overloads end in bind, which looks the views up
 * in a fixed order and fails with the first id that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.weldalix.vitunes.R;

/**
 * Views of R.layout.pop_up_story_view_more, the story "more" popup built by
 * ContactPopups.createActionMenuPopup. The four actions are the views tvDelete, tvSaveToGallery,
 * tvShare and tvAddStory, whose ids the popup listener compares.
 */
public final class ActionMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is tvDelete; secondAction is tvSaveToGallery, thirdAction is tvShare and fourthAction is
   * tvAddStory.
   */
  @NonNull
  public final TextView firstAction;

  @NonNull
  public final TextView secondAction;

  @NonNull
  public final TextView thirdAction;

  @NonNull
  public final TextView fourthAction;

  private ActionMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView firstAction,
      @NonNull TextView secondAction, @NonNull TextView thirdAction,
      @NonNull TextView fourthAction) {
    this.rootView = rootView;
    this.firstAction = firstAction;
    this.secondAction = secondAction;
    this.thirdAction = thirdAction;
    this.fourthAction = fourthAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout's own root rather than
    // parent; attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.pop_up_story_view_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionMenuBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each break leaves the block with id still set to the lookup that failed, which skips the
    // constructor and reaches the error below.
    missingId: {
      id = R.id.tvDelete;
      TextView firstAction = ViewBindings.findChildViewById(rootView, id);
      if (firstAction == null) {
        break missingId;
      }

      id = R.id.tvSaveToGallery;
      TextView secondAction = ViewBindings.findChildViewById(rootView, id);
      if (secondAction == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView thirdAction = ViewBindings.findChildViewById(rootView, id);
      if (thirdAction == null) {
        break missingId;
      }

      id = R.id.tvAddStory;
      TextView fourthAction = ViewBindings.findChildViewById(rootView, id);
      if (fourthAction == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new ActionMenuBinding((LinearLayout) rootView, firstAction, secondAction, thirdAction,
          fourthAction);
    }
    // getResourceName gives the full package:type/name form, so a missing tvShare is reported with
    // its id/tvShare name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
