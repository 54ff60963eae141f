/*
 * Wraps the story options pop-up views in typed fields. Both inflate overloads build the layout
 * detached and pass its root to bind, which looks up the three TextViews in a fixed order. bind
 * either returns a binding holding them or throws, naming the first id it cannot find. The fields
 * are final and set once in the private constructor, so a binding only ever comes from bind.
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
 * Story options popup of ContactPopups.createTextMenuPopup: R.layout.pop_up_story_more. labelText is
 * extraReportStory, secondAction extraShare and fourthAction extraReportStoryUser, the ids
 * StoryPlayerAdapter compares against the clicked view.
 */
public final class TextActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView secondAction;

  @NonNull
  public final TextView fourthAction;

  private TextActionBinding(@NonNull LinearLayout rootView, @NonNull TextView labelText,
      @NonNull TextView secondAction, @NonNull TextView fourthAction) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.secondAction = secondAction;
    this.fourthAction = fourthAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextActionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater drops the root's layout_ attributes, so the pop-up's root
    // starts with default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_up_story_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextActionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Labeled block: each miss jumps out with id still set to the failed lookup, while success
    // returns from inside, so the lines after the block run only on a miss.
    missingId: {
      id = R.id.extraReportStory;
      // findChildViewById searches the root's descendants, not the root itself.
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.extraShare;
      TextView secondAction = ViewBindings.findChildViewById(rootView, id);
      if (secondAction == null) {
        break missingId;
      }

      id = R.id.extraReportStoryUser;
      TextView fourthAction = ViewBindings.findChildViewById(rootView, id);
      if (fourthAction == null) {
        break missingId;
      }

      // The root cast runs only after all three lookups succeed; a root of another class fails
      // here with ClassCastException.
      return new TextActionBinding((LinearLayout) rootView, labelText, secondAction, fourthAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
