/*
 * Runs a Camera2 still camera inside a fragment: a repeating preview into the layout's texture
 * view and single JPEG captures into an ImageReader. onResume starts a background thread and opens
 * the camera once the texture surface exists; openCamera picks sizes, makes the reader and opens
 * the device, and onOpened starts one session over both the preview and reader surfaces. Device,
 * session, preview request and reader are shared state that closeCamera tears down together, and
 * camera callbacks and the JPEG write run on the background handler. takePicture and setFlash do
 * nothing until that chain has filled them in.
 */
package `in`.weldalix.vitunes.camera2video

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.ImageReader
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.util.Size
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.binding.CameraPreviewBinding
import app.common.AppLogger
import `in`.weldalix.vitunes.camera2video.camerautils.RecordingCallback
import java.io.File
import java.io.FileOutputStream

/** Camera2 still-photo camera of the Pix screen: live preview, flash modes, and JPEGs handed to the host's RecordingCallback. */
class Camera2PictureFragment : Fragment() {

    companion object {
        private const val TAG = "Camera2PictureFragment"
        /**
         * Request code matched in onRequestPermissionsResult to reopen the camera once access is
         * granted.
         */
        private const val REQUEST_CAMERA = 301

        fun newInstance(): Camera2PictureFragment = Camera2PictureFragment()
    }

    private var binding: CameraPreviewBinding? = null
    /**
     * Camera2 id string; "1" is treated as the mirrored front camera in jpegOrientation.
     */
    private var cameraId = "0"
    /** 0 off, 1 fires with the photo, 2 torch, 3 auto. */
    private var flashMode = 0
    private var cameraDevice: CameraDevice? = null
    private var session: CameraCaptureSession? = null
    private var previewRequest: CaptureRequest.Builder? = null
    private var imageReader: ImageReader? = null
    private var sensorOrientation = 0
    private var backgroundThread: HandlerThread? = null
    private var backgroundHandler: Handler? = null

    private val surfaceListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) = openCamera()
        override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {}
        // Returning true lets the view release the SurfaceTexture itself.
        override fun onSurfaceTextureDestroyed(texture: SurfaceTexture) = true
        override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = CameraPreviewBinding.inflate(inflater, container, false)
        // The focus ring is drawn over the preview.
        b.focusView.bringToFront()
        binding = b
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment holds no views after they are gone; every later access goes
        // through binding?. and stops at null.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // A fresh thread for each resume; it runs the camera callbacks, the session requests and
        // saveImage.
        backgroundThread = HandlerThread("CameraPicture").also { it.start() }
        backgroundHandler = Handler(backgroundThread!!.looper)
        initializeCamera()
    }

    override fun onPause() {
        // closeCamera runs first, while backgroundHandler still exists.
        closeCamera()
        backgroundThread?.quitSafely()
        backgroundThread = null
        backgroundHandler = null
        super.onPause()
    }

    /** Takes effect at the next initializeCamera (or resume). */
    fun setCameraId(id: String) {
        cameraId = id
    }

    /** 0 off, 1 fires with the photo, 2 torch, 3 auto; applied to the running preview at once. */
    fun setFlash(mode: Int) {
        flashMode = mode
        // Before startPreview there is no builder; startPreview applies flashMode itself, so the
        // choice is not lost. If the builder exists but the session is not configured yet,
        // onConfigured builds from this same builder.
        val builder = previewRequest ?: return
        applyFlash(builder)
        session?.setRepeatingRequest(builder.build(), null, backgroundHandler)
    }

    /** (Re)opens the camera set by setCameraId once the preview surface is there. */
    fun initializeCamera() {
        // Closing first makes a camera switch start from nothing; without a texture view, as after
        // onDestroyView, it stops there.
        closeCamera()
        val textureView = binding?.textureView ?: return
        if (textureView.isAvailable) {
            openCamera()
        } else {
            // The listener opens the camera when the surface arrives; of its callbacks only
            // onSurfaceTextureAvailable acts.
            textureView.surfaceTextureListener = surfaceListener
        }
    }

    /** Captures one JPEG with the current flash mode; the host gets its path through onCameraPhotoSaved. */
    fun takePicture() {
        val device = cameraDevice ?: return
        val reader = imageReader ?: return
        val request = device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
        request.addTarget(reader.surface)
        request.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
        // Computed at capture time, so the display rotation at that moment is written into the
        // JPEG.
        request.set(CaptureRequest.JPEG_ORIENTATION, jpegOrientation())
        applyFlash(request)
        // The image arrives through the reader's listener rather than a capture callback, hence
        // null here.
        session?.capture(request.build(), null, backgroundHandler)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CAMERA && grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initializeCamera()
        }
    }

    @SuppressLint("MissingPermission")
    private fun openCamera() {
        val context = context ?: return
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The answer comes back in onRequestPermissionsResult, which calls initializeCamera
            // again.
            requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA)
            return
        }
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val characteristics = manager.getCameraCharacteristics(cameraId)
        val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP) ?: return
        sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0
        // Largest JPEG size by pixel count, with the product taken as Long so large sizes cannot
        // overflow Int.
        val jpegSize = map.getOutputSizes(ImageFormat.JPEG).maxByOrNull { it.width.toLong() * it.height }!!
        // Largest preview size within 1920×1080, falling back to the JPEG size when none fits.
        val previewSize = map.getOutputSizes(SurfaceTexture::class.java)
            .filter { it.width <= 1920 && it.height <= 1080 }
            .maxByOrNull { it.width.toLong() * it.height } ?: jpegSize
        // The sensor is landscape; the preview is shown upright.
        binding?.textureView?.setAspectRatio(previewSize.height, previewSize.width)
        // maxImages is 2; saveImage acquires and closes each image before writing its file,
        // freeing the slot.
        val reader = ImageReader.newInstance(jpegSize.width, jpegSize.height, ImageFormat.JPEG, 2).apply {
            setOnImageAvailableListener({ saveImage(it) }, backgroundHandler)
        }
        imageReader = reader
        manager.openCamera(cameraId, object : CameraDevice.StateCallback() {
            override fun onOpened(camera: CameraDevice) {
                // A close or reopen since openCamera replaced or nulled imageReader, so this late
                // device is stale and is shut.
                if (imageReader !== reader) {
                    camera.close()
                    return
                }
                cameraDevice = camera
                startPreview(camera, previewSize)
            }

            override fun onDisconnected(camera: CameraDevice) {
                camera.close()
                cameraDevice = null
            }

            override fun onError(camera: CameraDevice, error: Int) {
                AppLogger.logError(TAG, "camera $cameraId error $error")
                camera.close()
                cameraDevice = null
            }
        }, backgroundHandler)
    }

    private fun startPreview(camera: CameraDevice, previewSize: Size) {
        val texture = binding?.textureView?.surfaceTexture ?: return
        // Sets the camera's output buffer to the preview size, whose ratio openCamera gave the
        // view.
        texture.setDefaultBufferSize(previewSize.width, previewSize.height)
        val surface = Surface(texture)
        val builder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
        builder.addTarget(surface)
        builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
        applyFlash(builder)
        previewRequest = builder
        // One session serves both outputs, so preview and stills share it; the List overload used
        // here is deprecated, hence the suppression.
        @Suppress("DEPRECATION")
        camera.createCaptureSession(listOf(surface, imageReader!!.surface), object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(captureSession: CameraCaptureSession) {
                // If the device closed or failed meanwhile, the session is neither kept nor
                // started.
                if (cameraDevice == null) return
                session = captureSession
                captureSession.setRepeatingRequest(builder.build(), null, backgroundHandler)
            }

            override fun onConfigureFailed(captureSession: CameraCaptureSession) {
                AppLogger.logError(TAG, "preview session failed")
            }
        }, backgroundHandler)
    }

    /**
     * Maps flashMode onto the AE and flash controls: modes 1 and 3 let auto-exposure fire the
     * flash, mode 2 keeps the LED lit as a torch, which needs plain AE_MODE_ON, and any other
     * value acts as 0.
     */
    private fun applyFlash(builder: CaptureRequest.Builder) {
        when (flashMode) {
            1 -> {
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH)
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF)
            }
            2 -> {
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON)
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH)
            }
            3 -> {
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH)
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF)
            }
            else -> {
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON)
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF)
            }
        }
    }

    /** Sensor orientation turned by the display rotation (the other way for the mirrored front camera). */
    private fun jpegOrientation(): Int {
        @Suppress("DEPRECATION")
        val degrees = when (requireActivity().windowManager.defaultDisplay.rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
        // Example: a back camera with sensor 90 on a display at ROTATION_90 gives (90 − 90 + 360)
        // % 360 = 0; camera "1" with sensor 270 gives (270 + 90) % 360 = 0.
        return if (cameraId == "1") (sensorOrientation + degrees) % 360 else (sensorOrientation - degrees + 360) % 360
    }

    /** Writes the JPEG to the app's Pictures folder (on the camera thread) and reports its path. */
    private fun saveImage(reader: ImageReader) {
        // Returns when no image is ready; the bytes are copied out so the image can be closed
        // before the file write.
        val image = reader.acquireNextImage() ?: return
        val buffer = image.planes[0].buffer
        val bytes = ByteArray(buffer.remaining())
        buffer.get(bytes)
        image.close()
        val context = context ?: return
        // App-specific external Pictures folder, with the file named by the current millisecond.
        val file = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { it.write(bytes) }
        (activity as? RecordingCallback)?.onCameraPhotoSaved(file.absolutePath)
    }

    private fun closeCamera() {
        // Session, then device, then reader, with every field nulled so later takePicture or
        // setFlash calls find nothing and return.
        session?.close()
        session = null
        previewRequest = null
        cameraDevice?.close()
        cameraDevice = null
        imageReader?.close()
        imageReader = null
    }
}
