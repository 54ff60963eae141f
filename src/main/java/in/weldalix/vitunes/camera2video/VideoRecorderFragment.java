/*
 * Runs a video camera inside a fragment. onResume starts a background handler thread and opens the
 * camera that cameraFacing picks, once the TextureView's surface exists. onPause stops any
 * recording, closes the camera and ends that thread. Every camera callback and capture session
 * runs on the background handler, while the host calls the public setters and
 * startRecording/stopRecording. The fields cameraDevice, session and requestBuilder are shared by
 * every path, and each new session replaces requestBuilder with flash settings taken from the
 * current flashMode and recording flag. Starting a recording swaps the preview-only session for
 * one that also feeds a MediaRecorder, and stopping swaps it back.
 */
package in.weldalix.vitunes.camera2video;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.binding.CameraPreviewBinding;
import app.common.AppLogger;
import in.weldalix.vitunes.camera2video.camerautils.RecordingCallback;

/** Camera2 + MediaRecorder video camera of the Pix screen: preview, front/back switch, flash/torch, and MP4s handed to the host's RecordingCallback. */
public class VideoRecorderFragment extends Fragment {
    private static final String TAG = "VideoRecorderFragment";
    /**
     * Request code for the CAMERA plus RECORD_AUDIO request; onRequestPermissionsResult only
     * reacts to results that carry it.
     */
    private static final int REQUEST_PERMISSIONS = 302;
    /** getRecordingState: not recording. */
    public static final int STATE_IDLE = 0;
    /** getRecordingState: recording, torch off. */
    public static final int STATE_RECORDING = 1;
    /** getRecordingState: recording with the torch lit. */
    public static final int STATE_RECORDING_TORCH = 2;

    /**
     * Set in onCreateView; reopenCamera, openCamera and startSession all use its textureView, so
     * they assume the view already exists.
     */
    private CameraPreviewBinding binding;
    /** 1 front, 0 back. */
    private int cameraFacing = 0;
    /** 0 off, 1 torch while recording, 2 torch, 3 auto. */
    private int flashMode = 0;
    /**
     * startRecording sets it before the recording session is built, and stopRecording clears it
     * before the preview session is rebuilt, so applyFlash always sees the right value.
     */
    private boolean recording = false;
    /**
     * Non-null only from onOpened until closeCamera, a disconnect or an error; startRecording does
     * nothing while it is null.
     */
    private CameraDevice cameraDevice;
    private CameraCaptureSession session;
    /**
     * Built anew by each startSession; setFlashMode edits it and repeat() re-sends it, which is
     * how flash changes reach the running session.
     */
    private CaptureRequest.Builder requestBuilder;
    /**
     * Chosen by chooseVideoSize when the camera opens and used both for the preview buffer and for
     * the recorder's frame size, so the two streams match.
     */
    private Size videoSize;
    /**
     * Sensor rotation in degrees from the camera characteristics, or 0 when absent; it is written
     * into the MP4 as its orientation hint.
     */
    private int sensorOrientation;
    private MediaRecorder mediaRecorder;
    /**
     * Set to null after a failed stop(), which keeps stopRecording from reporting the file.
     */
    private File outputFile;
    private HandlerThread backgroundThread;
    /**
     * Exists only between onResume and onPause; setCameraFacing treats a null handler as paused
     * and only stores the facing.
     */
    private Handler backgroundHandler;
    /** Counts camera opens; an open whose number is no longer current is closed when it arrives. */
    private volatile int openRequest;

    /**
     * Installed by reopenCamera when the TextureView's surface is not ready yet, so the camera
     * opens as soon as it is.
     */
    private final TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            openCamera();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    };

    public static VideoRecorderFragment newInstance() {
        return new VideoRecorderFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned root to container itself.
        binding = CameraPreviewBinding.inflate(inflater, container, false);
        // The focus ring is drawn over the preview.
        binding.focusView.bringToFront();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The thread must exist before reopenCamera, since openCamera and startSession pass
        // backgroundHandler for their callbacks.
        backgroundThread = new HandlerThread("CameraVideo");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
        reopenCamera();
    }

    /** Leaving the screen ends a recording in progress (the file is still handed over). */
    @Override
    public void onPause() {
        if (recording) {
            stopRecording();
        }
        // Order matters: the camera is closed while backgroundHandler still exists, and the
        // handler fields are cleared only after the thread is told to quit.
        closeCamera();
        // quitSafely still lets messages that are already due run before the looper stops.
        backgroundThread.quitSafely();
        backgroundThread = null;
        backgroundHandler = null;
        super.onPause();
    }

    public boolean isRecording() {
        return recording;
    }

    public int getRecordingState() {
        if (!recording) {
            return STATE_IDLE;
        }
        // E.g. flashMode 1 while recording gives STATE_RECORDING_TORCH, while flashMode 3 gives
        // STATE_RECORDING because auto flash never lights the torch.
        return torchOn() ? STATE_RECORDING_TORCH : STATE_RECORDING;
    }

    /** 0 off, 1 torch while recording, 2 torch, 3 auto; applied to the running session at once. */
    public void setFlashMode(int mode) {
        flashMode = mode;
        // With no running session the mode is only stored, and startSession applies it when the
        // next session is built.
        if (session != null && requestBuilder != null) {
            applyFlash(requestBuilder);
            repeat();
        }
    }

    /** 1 front, 0 back; reopens the camera when the preview is up. */
    public void setCameraFacing(int facing) {
        cameraFacing = facing;
        // Before onCreateView or while paused the facing is only stored, and the next onResume
        // opens the camera with it.
        if (binding != null && backgroundHandler != null) {
            reopenCamera();
        }
    }

    /** Records the preview and microphone to a new MP4 in the app's Movies folder. */
    public void startRecording() {
        // Ignored while no camera is open or while a recording is already running.
        if (cameraDevice == null || recording) {
            return;
        }
        try {
            // The preview-only session has no recorder output, so it is closed and a new session
            // with both surfaces is built below.
            closeSession();
            // Each file goes to the app-specific Movies directory and is named VID_ followed by
            // the current time in milliseconds.
            outputFile = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_MOVIES),
                    "VID_" + System.currentTimeMillis() + ".mp4");
            mediaRecorder = new MediaRecorder();
            // MediaRecorder needs this order: sources first, then the output format, then the
            // file, encoder settings and encoders, then prepare().
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setOutputFile(outputFile.getAbsolutePath());
            // 10,000,000 bits per second, at 30 frames per second.
            mediaRecorder.setVideoEncodingBitRate(10_000_000);
            mediaRecorder.setVideoFrameRate(30);
            // The size must be one the device offers for MediaRecorder, which is why videoSize
            // comes from getOutputSizes(MediaRecorder.class).
            mediaRecorder.setVideoSize(videoSize.getWidth(), videoSize.getHeight());
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOrientationHint(sensorOrientation);
            mediaRecorder.prepare();
            // Set before startSession so that, in flash mode 1, applyFlash already lights the
            // torch in the recording request.
            recording = true;
            // The recorder itself is started later, in onConfigured, once the session that feeds
            // its surface exists.
            startSession(CameraDevice.TEMPLATE_RECORD, mediaRecorder.getSurface());
        } catch (IOException | CameraAccessException e) {
            AppLogger.logError(TAG, "start recording", e);
            // Failure undoes the start: the flag is reset, the recorder is released, and a preview
            // session is rebuilt if the camera is still open.
            recording = false;
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
            if (cameraDevice != null) {
                try {
                    startSession(CameraDevice.TEMPLATE_PREVIEW, null);
                } catch (CameraAccessException previewError) {
                    AppLogger.logError(TAG, "preview", previewError);
                }
            }
        }
    }

    /** Ends the file, hands its path to the host (onRecordingSaved) and goes back to the preview. */
    public void stopRecording() {
        if (!recording) {
            return;
        }
        // Cleared first so that a second call returns early and the preview session rebuilt below
        // turns off the torch of flash mode 1.
        recording = false;
        // The session is closed before stop(), so the camera no longer targets the recorder
        // surface when the file is ended.
        closeSession();
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when no frame was recorded; the file is unusable then.
            AppLogger.logError(TAG, "stop recording", e);
            outputFile = null;
        }
        // release() runs whether stop() succeeded or threw, and the field is dropped so a new
        // recorder is built next time.
        mediaRecorder.release();
        mediaRecorder = null;
        // The path goes only to an activity that implements RecordingCallback.
        if (outputFile != null && getActivity() instanceof RecordingCallback) {
            ((RecordingCallback) getActivity()).onRecordingSaved(outputFile.getAbsolutePath());
        }
        // Returns to a preview-only session unless the camera was lost in the meantime.
        if (cameraDevice != null) {
            try {
                startSession(CameraDevice.TEMPLATE_PREVIEW, null);
            } catch (CameraAccessException e) {
                AppLogger.logError(TAG, "preview", e);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults[0] is the CAMERA entry, since it comes first in openCamera's request; a
        // denial leaves the camera closed.
        if (requestCode == REQUEST_PERMISSIONS && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            reopenCamera();
        }
    }

    private void reopenCamera() {
        // Closing first also bumps openRequest, so an open that is still in flight is discarded
        // when it arrives.
        closeCamera();
        if (binding.textureView.isAvailable()) {
            openCamera();
        } else {
            // The listener opens the camera once the surface becomes available; it stays set, so
            // every later onSurfaceTextureAvailable opens the camera again.
            binding.textureView.setSurfaceTextureListener(surfaceListener);
        }
    }

    @SuppressLint("MissingPermission")
    private void openCamera() {
        Context context = getActivity();
        // The camera and the microphone are both needed, the microphone for the recorder's audio
        // source. If either is missing, both are requested and the answer comes back through
        // onRequestPermissionsResult.
        if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, REQUEST_PERMISSIONS);
            return;
        }
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            String cameraId = findCamera(manager);
            if (cameraId == null) {
                // No lens faces the requested way, so no camera is opened.
                return;
            }
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            sensorOrientation = orientation == null ? 0 : orientation;
            videoSize = chooseVideoSize(map.getOutputSizes(MediaRecorder.class));
            // The sensor is landscape; the preview is shown upright.
            binding.textureView.setAspectRatio(videoSize.getHeight(), videoSize.getWidth());
            // E.g. with openRequest at 4 this open becomes number 5; if closeCamera runs before
            // the device arrives, the counter moves to 6 and onOpened closes the device.
            final int request = ++openRequest;
            manager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    if (request != openRequest) {
                        camera.close();
                        return;
                    }
                    // Only the current open is kept, and its preview session starts at once on the
                    // camera thread.
                    cameraDevice = camera;
                    try {
                        startSession(CameraDevice.TEMPLATE_PREVIEW, null);
                    } catch (CameraAccessException e) {
                        AppLogger.logError(TAG, "preview", e);
                    }
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    // After a disconnect or an error the device is dropped and nothing here
                    // reopens it; that happens only through reopenCamera, e.g. on the next
                    // onResume.
                    camera.close();
                    cameraDevice = null;
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    AppLogger.logError(TAG, "camera error " + error);
                    camera.close();
                    cameraDevice = null;
                }
            }, backgroundHandler);
        } catch (CameraAccessException e) {
            AppLogger.logError(TAG, "open camera", e);
        }
    }

    /** The first camera whose lens faces the way cameraFacing asks (1 front, 0 back). */
    private String findCamera(CameraManager manager) throws CameraAccessException {
        // Any value other than 1 selects the back lens.
        int lens = cameraFacing == 1 ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
        for (String id : manager.getCameraIdList()) {
            Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
            if (facing != null && facing == lens) {
                return id;
            }
        }
        // Null when no lens matches; openCamera then returns without opening anything.
        return null;
    }

    /** The largest size up to 1920x1080, else the first offered. */
    private static Size chooseVideoSize(Size[] sizes) {
        Size best = null;
        for (Size size : sizes) {
            // Sizes wider than 1920 or taller than 1080 are skipped, and among the rest the
            // largest pixel area wins. E.g. 3840x2160, 1920x1080 and 1280x720 give 1920x1080,
            // since 2,073,600 pixels beat 921,600.
            if (size.getWidth() <= 1920 && size.getHeight() <= 1080
                    && (best == null || size.getWidth() * size.getHeight() > best.getWidth() * best.getHeight())) {
                best = size;
            }
        }
        // When every offered size is above the limit, the first one is used as it stands.
        return best != null ? best : sizes[0];
    }

    /** A session feeding the preview and, when recording, the recorder surface too. */
    private void startSession(int template, Surface recorderSurface) throws CameraAccessException {
        // Needs the TextureView's surface; callers only get here after it became available and the
        // camera opened.
        SurfaceTexture texture = binding.textureView.getSurfaceTexture();
        // The preview buffer gets the video size, so preview and recorded frames share one
        // resolution.
        texture.setDefaultBufferSize(videoSize.getWidth(), videoSize.getHeight());
        Surface previewSurface = new Surface(texture);
        // A resizable ArrayList rather than the fixed-size Arrays.asList list, because the
        // recorder surface may be added to it.
        List<Surface> surfaces = new ArrayList<>(Arrays.asList(previewSurface));
        // Replacing requestBuilder here means setFlashMode and repeat always act on the newest
        // session's request.
        requestBuilder = cameraDevice.createCaptureRequest(template);
        requestBuilder.addTarget(previewSurface);
        if (recorderSurface != null) {
            surfaces.add(recorderSurface);
            requestBuilder.addTarget(recorderSurface);
        }
        // Autofocus runs continuously in the video mode, in preview as well as in recording.
        requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
        applyFlash(requestBuilder);
        cameraDevice.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
            @Override
            public void onConfigured(CameraCaptureSession captureSession) {
                // The camera may have been closed or lost while the session was being configured;
                // the session is then left unused.
                if (cameraDevice == null) {
                    return;
                }
                session = captureSession;
                repeat();
                // The field is read once, so the null check and start() act on the same recorder.
                MediaRecorder recorder = mediaRecorder;
                // Only a recording session starts the recorder, and only after the repeating
                // request already sends frames to its surface.
                if (recorderSurface != null && recorder != null) {
                    recorder.start();
                }
            }

            @Override
            public void onConfigureFailed(CameraCaptureSession captureSession) {
                // session stays null here and no repeating request is set.
                AppLogger.logError(TAG, "session failed");
            }
        }, backgroundHandler);
    }

    private void repeat() {
        try {
            // Each call replaces the session's repeating request with one built from the current
            // requestBuilder; no capture callback is used.
            session.setRepeatingRequest(requestBuilder.build(), null, backgroundHandler);
        } catch (CameraAccessException e) {
            AppLogger.logError(TAG, "repeating request", e);
        }
    }

    /** Mode 2 always lights the torch, mode 1 only while recording. */
    private boolean torchOn() {
        // E.g. flashMode 1 gives true while recording and false in preview; flashMode 3 never
        // lights the torch.
        return flashMode == 2 || (flashMode == 1 && recording);
    }

    private void applyFlash(CaptureRequest.Builder builder) {
        // Mode 3 switches exposure to auto flash; every other mode keeps plain auto exposure and
        // leaves the light to FLASH_MODE.
        builder.set(CaptureRequest.CONTROL_AE_MODE, flashMode == 3
                ? CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH : CaptureRequest.CONTROL_AE_MODE_ON);
        builder.set(CaptureRequest.FLASH_MODE, torchOn() ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
    }

    private void closeSession() {
        // Does nothing when no session is open.
        if (session != null) {
            session.close();
            session = null;
        }
    }

    private void closeCamera() {
        closeSession();
        // Bumped even when no device is open, so any open requested earlier and still pending is
        // closed when it arrives.
        openRequest++;
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
    }
}
