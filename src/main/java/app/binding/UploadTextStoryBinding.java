/*
 * Collects the text story composer's ten views into final typed fields. The one-argument inflate
 * delegates with no parent. The three-argument inflate builds the layout detached, attaches it on
 * request and hands the root to bind. bind resolves ids in a fixed order, from the sticker list to
 * the color indicator. It returns a binding only when all ten exist, and otherwise throws with the
 * first missing id's name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.weldalix.vitunes.R;

/**
 * Text story composer: R.layout.activity_upload_text_story.
 */
public final class UploadTextStoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView textStickersList;

  @NonNull
  public final EditText storyEditText;

  @NonNull
  public final View backButton;

  @NonNull
  public final ImageView ivBackgroundColor;

  /**
   * Also a plain View, like stickersToggle, postButton, shareSheetButton and colorIndicator.
   */
  @NonNull
  public final View canvasView;

  @NonNull
  public final View stickersToggle;

  @NonNull
  public final View postButton;

  @NonNull
  public final View shareSheetButton;

  @NonNull
  public final TextView sharingStatusText;

  @NonNull
  public final View colorIndicator;

  private UploadTextStoryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView textStickersList, @NonNull EditText storyEditText,
      @NonNull View backButton, @NonNull ImageView ivBackgroundColor, @NonNull View canvasView,
      @NonNull View stickersToggle, @NonNull View postButton, @NonNull View shareSheetButton,
      @NonNull TextView sharingStatusText, @NonNull View colorIndicator) {
    this.rootView = rootView;
    this.textStickersList = textStickersList;
    this.storyEditText = storyEditText;
    this.backButton = backButton;
    this.ivBackgroundColor = ivBackgroundColor;
    this.canvasView = canvasView;
    this.stickersToggle = stickersToggle;
    this.postButton = postButton;
    this.shareSheetButton = shareSheetButton;
    this.sharingStatusText = sharingStatusText;
    this.colorIndicator = colorIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadTextStoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root's own layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadTextStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_upload_text_story, parent, false);
    // Attaching after inflation keeps a single path: the same root goes to bind whether or not it
    // joined parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadTextStoryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Example: with post_button and color_indicator both missing, the first six lookups succeed
    // and post_button breaks out of the block. Only post_button is named, and color_indicator is
    // never checked.
    missingId: {
      id = R.id.text_stickers_list;
      RecyclerView textStickersList = ViewBindings.findChildViewById(rootView, id);
      if (textStickersList == null) {
        break missingId;
      }

      id = R.id.story_edit_text;
      // This view must be an EditText; a plain TextView with this id is found by findChildViewById
      // but fails the cast on assignment.
      EditText storyEditText = ViewBindings.findChildViewById(rootView, id);
      if (storyEditText == null) {
        break missingId;
      }

      id = R.id.back_button;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.iv_background_color;
      ImageView ivBackgroundColor = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundColor == null) {
        break missingId;
      }

      id = R.id.canvas_view;
      View canvasView = ViewBindings.findChildViewById(rootView, id);
      if (canvasView == null) {
        break missingId;
      }

      id = R.id.stickers_toggle;
      View stickersToggle = ViewBindings.findChildViewById(rootView, id);
      if (stickersToggle == null) {
        break missingId;
      }

      id = R.id.post_button;
      View postButton = ViewBindings.findChildViewById(rootView, id);
      if (postButton == null) {
        break missingId;
      }

      id = R.id.share_sheet_button;
      View shareSheetButton = ViewBindings.findChildViewById(rootView, id);
      if (shareSheetButton == null) {
        break missingId;
      }

      id = R.id.sharing_status_text;
      TextView sharingStatusText = ViewBindings.findChildViewById(rootView, id);
      if (sharingStatusText == null) {
        break missingId;
      }

      id = R.id.color_indicator;
      View colorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (colorIndicator == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, after every child is found.
      return new UploadTextStoryBinding((LinearLayout) rootView, textStickersList, storyEditText,
          backButton, ivBackgroundColor, canvasView, stickersToggle, postButton, shareSheetButton,
          sharingStatusText, colorIndicator);
    }
    // getResourceName gives the full package:type/name form of the id kept from the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
