package in.weldalix.vitunes.camera2video.camerautils;

import androidx.annotation.NonNull;

/** Host of the camera fragments: told the path of each video recorded and photo taken. */
public interface RecordingCallback {
    /** A recording has been stopped and written to this file. */
    void onRecordingSaved(@NonNull String path);

    /** A photo has been taken and written to this file. */
    void onCameraPhotoSaved(@NonNull String path);
}
