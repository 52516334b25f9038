package standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Canvas;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfiguration;
import android.hardware.camera2.params.StreamConfigurationDuration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.Range;
import android.view.Surface;
import java.io.File;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * Stand-in for the phone's camera hardware (which can't run under Robolectric), as Robolectric
 * shadows for a test's @Config(shadows = ...): {@link #install()} adds a back camera (1280x720,
 * ISO 100-3200, exposure 13 us - 0.68 s) to Robolectric's CameraManager; a still capture puts one
 * frame of a plain frame source (a brightness ramp, YUV_420_888 laid out as phones do) into the
 * capture's ImageReader; at stop the recorder writes a clip of the video size as long as it
 * recorded (ffmpeg's test pattern, by Debian's ffmpeg); YuvImage's JPEG encoder (native) is ffmpeg; the preview's GL surface hands its renderer
 * a surface once and draws nothing (no GL here).
 */
public class PhoneCamera {
    public static void install() {
        CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics s = shadowOf(c);
        s.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        s.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        s.set(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE, new Range<>(100, 3200));
        s.set(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE, new Range<>(13_000L, 683_709_000L));
        int[] formats = {0x22, 0x23}; // IMPLEMENTATION_DEFINED (preview, recorder), YUV_420_888
        StreamConfiguration[] configs = new StreamConfiguration[2];
        StreamConfigurationDuration[] frames = new StreamConfigurationDuration[2];
        for (int i = 0; i < 2; i++) {
            configs[i] = new StreamConfiguration(formats[i], 1280, 720, false);
            frames[i] = new StreamConfigurationDuration(formats[i], 1280, 720, 33_333_333L);
        }
        s.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, new StreamConfigurationMap(configs, frames,
                new StreamConfigurationDuration[0], null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, false));
        CameraManager manager = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        shadowOf(manager).addCamera("0", c);
    }

    /** Runs Debian's ffmpeg with these arguments. */
    static void ffmpeg(String... args) throws Exception {
        String[] cmd = new String[args.length + 3];
        cmd[0] = "ffmpeg";
        cmd[1] = "-v";
        cmd[2] = "error";
        System.arraycopy(args, 0, cmd, 3, args.length);
        if (new ProcessBuilder(cmd).inheritIO().start().waitFor() != 0) throw new IllegalStateException("ffmpeg failed");
    }

    @Implements(GLSurfaceView.class)
    public static class GlSurface extends ShadowGLSurfaceView {
        @Implementation
        protected void setRenderer(GLSurfaceView.Renderer renderer) {
            new Handler(Looper.getMainLooper()).post(() -> {
                renderer.onSurfaceCreated(null, null);
                renderer.onSurfaceChanged(null, 1080, 1920);
            });
        }

        @Implementation
        protected void setRenderMode(int mode) {
        }

        @Implementation
        protected void requestRender() {
        }
    }

    /** A capture fills each target surface (the ImageReader's) with one frame. */
    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl")
    public static class Session extends ShadowCameraCaptureSessionImpl {
        @Implementation(minSdk = 28)
        @Override
        protected int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
            for (Surface target : request.getTargets()) {
                Canvas canvas = target.lockCanvas(null);
                target.unlockCanvasAndPost(canvas);
            }
            return 1;
        }
    }

    /** The planes of a captured image: Y a ramp, then V and U interleaved (pixel stride 2). */
    @Implements(className = "android.media.ImageReader$SurfaceImage")
    public static class Frame extends ShadowImageReader.ShadowSurfaceImage {
        @Implementation
        protected Image.Plane[] getPlanes() {
            int w = getWidth(), h = getHeight();
            byte[] y = new byte[w * h];
            for (int i = 0; i < y.length; i++) y[i] = (byte) (i % w * 255 / w);
            byte[] vu = new byte[w * h / 2];
            for (int i = 0; i < vu.length; i++) vu[i] = (byte) (i % 2 == 0 ? 160 : 96);
            return new Image.Plane[] {plane(ByteBuffer.wrap(y), w, 1),
                    plane(ByteBuffer.wrap(vu, 1, vu.length - 1).slice(), w, 2),
                    plane(ByteBuffer.wrap(vu, 0, vu.length - 1).slice(), w, 2)};
        }

        private static Image.Plane plane(ByteBuffer buffer, int rowStride, int pixelStride) {
            return new Image.Plane() {
                @Override public int getRowStride() { return rowStride; }
                @Override public int getPixelStride() { return pixelStride; }
                @Override public ByteBuffer getBuffer() { return buffer; }
            };
        }
    }

    /** At stop the recording file is a clip of the video size, as long as it recorded; recording tells whether one runs. */
    @Implements(android.media.MediaRecorder.class)
    public static class Recorder extends ShadowMediaRecorder {
        public static volatile boolean recording;
        private long startedAt;

        @Implementation
        @Override
        protected void start() {
            super.start();
            startedAt = System.currentTimeMillis();
            recording = true;
        }

        @Implementation
        @Override
        protected void stop() {
            recording = false;
            super.stop();
            try {
                ffmpeg("-y", "-f", "lavfi", "-i", "testsrc=size=" + getVideoWidth() + "x" + getVideoHeight() + ":rate=30",
                        "-t", String.valueOf((System.currentTimeMillis() - startedAt) / 1000.0), "-pix_fmt", "yuv420p", getOutputPath());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** YuvImage.compressToJpeg (the platform's native encoder): an NV21 frame to JPEG by ffmpeg. */
    @Implements(android.graphics.YuvImage.class)
    public static class Jpeg {
        @Implementation
        protected static boolean nativeCompressToJpeg(byte[] yuv, int format, int width, int height, int[] offsets,
                int[] strides, int quality, OutputStream stream, byte[] tempStorage) throws Exception {
            File raw = File.createTempFile("frame", ".nv21"), jpg = new File(raw.getPath() + ".jpg");
            Files.write(raw.toPath(), java.util.Arrays.copyOf(yuv, width * height * 3 / 2)); // the NV21 frame
            ffmpeg("-f", "rawvideo", "-pix_fmt", "nv21", "-s", width + "x" + height, "-i", raw.getPath(), jpg.getPath());
            stream.write(Files.readAllBytes(jpg.toPath()));
            raw.delete();
            jpg.delete();
            return true;
        }
    }
}
