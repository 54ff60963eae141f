/*
 * Wraps the views of the image_edit layout so callers get typed references instead of repeated id
 * lookups. inflate builds the layout without attaching it, adds it to parent only when asked, and
 * then hands the root to bind. bind finds each required child and either returns a fully filled
 * instance or throws, naming the first id it could not find. The root must be a CustomScrollView,
 * and it is stored twice, as rootView and as contentScrollView. Every field is final and set once
 * in the private constructor, so the references never change after bind returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.theartofdev.edmodo.cropper.CropImageView;

import iamutkarshtiwari.github.io.ananas.editimage.layout.ZoomLayout;
import iamutkarshtiwari.github.io.ananas.editimage.view.BrightnessView;
import iamutkarshtiwari.github.io.ananas.editimage.view.RotateImageView;
import iamutkarshtiwari.github.io.ananas.editimage.view.SaturationView;
import iamutkarshtiwari.github.io.ananas.editimage.view.TextStickerView;
import iamutkarshtiwari.github.io.ananas.editimage.view.imagezoom.ImageViewTouch;

import in.weldalix.vitunes.R;
import in.weldalix.vitunes.camera.sticker.StickerView;
import in.weldalix.vitunes.customview.CustomScrollView;

public final class ImageEditBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting the view it was given, so it is the very view
   * passed in, not a child found by id.
   */
  @NonNull
  private final CustomScrollView rootView;

  @NonNull
  public final BrightnessView brightnessView;

  @NonNull
  public final SaturationView saturationView;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final ImageViewTouch imageTouch;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RotateImageView rotateImageView;

  /**
   * Not looked up by id. bind fills it with the root itself, so it is the same object as rootView
   * and as the result of getRoot.
   */
  @NonNull
  public final CustomScrollView contentScrollView;

  @NonNull
  public final StickerView stickerView;

  @NonNull
  public final TextStickerView textStickerView;

  @NonNull
  public final ZoomLayout zoomLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageStoryThumbnail;

  private ImageEditBinding(@NonNull CustomScrollView rootView,
      @NonNull BrightnessView brightnessView, @NonNull SaturationView saturationView,
      @NonNull CropImageView cropImageView, @NonNull ImageViewTouch imageTouch,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull RotateImageView rotateImageView,
      @NonNull CustomScrollView contentScrollView, @NonNull StickerView stickerView,
      @NonNull TextStickerView textStickerView, @NonNull ZoomLayout zoomLayout,
      @NonNull FrameLayout frameLayout,
      @NonNull ImageView imageStoryThumbnail) {
    this.rootView = rootView;
    this.brightnessView = brightnessView;
    this.saturationView = saturationView;
    this.cropImageView = cropImageView;
    this.imageTouch = imageTouch;
    this.coordinatorLayout = coordinatorLayout;
    this.rotateImageView = rotateImageView;
    this.contentScrollView = contentScrollView;
    this.stickerView = stickerView;
    this.textStickerView = textStickerView;
    this.zoomLayout = zoomLayout;
    this.frameLayout = frameLayout;
    this.imageStoryThumbnail = imageStoryThumbnail;
  }

  @Override
  @NonNull
  public CustomScrollView getRoot() {
    return rootView;
  }

  /**
   * The inflater is given false, so the root gets layout params from parent without being added to
   * it. When attachToParent is true, parent must be non-null, since parent.addView is called on it
   * directly.
   */
  @NonNull
  public static ImageEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root that holds these ids, whether it came from inflate or from an already
   * inflated layout. ViewBindings.findChildViewById searches below the root and returns null
   * rather than throwing when an id is absent. Each null ends the labeled block, and the code
   * after it turns the stored id into a resource name.
   */
  @NonNull
  public static ImageEditBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Eleven child lookups run in field order. The first one that fails ends the block, and id still
    // names it for the error below.
    missingId: {
      id = R.id.brightnessView;
      BrightnessView brightnessView = ViewBindings.findChildViewById(rootView, id);
      if (brightnessView == null) {
        break missingId;
      }

      id = R.id.saturationView;
      SaturationView saturationView = ViewBindings.findChildViewById(rootView, id);
      if (saturationView == null) {
        break missingId;
      }

      id = R.id.cropImageView;
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.imageTouch;
      ImageViewTouch imageTouch = ViewBindings.findChildViewById(rootView, id);
      if (imageTouch == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.rotateImageView;
      RotateImageView rotateImageView = ViewBindings.findChildViewById(rootView, id);
      if (rotateImageView == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a CustomScrollView throws
      // ClassCastException here, before the later ids are checked, even when some of them are
      // missing.
      CustomScrollView contentScrollView = (CustomScrollView) rootView;

      id = R.id.stickerView;
      StickerView stickerView = ViewBindings.findChildViewById(rootView, id);
      if (stickerView == null) {
        break missingId;
      }

      id = R.id.textStickerView;
      TextStickerView textStickerView = ViewBindings.findChildViewById(rootView, id);
      if (textStickerView == null) {
        break missingId;
      }

      id = R.id.zoomLayout;
      ZoomLayout zoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoomLayout == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.image_story_thumbnail;
      ImageView imageStoryThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageStoryThumbnail == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null. The root is cast a second time to
      // fill the rootView slot.
      return new ImageEditBinding((CustomScrollView) rootView, brightnessView, saturationView,
          cropImageView, imageTouch, coordinatorLayout, rotateImageView, contentScrollView,
          stickerView, textStickerView, zoomLayout, frameLayout,
          imageStoryThumbnail);
    }
    // getResourceName returns the package:type/entry form, so a missing brightnessView gives a
    // message ending in id/brightnessView. If the id is unknown to the resources, this call throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
