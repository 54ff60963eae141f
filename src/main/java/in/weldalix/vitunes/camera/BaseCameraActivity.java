/*
 * Records story clips with the legacy Camera and MediaRecorder APIs on a view tree built in code.
 * The camera opens in onResume, or once both permissions are granted, and its preview attaches
 * either right away or in surfaceCreated, whichever finds the other ready. Each tap toggles
 * recording into a timestamped cache file; stopping hands it to processChunk, which re-encodes it
 * through Transcoder behind a blocking overlay. deliverClips turns the clips in segmentMap into
 * FinalFileMetaData, and the public static accessors expose that private state and deliverClips to
 * other classes. onPause stops any recording and frees the camera.
 */
package in.weldalix.vitunes.camera;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.otaliastudios.transcoder.Transcoder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Future;

import app.common.AppLogger;
import in.weldalix.vitunes.camera.pickvideo.beans.FinalFileMetaData;
import in.weldalix.vitunes.camera.pickvideo.beans.VideoFile;

/**
 * Story camera: records a clip with the camera and microphone, re-encodes it at the chosen speed, then hands the clips over as
 * `selected_files` (back to the caller for `add_more_story`, or on to PreviewActivity with videoSource "Camera" for `add_story`).
 */
public class BaseCameraActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    private static final String TAG = "BaseCameraActivity";
    private static final int PERMISSION_REQUEST = 101;
    /**
     * Both are required; hasPermissions is true only when each one is granted.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /**
     * A LinkedHashMap, so deliverClips hands clips over in the order they were added; it is
     * cleared after each hand-over.
     */
    private final Map<Integer, MediaClipInfo> segmentMap = new LinkedHashMap<>();
    /**
     * Holds only the latest transcode; each processChunk replaces it.
     */
    private Future<Void> transcodeFuture;
    /**
     * True between onResume and onPause; other classes read it through isResumed.
     */
    private boolean resumed;
    /**
     * True only while the MediaRecorder runs; toggleRecording and onPause branch on it.
     */
    private boolean recording;
    // Playback speed the next clip is re-encoded at; 1 keeps the recorded speed.
    private int speed = 1;
    private Camera camera;
    private MediaRecorder recorder;
    private SurfaceView previewView;
    private View overlay;
    private ImageView recordButton;
    /**
     * The latest raw recording; each start points it at a new file.
     */
    private File chunkFile;

    /**
     * Registered in a field initialiser because the Activity Result API needs registration before
     * the activity is started. A RESULT_OK from the preview screen closes this one with RESULT_OK
     * too; any other result keeps the camera screen open for another clip.
     */
    private final ActivityResultLauncher<Intent> previewLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PortraitFrameLayoutForCamera root = new PortraitFrameLayoutForCamera(this, null);
        root.setBackgroundColor(Color.BLACK);
        previewView = new SurfaceView(this);
        previewView.getHolder().addCallback(this);
        root.addView(previewView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // 72dp in pixels, e.g. 216 at density 3; the button sits half its own size above the
        // bottom edge.
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        recordButton = new ImageView(this);
        recordButton.setImageResource(android.R.drawable.presence_video_online);
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        buttonParams.bottomMargin = size / 2;
        recordButton.setOnClickListener(v -> toggleRecording());
        root.addView(recordButton, buttonParams);

        FrameLayout overlayLayout = new FrameLayout(this);
        // Semi-transparent black with a centred spinner. Being clickable and added last, it lies
        // over the record button and swallows its taps while shown.
        overlayLayout.setBackgroundColor(Color.parseColor("#99000000"));
        overlayLayout.addView(new ProgressBar(this), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        overlayLayout.setClickable(true);
        // Hidden until processChunk shows it.
        overlayLayout.setVisibility(View.GONE);
        overlay = overlayLayout;
        root.addView(overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);

        // Only asks here; the camera opens in onResume when permission is already granted, or
        // later in onRequestPermissionsResult.
        if (!hasPermissions()) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQUEST);
        }
    }

    private boolean hasPermissions() {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Denying either permission closes the screen with RESULT_CANCELED.
        if (requestCode == PERMISSION_REQUEST) {
            if (hasPermissions()) {
                openCamera();
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Without permissions nothing opens here; onRequestPermissionsResult opens the camera once
        // they are granted.
        if (hasPermissions()) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        // An active recording is stopped first, since the recorder holds the unlocked camera; that
        // chunk is not re-encoded. Releasing the camera afterwards frees it while this screen is
        // in the background.
        resumed = false;
        if (recording) {
            stopRecording();
        }
        releaseCamera();
        super.onPause();
    }

    private void openCamera() {
        // Makes the repeat calls from onResume and the permission result harmless.
        if (camera != null) {
            return;
        }
        try {
            // Opens the first back-facing camera; any failure, such as the camera being in use, is
            // only logged.
            camera = Camera.open();
            // 90 degrees for the portrait screen; startRecording sets the same orientation hint,
            // so the file plays upright.
            camera.setDisplayOrientation(90);
            // If the surface is not ready yet, surfaceCreated attaches the preview later.
            if (previewView.getHolder().getSurface() != null && previewView.getHolder().getSurface().isValid()) {
                camera.setPreviewDisplay(previewView.getHolder());
                camera.startPreview();
            }
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            // Set to null afterwards, so openCamera opens a fresh camera on the next resume.
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        // Covers the other order, where the camera opened before the surface existed.
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (Exception e) {
                AppLogger.logException(TAG, e);
            }
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
    }

    /**
     * The first tap starts a chunk; the next stops it and sends it for re-encoding.
     */
    private void toggleRecording() {
        if (recording) {
            stopRecording();
            processChunk();
        } else {
            startRecording();
        }
    }

    private void startRecording() {
        // Does nothing without an open camera, e.g. before permissions are granted.
        if (camera == null) {
            return;
        }
        try {
            // The timestamp in the name keeps chunks from overwriting each other.
            chunkFile = new File(getCacheDir(), "camera_chunk_" + System.currentTimeMillis() + ".mp4");
            // MediaRecorder can use the camera only once it is unlocked; releaseRecorder locks it
            // again.
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            // Sources come before setProfile, and everything before prepare, as MediaRecorder's
            // state order requires; QUALITY_HIGH takes the device's highest camcorder profile.
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH));
            recorder.setOrientationHint(90);
            recorder.setOutputFile(chunkFile.getAbsolutePath());
            recorder.setPreviewDisplay(previewView.getHolder().getSurface());
            recorder.prepare();
            recorder.start();
            recording = true;
            recordButton.setImageResource(android.R.drawable.presence_video_busy);
        } catch (Exception e) {
            // On any failure the recorder is released and the camera relocked, and recording stays
            // false.
            AppLogger.logException(TAG, e);
            releaseRecorder();
        }
    }

    private void stopRecording() {
        try {
            // stop throws when no data has been recorded yet, e.g. after a very quick second tap;
            // the recorder is released below either way.
            recorder.stop();
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
        releaseRecorder();
        recording = false;
        recordButton.setImageResource(android.R.drawable.presence_video_online);
    }

    private void releaseRecorder() {
        // The null check lets startRecording's failure path call this even before a recorder
        // exists; lock gives the camera back to this activity afterwards.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            camera.lock();
        }
    }

    // Re-encodes the recorded chunk at the chosen speed; BaseCameraTranscodeListener stores the clip when it is done.
    private void processChunk() {
        // The file is missing if no recording has run or startRecording failed before writing
        // anything.
        if (chunkFile == null || !chunkFile.exists()) {
            return;
        }
        // Each output gets its own timestamped file next to the chunk.
        String name = "story_" + System.currentTimeMillis();
        File output = new File(getCacheDir(), name + ".mp4");
        MediaClipInfo clip = new MediaClipInfo();
        clip.setPath(output.getAbsolutePath());
        // The clip records the speed it was encoded at.
        clip.setScale(speed);
        // The overlay stays up until deliverClips hides it.
        applyOverlayVisibility(this, View.VISIBLE);
        // transcode returns a Future, kept for getTranscodeFuture; the listener receives the
        // speed, this activity, the clip and its name.
        transcodeFuture = Transcoder.into(output.getAbsolutePath())
                .addDataSource(this, Uri.fromFile(chunkFile))
                .setValidator(new RecordingValidator())
                .setSpeed(speed)
                .setListener(new BaseCameraTranscodeListener(speed, this, clip, name))
                .transcode();
    }

    // Hands the finished clips over and gets the camera ready for the next one.
    private void deliverClips() {
        // Hides the overlay even when there are no clips to deliver.
        applyOverlayVisibility(this, View.GONE);
        ArrayList<FinalFileMetaData> files = new ArrayList<>();
        for (MediaClipInfo clip : segmentMap.values()) {
            // Duration comes from each file's metadata: missing metadata gives 0, and a read
            // failure leaves the clip's earlier duration in place.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(clip.getPath());
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                clip.setDurationMs(duration != null ? Long.parseLong(duration) : 0);
            } catch (Exception e) {
                AppLogger.logException(TAG, e);
            } finally {
                try {
                    // Any exception from release is ignored, so one bad file does not stop the
                    // loop.
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
            VideoFile videoFile = new VideoFile();
            videoFile.setPath(clip.getPath());
            videoFile.setName(clip.getName());
            videoFile.setDuration(clip.getDurationMs());
            FinalFileMetaData metaData = new FinalFileMetaData<>();
            metaData.setVideoFile(videoFile);
            metaData.setPath(clip.getPath());
            metaData.setDuration(clip.getDurationMs());
            files.add(metaData);
        }
        // Cleared before the hand-over, so the next recording starts a new set.
        segmentMap.clear();
        // With no clips, the screen stays on the camera.
        if (files.isEmpty()) {
            return;
        }
        // With add_more_story set, the clips go back to the caller as the result; otherwise
        // PreviewActivity opens, and its RESULT_OK closes this screen through previewLauncher.
        if (getIntent().getBooleanExtra("add_more_story", false)) {
            Intent data = new Intent();
            data.putParcelableArrayListExtra("selected_files", files);
            setResult(RESULT_OK, data);
            finish();
        } else {
            Intent intent = new Intent(this, PreviewActivity.class);
            intent.putParcelableArrayListExtra("selected_files", files);
            intent.putExtra("videoSource", "Camera");
            previewLauncher.launch(intent);
            if (camera != null) {
                camera.startPreview();
            }
        }
    }

    /**
     * Posted with runOnUiThread, so it can be called from any thread.
     */
    public static void applyOverlayVisibility(BaseCameraActivity activity, int visibility) {
        activity.runOnUiThread(() -> activity.overlay.setVisibility(visibility));
    }

    public static boolean isResumed(BaseCameraActivity activity) {
        return activity.resumed;
    }

    /**
     * Returns the live map, not a copy; entries put into it are what deliverClips hands over.
     */
    public static Map<Integer, MediaClipInfo> getSegmentMap(BaseCameraActivity activity) {
        return activity.segmentMap;
    }

    public static Future<Void> getTranscodeFuture(BaseCameraActivity activity) {
        return activity.transcodeFuture;
    }

    /**
     * Runs deliverClips on the calling thread; only the overlay change inside it is posted to the
     * UI thread.
     */
    public static void triggerChunkProcessing(BaseCameraActivity activity) {
        activity.deliverClips();
    }
}
