/*
 * Turns an inflated camera preview layout into a holder of typed views: a root frame, a FocusView
 * and an AutoFitTextureView. Both inflate methods end in bind. bind finds each required child by
 * id in a set order and either builds the holder or throws a NullPointerException naming the first
 * absent child. The root frame is stored twice, as rootView and as previewContainer, so getRoot
 * and previewContainer return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.weldalix.vitunes.camera2video.AutoFitTextureView;
import in.weldalix.vitunes.camera2video.camerautils.FocusView;

public final class CameraPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final FocusView focusView;

  @NonNull
  public final AutoFitTextureView textureView;

  private CameraPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout previewContainer, @NonNull FocusView focusView,
      @NonNull AutoFitTextureView textureView) {
    this.rootView = rootView;
    this.previewContainer = previewContainer;
    this.focusView = focusView;
    this.textureView = textureView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and attaching happens on the next lines, so
    // attachToParent true with a null parent ends in a NullPointerException at addView.
    View root = inflater.inflate(2131558590, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      // The root view itself serves as the preview container.
      FrameLayout previewContainer = (FrameLayout) rootView;

      // The root is cast before this lookup, so a root that is not a FrameLayout throws
      // ClassCastException before any child is checked.
      id = 2131362433;
      FocusView focusView = (FocusView) ViewBindings.findChildViewById(rootView, id);
      if (focusView == null) {
        break missingId;
      }

      id = 2131363423;
      AutoFitTextureView textureView = (AutoFitTextureView) ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      return new CameraPreviewBinding(previewContainer, previewContainer, focusView,
          textureView);
    }
    // id still holds the last id tried, so the message names the first child not found; e.g. when
    // only the texture view is absent, its id's resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
