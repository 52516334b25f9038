/*
 * onResume starts a camera thread and openCamera, which picks the camera, sizes the outputs, makes
 * the ImageReader once and opens the device asynchronously. The preview starts from whichever
 * comes last: the device opening or setPreviewTexture. Every mode change closes the single capture
 * session and builds a new one. Recording swaps the preview session for one feeding both the
 * preview and MediaRecorder, and stopping swaps back. repeat() sends the current mode's shared
 * request builder as the repeating request, with the manual or auto exposure applied on each send.
 */
package cn.com.zentavik.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.media.ImageReader
import android.media.MediaRecorder
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.util.Size
import android.view.Surface
import android.view.WindowManager
import androidx.core.content.ContextCompat
import cn.com.zentavik.bean.event.CameraSetEvent
import org.greenrobot.eventbus.EventBus

/**
 * Back-camera wrapper on android.hardware.camera2 for the camera screen: preview into the
 * SurfaceTexture given by Camera2GLSurfaceView, still capture into a YUV_420_888 ImageReader,
 * video recording (video only, H.264/MP4) with MediaRecorder, and manual exposure time.
 * Once the camera is open it posts a [CameraSetEvent] with the ISO and exposure-time ranges.
 * Camera work runs on its own thread, started by [onResume] and ended by [onStop].
 */
class Camera2Proxy(private val context: Context) {

    private val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    private var thread: HandlerThread? = null
    /**
     * Null before onResume and after onStop; work posted to it is then skipped.
     */
    private var handler: Handler? = null
    private var device: CameraDevice? = null
    private var session: CameraCaptureSession? = null
    /**
     * Builder of the current mode (preview or record). repeat() reuses it, so exposure changes
     * reach whichever mode is running.
     */
    private var request: CaptureRequest.Builder? = null
    private var imageReader: ImageReader? = null
    private var imageListener: ((ImageReader?) -> Unit)? = null
    /**
     * Non-null exactly while a recording is set up or running; startPreview refuses to run then.
     */
    private var recorder: MediaRecorder? = null
    @Volatile
    private var previewTexture: SurfaceTexture? = null
    private var previewSurface: Surface? = null
    /**
     * Defaults used until openCamera reads the camera's supported sizes.
     */
    private var previewSize = Size(1280, 720)
    private var videoSize = Size(1280, 720)
    private var sensorOrientation = 90
    /**
     * Sensor sensitivity, only sent while a manual exposure time is set.
     */
    private var iso = 400
    /** Manual exposure time in ns; 0 keeps auto exposure. */
    private var expTime = 0L

    /** Degrees the camera image must turn clockwise to stand upright on the screen. */
    val previewRotation: Int
        get() {
            @Suppress("DEPRECATION")
            val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            // Examples: sensor 90 with display rotation 0 gives 90, and with ROTATION_90 (value 1)
            // gives 0. Adding 360 keeps the result non-negative: sensor 0 with ROTATION_270 gives
            // 90.
            return (sensorOrientation - display.rotation * 90 + 360) % 360
        }

    fun onResume() {
        // Each resume starts a fresh thread; onStop ends it, so handler is always the current
        // thread's.
        thread = HandlerThread("Camera2Proxy").also { it.start() }
        handler = Handler(thread!!.looper)
        openCamera()
    }

    fun onStop() {
        closeCamera()
        thread?.quitSafely()
        thread = null
        handler = null
    }

    /**
     * Unlike onStop, also closes the ImageReader; onStop keeps it so the next openCamera reuses
     * it.
     */
    fun releaseCamera() {
        onStop()
        imageReader?.close()
        imageReader = null
    }

    /** Called by the GL view whenever it has a (new) texture to show the preview in. */
    fun setPreviewTexture(texture: SurfaceTexture) {
        previewTexture = texture
        // Without a handler (not resumed) nothing runs now. The texture is kept, and onOpened's
        // startPreview picks it up.
        handler?.post { startPreview() }
    }

    fun setImageAvailableListener(listener: (ImageReader?) -> Unit) {
        imageListener = listener
        // A listener set before the reader exists is applied again by openCamera once the reader
        // is made.
        imageReader?.setOnImageAvailableListener({ listener(it) }, handler)
    }

    /** One YUV_420_888 frame into the ImageReader; the image listener receives it. */
    fun captureStillPicture() {
        val device = device ?: return
        val reader = imageReader ?: return
        try {
            // A one-shot request beside the repeating preview. It targets only the reader, whose
            // surface belongs to the preview session, and uses the same exposure as the preview.
            val still = device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
            still.addTarget(reader.surface)
            applyExposure(still)
            session?.capture(still.build(), null, handler)
        } catch (e: Exception) {
            Log.e(TAG, "captureStillPicture", e)
        }
    }

    fun startRecordingVideo(path: String) {
        val device = device ?: return
        val surface = previewSurface ?: return
        try {
            // A device runs one session at a time, so the preview session is closed before the
            // recording one is made.
            closeSession()
            val recorder = MediaRecorder()
            this.recorder = recorder
            // MediaRecorder needs this order: source, then output format, then the encoding
            // settings, then prepare. Its surface is only usable after prepare.
            recorder.apply {
                setVideoSource(MediaRecorder.VideoSource.SURFACE)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setOutputFile(path)
                setVideoEncodingBitRate(10_000_000)
                setVideoFrameRate(30)
                setVideoSize(videoSize.width, videoSize.height)
                setVideoEncoder(MediaRecorder.VideoEncoder.H264)
                setOrientationHint(previewRotation)
                prepare()
            }
            request = device.createCaptureRequest(CameraDevice.TEMPLATE_RECORD).apply {
                addTarget(surface)
                addTarget(recorder.surface)
            }
            // recorder.start() runs on the camera thread only after the session is configured and
            // the repeating request feeds its surface.
            createSession(listOf(surface, recorder.surface)) { recorder.start() }
        } catch (e: Exception) {
            Log.e(TAG, "startRecordingVideo", e)
            recorder?.release()
            recorder = null
            handler?.post { startPreview() }
        }
    }

    /** Stops and finishes the video file before returning, then goes back to the preview. */
    fun stopRecordingVideo() {
        val recorder = recorder ?: return
        // Cleared first so a repeated call returns early and the posted startPreview is not
        // refused.
        this.recorder = null
        try {
            // Frames stop flowing into the recorder surface before the recorder is stopped.
            session?.stopRepeating()
            session?.abortCaptures()
        } catch (e: Exception) {
            Log.e(TAG, "stopRecordingVideo", e)
        }
        try {
            // MediaRecorder.stop throws RuntimeException when it got no valid data, for example
            // when stopped right after starting. Here that is only logged.
            recorder.stop()
        } catch (e: RuntimeException) {
            Log.e(TAG, "recorder.stop", e)
        }
        recorder.release()
        handler?.post { startPreview() }
    }

    /** Manual exposure time in nanoseconds (auto exposure is turned off). */
    fun setExpChange(expTime: Long) {
        this.expTime = expTime
        // Runs on the camera thread and resends the current repeating request. A value of 0 or
        // below turns auto exposure back on through applyExposure.
        handler?.post { repeat() }
    }

    private fun openCamera() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Log.e(TAG, "no camera permission")
            // Without the permission no camera opens and no CameraSetEvent is posted.
            return
        }
        try {
            // Prefers a back-facing camera, else the first camera; with none the method returns.
            val id = manager.cameraIdList.firstOrNull {
                manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK
            } ?: manager.cameraIdList.firstOrNull() ?: return
            val chars = manager.getCameraCharacteristics(id)
            val map = chars.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP) ?: return
            sensorOrientation = chars.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 90
            previewSize = largestUpTo1080p(map.getOutputSizes(SurfaceTexture::class.java))
            videoSize = largestUpTo1080p(map.getOutputSizes(MediaRecorder::class.java))
            // Made once and kept across stop and resume. It holds at most 2 images, so the
            // listener must close each Image it takes.
            if (imageReader == null) {
                val yuv = largestUpTo1080p(map.getOutputSizes(ImageFormat.YUV_420_888))
                imageReader = ImageReader.newInstance(yuv.width, yuv.height, ImageFormat.YUV_420_888, 2)
            }
            imageListener?.let { setImageAvailableListener(it) }
            // Posted on the caller's thread, before the device has opened.
            postCameraSetEvent(chars)
            manager.openCamera(id, object : CameraDevice.StateCallback() {
                override fun onOpened(camera: CameraDevice) {
                    device = camera
                    startPreview()
                }

                // The session is not closed here; with device null, later capture and recording
                // calls return early.
                override fun onDisconnected(camera: CameraDevice) {
                    camera.close()
                    device = null
                }

                override fun onError(camera: CameraDevice, error: Int) {
                    Log.e(TAG, "camera error $error")
                    camera.close()
                    device = null
                }
            }, handler)
        } catch (e: Exception) {
            Log.e(TAG, "openCamera", e)
        }
    }

    private fun postCameraSetEvent(chars: CameraCharacteristics) {
        // If either range is missing, no event is posted, iso stays 400 and a saved exposure is
        // not applied.
        val isoRange = chars.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE) ?: return
        val expRange = chars.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE) ?: return
        // Range.clamp: a range of 100..3200 keeps 400, while 800..6400 gives 800.
        iso = isoRange.clamp(400)
        val saved = UserSPUtils.getLong("camera_expTime", 0L)
        if (saved > 0) expTime = expRange.clamp(saved)
        // Without a saved value the event suggests about 1/30 s (clamped), but expTime stays 0, so
        // auto exposure continues.
        EventBus.getDefault().post(CameraSetEvent(isoRange, expRange, iso, if (saved > 0) expTime else expRange.clamp(33_333_333L)))
    }

    private fun startPreview() {
        val device = device ?: return
        val texture = previewTexture ?: return
        val reader = imageReader ?: return
        // While recording, the preview must not replace the recording session.
        if (recorder != null) return
        try {
            closeSession()
            // The buffer size is set before the Surface is made, so camera frames match
            // previewSize. The old surface is released first.
            texture.setDefaultBufferSize(previewSize.width, previewSize.height)
            previewSurface?.release()
            val surface = Surface(texture)
            previewSurface = surface
            request = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply { addTarget(surface) }
            // The reader surface is included so stills can target it without building a new
            // session.
            createSession(listOf(surface, reader.surface)) {}
        } catch (e: Exception) {
            Log.e(TAG, "startPreview", e)
        }
    }

    @Suppress("DEPRECATION")
    private fun createSession(surfaces: List<Surface>, onReady: () -> Unit) {
        device?.createCaptureSession(surfaces, object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(s: CameraCaptureSession) {
                session = s
                repeat()
                onReady()
            }

            override fun onConfigureFailed(s: CameraCaptureSession) {
                Log.e(TAG, "session configuration failed")
            }
        }, handler)
    }

    private fun repeat() {
        val builder = request ?: return
        try {
            // Continuous autofocus is set on every send, for preview and record alike.
            builder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO)
            applyExposure(builder)
            session?.setRepeatingRequest(builder.build(), null, handler)
        } catch (e: Exception) {
            Log.e(TAG, "setRepeatingRequest", e)
        }
    }

    private fun applyExposure(builder: CaptureRequest.Builder) {
        // Manual exposure turns auto exposure off, so both exposure time and sensitivity are set
        // explicitly.
        if (expTime > 0) {
            builder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_OFF)
            builder.set(CaptureRequest.SENSOR_EXPOSURE_TIME, expTime)
            builder.set(CaptureRequest.SENSOR_SENSITIVITY, iso)
        } else {
            builder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON)
        }
    }

    private fun closeSession() {
        try {
            session?.close()
        } catch (e: Exception) {
            Log.e(TAG, "closeSession", e)
        }
        session = null
    }

    private fun closeCamera() {
        // A recording still running at onStop is stopped and released before the session and
        // device close.
        recorder?.let {
            try {
                it.stop()
            } catch (e: RuntimeException) {
                Log.e(TAG, "recorder.stop", e)
            }
            it.release()
        }
        recorder = null
        closeSession()
        device?.close()
        device = null
        previewSurface?.release()
        previewSurface = null
    }

    /**
     * Example: [3840x2160, 1920x1080, 1280x720] gives 1920x1080. If no size fits, the first listed
     * size is used; with no list, 1280x720.
     */
    private fun largestUpTo1080p(sizes: Array<Size>?): Size =
        sizes?.filter { it.width <= 1920 && it.height <= 1080 }?.maxByOrNull { it.width * it.height }
            ?: sizes?.firstOrNull() ?: Size(1280, 720)

    private companion object {
        const val TAG = "Camera2Proxy"
    }
}
