/*
 * Binds the five colour swatches of the story background popup to plain View fields under a
 * LinearLayout root. inflate produces the view tree and hands it to bind, which looks the swatches
 * up in colour order and builds the binding only if all five exist. The swatches come back as
 * untyped Views, so any widget type in the layout fits. A listener tells them apart by comparing
 * the clicked view's id with the colour ids, not by field name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.weldalix.vitunes.R;

/**
 * Background colour popup of ContactPopups.createPhotoPickerPopup: R.layout.pop_up_story_bg. photo1 to
 * photo5 are the swatches color_black, color_white, color_orange, color_purple and color_pink, the ids
 * UploadTextStoryActivity.ColorSelectionListener compares against the clicked view.
 */
public final class PhotoPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View photo1;

  @NonNull
  public final View photo2;

  @NonNull
  public final View photo3;

  @NonNull
  public final View photo4;

  @NonNull
  public final View photo5;

  /**
   * Positional: photo1 to photo5 must arrive in the colour order bind looks them up in. All five
   * share the type View, so a swapped argument would swap colours with no error.
   */
  private PhotoPickerBinding(@NonNull LinearLayout rootView, @NonNull View photo1,
      @NonNull View photo2, @NonNull View photo3, @NonNull View photo4, @NonNull View photo5) {
    this.rootView = rootView;
    this.photo1 = photo1;
    this.photo2 = photo2;
    this.photo3 = photo3;
    this.photo4 = photo4;
    this.photo5 = photo5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree; whoever shows the popup must attach getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_up_story_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoPickerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The first missing swatch breaks out with id still set to it. If color_orange is absent, the
    // message names color_orange, and color_purple and color_pink are never searched.
    missingId: {
      id = R.id.color_black;
      View photo1 = ViewBindings.findChildViewById(rootView, id);
      if (photo1 == null) {
        break missingId;
      }

      id = R.id.color_white;
      View photo2 = ViewBindings.findChildViewById(rootView, id);
      if (photo2 == null) {
        break missingId;
      }

      id = R.id.color_orange;
      View photo3 = ViewBindings.findChildViewById(rootView, id);
      if (photo3 == null) {
        break missingId;
      }

      id = R.id.color_purple;
      View photo4 = ViewBindings.findChildViewById(rootView, id);
      if (photo4 == null) {
        break missingId;
      }

      id = R.id.color_pink;
      View photo5 = ViewBindings.findChildViewById(rootView, id);
      if (photo5 == null) {
        break missingId;
      }

      return new PhotoPickerBinding((LinearLayout) rootView, photo1, photo2, photo3, photo4,
          photo5);
    }
    // Reached only via a break; the resource name of the last id tried becomes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
