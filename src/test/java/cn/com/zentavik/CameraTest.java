package cn.com.zentavik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import cn.com.zentavik.ui.activity.CameraNewActivity;
import cn.com.zentavik.ui.activity.MainActivity;
import cn.com.zentavik.ui.activity.PreviewActivity;
import cn.com.zentavik.ui.widget.CommonActionBar;
import java.io.File;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import standin.Gallery;
import standin.PhoneCamera;

/** The camera: from the LAN tab's action bar, against the stand-in camera (standin.PhoneCamera) and gallery. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PhoneCamera.GlSurface.class, PhoneCamera.Session.class, PhoneCamera.Frame.class,
        PhoneCamera.Recorder.class, PhoneCamera.Jpeg.class})
public class CameraTest {
    @org.junit.Rule
    public final AppRunner app = new AppRunner();
    private Gallery gallery;

    @Before
    public void camera() {
        PhoneCamera.install();
        gallery = Robolectric.setupContentProvider(Gallery.class, "media");
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** The LAN tab's camera button tapped. */
    private Activity tapCamera() {
        app.launch();
        app.advance(1100);
        ((CommonActionBar) app.current.findViewById(R.id.mActionBar)).getRightTwo().performClick();
        ShadowLooper.idleMainLooper();
        return app.current;
    }

    /** Every prompt accepted, the LAN tab's camera button tapped: the camera screen. */
    private Activity openCamera() {
        grant(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO,
                android.Manifest.permission.READ_MEDIA_AUDIO);
        tapCamera();
        return app.advance(100);
    }

    private static void touch(View v, int action) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /** The preview opened from the camera screen: the file it shows, then "Save" taps into the gallery. */
    private File previewAndSave(Activity camera, boolean video) throws Exception {
        assertTrue(AppRunner.waitUntil(() -> app.advance(0) instanceof PreviewActivity, 15000));
        Intent intent = app.current.getIntent();
        assertEquals(video, intent.getBooleanExtra(PreviewActivity.KEY_IS_VIDEO, !video));
        File file = new File(intent.getStringExtra(PreviewActivity.KEY_PREVIEW_URL));
        assertEquals(video ? View.GONE : View.VISIBLE, app.current.findViewById(R.id.mPhotoView).getVisibility());
        app.current.findViewById(R.id.rlSave).performClick();
        assertTrue(app.current.isFinishing());
        app.current = camera;
        return file;
    }

    @Test
    public void photoAndVideoIntoGallery() throws Exception {
        Activity camera = openCamera();
        assertEquals(CameraNewActivity.class, camera.getClass());
        View shutter = camera.findViewById(R.id.mRecordView);

        // A tap takes a photo: a JPEG of the camera's 1280x720 frame, saved as an image under DCIM.
        touch(shutter, MotionEvent.ACTION_DOWN);
        touch(shutter, MotionEvent.ACTION_UP);
        File photo = previewAndSave(camera, false);
        byte[] jpeg = Files.readAllBytes(photo.toPath());
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        assertEquals("image/JPEG", gallery.rows.get(0).getAsString("mime_type"));
        assertEquals("DCIM/", gallery.rows.get(0).getAsString("relative_path"));
        assertArrayEquals(jpeg, Files.readAllBytes(gallery.files.get(0).toPath()));

        // Holding it records a video until let go; saved as a video.
        touch(shutter, MotionEvent.ACTION_DOWN);
        app.advance(600);
        assertTrue(AppRunner.waitUntil(() -> PhoneCamera.Recorder.recording, 5000));
        touch(shutter, MotionEvent.ACTION_UP);
        File video = previewAndSave(camera, true);
        assertTrue(video.getName().endsWith(".mp4") && video.length() > 0);
        assertEquals("video/mp4", gallery.rows.get(1).getAsString("mime_type"));
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(gallery.files.get(1).toPath()));
    }

    /** Camera refused (the other prompts accepted): the code's toast, no camera screen. */
    @Test
    public void refusedCameraPermission() throws Exception {
        grant(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_MEDIA_AUDIO);
        Activity main = tapCamera();
        assertEquals(MainActivity.class, app.settle().getClass()); // the prompt answered: camera refused
        assertEquals(main.getString(R.string.accept_permission), ShadowToast.getTextOfLatestToast());
    }

    /** Exposure slider: the value let go at is kept and shown again the next time the camera opens. */
    @Test
    public void exposureKeptAcrossOpenings() throws Exception {
        Activity camera = openCamera();
        SeekBar slider = camera.findViewById(R.id.mExpTimeSeekBar);
        // The camera's default 1/30 s within 100 us..60 ms (the screen's bounds inside the camera's range).
        assertTrue(AppRunner.waitUntil(() -> slider.getProgress() == 55, 5000));
        slider.setProgress(50);
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        assertEquals(30_050_000L, cn.com.zentavik.utils.UserSPUtils.INSTANCE.getLong("camera_expTime", 0));
        camera.finish();
        Activity again = openCamera();
        SeekBar slider2 = again.findViewById(R.id.mExpTimeSeekBar);
        assertTrue(AppRunner.waitUntil(() -> slider2.getProgress() == 50, 5000));
    }
}
