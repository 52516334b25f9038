/*
 * Records 3D content in ShowThirdDActivity and checks the cropped video the app produces and where
 * it ends up. Before each test the devices from stubs/devices.txt are started with a fresh temp
 * storage directory, an H.264 encoder is added and RECORD_AUDIO is granted. After each test the
 * devices are stopped and the account is logged out. Each test opens the 3D screen from an
 * opener's popup or directly with an intent, then record drives the settings, Save, the capture
 * prompt and the result. The output is probed with the ffprobe command to check its side, frame
 * rate, profile and duration.
 */
package cn.com.zentavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import cn.com.zentavik.ui.activity.InternetUpdatePlayFileActivity;
import cn.com.zentavik.ui.activity.LocalUpdateFileActivity;
import cn.com.zentavik.ui.activity.ShowThirdDActivity;
import cn.com.zentavik.ui.widget.CommonActionBar;
import cn.com.zentavik.utils.UserSPUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import standin.Cloud;
import standin.Device;
import standin.StandIns;

/** 3D content: ShowThirdDActivity from the LAN upload screen and the cloud library, recorded, cropped for the model, back in the opener's list. */
@RunWith(RobolectricTestRunner.class)
public class ThirdDTest {
    /**
     * Created in start for each test and stopped in stop.
     */
    private StandIns standIns;
    @org.junit.Rule
    public final AppRunner app = new AppRunner();

    @Before
    public void start() throws Exception {
        standIns = new StandIns(new File("stubs/devices.txt"), Files.createTempDirectory("devices").toFile()).start();
        AppRunner.addH264Encoder();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void stop() throws Exception {
        standIns.stop();
        // UserSPUtils.INSTANCE outlives the test, so the account stored by the cloud library test
        // is cleared for the next one.
        UserSPUtils.INSTANCE.logout();
    }

    /** Taps the entry of the opener's 3D popup (action bar, right button). */
    private ShowThirdDActivity open3d(Activity opener, int entry) {
        ((CommonActionBar) opener.findViewById(R.id.mActionBar)).getRightOne().performClick();
        // The popup's list is found by type anywhere in its content view.
        ListView list = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        // The entry text is resolved through the opener, so it matches the popup's items in the
        // opener's language.
        String text = opener.getString(entry);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(list.getAdapter().getItem(i))) list.performItemClick(null, i, i);
        }
        // settle returns the screen the tapped entry opened.
        return (ShowThirdDActivity) app.settle();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * The settings' time bar at seconds, Save, then as Android would: the system's screen-capture
     * prompt accepted, the recorder service run, the finished screen's result handed to its opener;
     * the path of the cropped video.
     */
    private String record(ShowThirdDActivity third, int timeBar, int seconds) throws Exception {
        third.findViewById(R.id.ivSetting).performClick();
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(timeBar)).setProgress(seconds);
        // The time bar is set on the latest dialog before it is dismissed.
        ShadowDialog.getLatestDialog().dismiss();
        app.captureAllowed = true;
        third.findViewById(R.id.btSave).performClick();
        app.settle();
        // The progress panel appears while recording, then up to 60 s are allowed for the screen
        // to finish.
        assertTrue(AppRunner.waitUntil(() -> third.findViewById(R.id.rlProgress).isShown(), 2000));
        assertTrue(AppRunner.waitUntil(third::isFinishing, 60000));
        assertEquals(111, shadowOf(third).getResultCode());
        // The second settle lets the opener act on the finished screen's result before the path is
        // read from the result intent.
        app.settle();
        return shadowOf(third).getResultIntent().getStringExtra("newPath");
    }

    /**
     * Runs ffprobe on the first video stream and prints width, height, profile, frame rate and
     * container duration as plain key=value lines; stdout is read to its end before waitFor.
     */
    private static String probe(String path) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "stream=width,height,profile,r_frame_rate:format=duration", "-of", "default=nw=1", path).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        p.waitFor();
        return out;
    }

    /**
     * Opens the 3D cube from the LAN upload screen of the first listed device, fills a text and a
     * face picture, records one second, and checks the 720x720 crop reaches the device and the
     * list.
     */
    @Test
    public void lanUploadScreenCubeWithTextAndPictureIsRecordedCroppedAndSent() throws Exception {
        AppRunner.setWifiAddress("127.0.0.1");
        app.launch();
        app.advance(1100);
        RecyclerView lan = app.current.findViewById(R.id.recyclerview);
        // The LAN list is awaited until both devices are listed and it is shown.
        assertTrue(AppRunner.waitUntil(() -> lan.getAdapter().getItemCount() == 2 && lan.isShown(), 15000));
        // The list is laid out by hand so its first row exists to be tapped.
        lan.measure(0, 0);
        lan.layout(0, 0, 1080, 1920);
        lan.getChildAt(0).findViewById(R.id.tvUpdateFile).performClick();
        LocalUpdateFileActivity screen = (LocalUpdateFileActivity) app.advance(100);
        Device device = standIns.device("127.0.0.2");
        ShowThirdDActivity third = open3d(screen, R.string.three_cube);
        assertTrue(app.visibleTexts().contains(third.getString(R.string.cube)));

        // Text 1 on the text page; a picture on the first face from the album on the picture page.
        ((EditText) third.getFragmentList().get(0).getView().findViewById(R.id.et1)).setText("Sale");
        ((ViewPager2) third.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        // The picture page's view only exists after the pager has created it.
        AppRunner.waitUntil(() -> third.getFragmentList().get(1).getView() != null, 2000);
        // The first child of the picture page is the first face.
        android.widget.ImageView face = (android.widget.ImageView) ((ViewGroup) third.getFragmentList().get(1).getView()).getChildAt(0);
        face.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_img).performClick();
        Intent pick = shadowOf(third).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The album pick is answered with the 200x200 PNG from picture, as a file URI.
        shadowOf(third).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        // A condition that never holds just lets 500 ms pass while the picture is loaded into the
        // face.
        AppRunner.waitUntil(() -> false, 500);
        assertEquals(200, ((android.graphics.drawable.BitmapDrawable) face.getDrawable()).getBitmap().getWidth()); // the face shows it

        String path = record(third, R.id.sbCubeTime, 1);
        assertEquals(screen, app.current);
        File cropped = new File(path);
        // The crop for this device's model goes into the Z5S_quanxiji folder of the app's external
        // files.
        assertEquals(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Z5S_quanxiji"), cropped.getParentFile());
        String info = probe(path);
        assertTrue(info, info.contains("width=720") && info.contains("height=720"));
        // The device must both hold the file on its card and have received a playing message
        // naming it.
        assertTrue(AppRunner.waitUntil(() -> Arrays.asList(device.sdCard.list()).contains(cropped.getName())
                && device.received.contains("0x1b playing=" + cropped.getName()), 30000));
        assertTrue(AppRunner.waitUntil(() -> app.byText(false, cropped.getName()) != null, 5000));
    }

    /**
     * Writes a 200x200 solid blue PNG to a temp file; the width of 200 is what the face is checked
     * for after the pick.
     */
    private File picture() throws Exception {
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        File f = File.createTempFile("face", ".png");
        try (FileOutputStream os = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return f;
    }

    /**
     * Registers mia directly through the cloud's route, logs in automatically from stored
     * credentials, and records a ball from the device's cloud library screen; the crop must land
     * in mia's library.
     */
    @Test
    public void cloudLibraryBallIsRecordedCroppedAndUploaded() throws Exception {
        Cloud cloud = standIns.startCloud();
        cloud.routes.get("/User/reg_advertisers2").handle(java.util.Map.of("userName", "mia", "password", "secret1"));
        Cloud.User user = cloud.user("mia");
        AppRunner.bindDevice("127.0.0.2", "A1", user.idAdvertiser);
        UserSPUtils.INSTANCE.putString("account", "mia");
        UserSPUtils.INSTANCE.putString("psw", "secret1");
        // With account, password and auto login stored, the app signs in on launch, which the
        // cloud's sessions confirm.
        UserSPUtils.INSTANCE.putBoolean("isAutoLogin", true);
        app.launch();
        app.advance(1100);
        assertTrue(AppRunner.waitUntil(() -> cloud.sessions.contains("mia"), 5000));
        app.current.findViewById(R.id.rbInternet).performClick();
        assertTrue(AppRunner.waitUntil(() -> app.byText(false, "A1") != null, 5000));
        View row = app.byText(false, "A1");
        while (!row.isClickable()) row = (View) row.getParent();
        row.performClick();
        app.advance(100).findViewById(R.id.rlUpdateDisplay).performClick(); // its play list
        app.advance(100).findViewById(R.id.mRlRightOne).performClick(); // the library
        InternetUpdatePlayFileActivity lib = (InternetUpdatePlayFileActivity) app.advance(100);

        ShowThirdDActivity third = open3d(lib, R.string.three_ball);
        assertTrue(app.visibleTexts().contains(third.getString(R.string.ball)));
        String name = new File(record(third, R.id.sbBallTime, 1)).getName();
        assertEquals(lib, app.current);
        // The upload and the list refresh are awaited together for up to 30 s.
        assertTrue(AppRunner.waitUntil(() -> user.library.size() == 1 && app.byText(false, name) != null, 30000));
        assertEquals(name, user.library.get(0).get("resourcesName"));
    }

    /** The crop per model: folder, side (getPicSizeText), frame rate and profile of the encoder command; z30 is padded. */
    @Test
    public void cropSizesPerModel() throws Exception {
        app.launch();
        // Advancing by 0 runs what is already due on the main looper without moving time on.
        app.advance(0);
        // Each row: model key, expected folder, crop side in pixels, frame rate and encoder
        // profile.
        String[][] cases = { // model, folder, side, frame rate, profile
            {"z30", "Z3_quanxiji", "384", "30/1", "Main"},
            {"k65", "K65_quanxiji", "768", "30/1", "Main"},
            {"z6h", "Z6_Hquanxiji", "320", "25/1", "Constrained Baseline"},
        };
        for (String[] k : cases) {
            // The screen is built straight from an intent carrying the model, with no opener, so
            // each model needs no device.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowThirdDActivity.class)
                    .putExtra("from", 1).putExtra("type", 2).putExtra("model", k[0]);
            ActivityController<ShowThirdDActivity> controller = Robolectric.buildActivity(ShowThirdDActivity.class, intent).setup();
            ShowThirdDActivity third = controller.get();
            // record works on app.current, so the built screen is made current.
            app.current = third;
            File cropped = new File(record(third, R.id.sbCylinderTime, 1));
            // The screen is destroyed before the next model so no two recordings overlap.
            controller.destroy();
            assertEquals(k[1], cropped.getParentFile().getName());
            // The 3dtemp folder is empty after each case, so the raw recording is removed once
            // cropped.
            assertEquals(0, new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "3dtemp").list().length); // the recording, once cropped
            String info = probe(cropped.getPath());
            // The profile is matched up to the line break, so "Main" cannot match a longer profile
            // name such as "Main 10".
            assertTrue(k[0] + " " + info, info.contains("width=" + k[2]) && info.contains("height=" + k[2])
                    && info.contains("r_frame_rate=" + k[3]) && info.contains("profile=" + k[4] + "\n"));
            // (?s) lets the dot span lines, so the duration value is pulled from the multi-line
            // output.
            double seconds = Double.parseDouble(info.replaceAll("(?s).*duration=([0-9.]+).*", "$1"));
            assertTrue(info, seconds >= 0.9 && seconds < 3); // as long as the time bar's 1 s
        }
    }
}
