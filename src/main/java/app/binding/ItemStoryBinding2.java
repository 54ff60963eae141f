/*
 * View binding for a conference story row. It resolves the avatar, the status ring and the name
 * views by id. inflate always inflates detached and then delegates to bind. bind looks up each
 * child in order and either builds the immutable holder or throws, naming the first id it could
 * not find.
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

import com.devlomi.circularstatusview.CircularStatusView;
import de.hdodenhof.circleimageview.CircleImageView;

import in.weldalix.vitunes.R;

/**
 * View binding of R.layout.item_story_conference, the row of ConferenceStoryAdapter. The same
 * layout is mapped to ItemStoryConferenceBinding for data binding.
 */
public final class ItemStoryBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivStoryView;

  @NonNull
  public final CircularStatusView dpiCustom;

  @NonNull
  public final TextView name;

  private ItemStoryBinding2(@NonNull LinearLayout rootView, @NonNull CircleImageView ivStoryView,
      @NonNull CircularStatusView dpiCustom, @NonNull TextView name) {
    this.rootView = rootView;
    this.ivStoryView = ivStoryView;
    this.dpiCustom = dpiCustom;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoryBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoryBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent supply layout params only; a true attachToParent
    // then needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.item_story_conference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoryBinding2 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to that view, so only
    // the first missing view is reported.
    missingId: {
      id = R.id.iv_story_view;
      CircleImageView ivStoryView = ViewBindings.findChildViewById(rootView, id);
      if (ivStoryView == null) {
        break missingId;
      }

      id = R.id.dpi_custom;
      CircularStatusView dpiCustom = ViewBindings.findChildViewById(rootView, id);
      if (dpiCustom == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; a root that is not a LinearLayout throws
      // ClassCastException here rather than the missing-view error.
      return new ItemStoryBinding2((LinearLayout) rootView, ivStoryView, dpiCustom, name);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
