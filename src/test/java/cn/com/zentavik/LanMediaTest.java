/*
 * Drives the app under Robolectric through its LAN media features against the devices that
 * StandIns starts for each test, and checks what those devices end up holding and logging. A test
 * launches the app, waits for the LAN list, then taps through the screens. App-side checks go
 * through the views and toasts; device-side checks read each Device's sdCard folder and its
 * received log. Real media files are made with ffmpeg and checked with ffprobe. Robolectric
 * decodes no video, so width, height and duration are registered with ShadowMediaMetadataRetriever
 * for each path the app will read. Each @Before starts fresh devices and each @After stops them.
 */
package cn.com.zentavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import cn.com.zentavik.ui.activity.DeviceActivity;
import cn.com.zentavik.ui.activity.LocalUpdateFileActivity;
import cn.com.zentavik.ui.widget.CommonActionBar;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import standin.Device;
import standin.StandIns;

/** The LAN media jobs from the app's start against the stand-in devices of stubs/devices.txt. */
@RunWith(RobolectricTestRunner.class)
public class LanMediaTest {
    /**
     * Started anew before every test and stopped after it, so no device keeps files or logs
     * between tests.
     */
    private StandIns devices;
    @org.junit.Rule
    public final AppRunner app = new AppRunner();
    /**
     * Temporary folder that holds the pictures and videos the tests generate before handing them
     * to the app.
     */
    private File media;

    @Before
    public void startDevices() throws Exception {
        // Per-test data folder passed to StandIns along with the device list file.
        File data = Files.createTempDirectory("devices").toFile();
        media = Files.createTempDirectory("media").toFile();
        devices = new StandIns(new File("stubs/devices.txt"), data).start();
        // A new process has no video player playing; the JVM keeps an earlier test's.
        cn.jzvd.JzvdMgr.setFirstFloor(null);
        cn.jzvd.JzvdMgr.setSecondFloor(null);
    }

    @After
    public void stopDevices() throws Exception {
        // Runs even when a test fails, so the started devices do not stay up into the next test.
        devices.stop();
    }

    private RecyclerView lanList() throws Exception {
        // The default expects the two devices of stubs/devices.txt; the old-device test passes 3
        // after starting one more.
        return lanList(2);
    }

    /** The LAN tab's device list once the sweep found expected devices. */
    private RecyclerView lanList(int expected) throws Exception {
        // Set before launch so the app starts with this Wi-Fi address.
        AppRunner.setWifiAddress("127.0.0.1");
        app.launch();
        // Moves the clock 1.1 s so the launch's delayed work runs before polling starts.
        app.advance(1100);
        RecyclerView list = app.current.findViewById(R.id.recyclerview);
        // Polls for up to 15 s until the adapter holds exactly the expected count and the list is
        // shown; on failure the message carries the count and every visible text.
        assertTrue(list.getAdapter().getItemCount() + " " + app.visibleTexts(), AppRunner.waitUntil(() -> list.getAdapter().getItemCount() == expected && list.isShown(), 15000));
        return layout(list);
    }

    private static RecyclerView layout(RecyclerView list) {
        // Robolectric does not lay out views by itself; without this measure and a layout at a
        // 1080x1920 frame the list has no child rows to find or tap.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Both devices selected, their page opened. */
    private void openBothDevices() throws Exception {
        lanList();
        // Selects every device in the list; confirming then opens the page for the whole
        // selection.
        app.current.findViewById(R.id.tvAllSelect).performClick();
        app.current.findViewById(R.id.tvSure).performClick();
        app.advance(100);
        assertEquals(DeviceActivity.class, app.current.getClass());
    }

    private File picture(String name) throws Exception {
        // A solid red 200x120 bitmap written as lossless PNG, so later size and colour checks
        // start from known pixels.
        Bitmap b = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        File f = new File(media, name);
        try (FileOutputStream os = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return f;
    }

    private File video(String name, String size, int seconds) throws Exception {
        File f = new File(media, name);
        // Renders ffmpeg's test pattern at 10 frames per second for the given seconds; -y
        // overwrites an earlier file of the same name and inheritIO shows ffmpeg's errors in the
        // test output.
        Process p = new ProcessBuilder("/usr/bin/ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=size=" + size + ":rate=10", "-t", String.valueOf(seconds), "-pix_fmt", "yuv420p", f.getPath())
                .inheritIO().start();
        // A non-zero exit means no usable video was written, so the test stops here.
        assertEquals(0, p.waitFor());
        return f;
    }

    /** What Android's decoder would report for a video (Robolectric decodes none). */
    private static void metadata(String path, String width, String height, String millis) {
        // Registered per path: a path the app reads without an entry yields no width, height or
        // duration.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, width);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, height);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, millis);
    }

    /** Taps the album button of the upload screen and answers the system picker with uri. */
    private void pickFromAlbum(LocalUpdateFileActivity screen, Uri uri) throws Exception {
        // Made current before the tap so AppRunner's helpers act on this screen.
        app.current = screen;
        // Granted up front so the album button goes straight to the picker instead of asking for
        // permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_MEDIA_AUDIO);
        ((CommonActionBar) screen.findViewById(R.id.mActionBar)).getRightTwo().performClick();
        Activity picker = app.advance(100);
        // The request the album button started; checking its action proves a content picker was
        // asked for.
        Intent request = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        // Answers that request as if the user chose uri, delivering it through the activity's
        // result path.
        shadowOf(picker).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        // Cleared so a later getNextStartedActivityForResult sees only requests started after this
        // pick.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Set again because advance may have changed which activity is current.
        app.current = screen;
    }

    /** The rows of the upload screen's list, laid out; the row whose name is name. */
    private View row(Activity screen, String name) {
        // Laid out on every call, so rows added since the last call are present as children.
        RecyclerView list = layout(screen.findViewById(R.id.mRecyclerView));
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView t = list.getChildAt(i).findViewById(R.id.tvName);
            // Rows without a name view are skipped; the first row whose name text equals name
            // wins.
            if (t != null && name.equals(t.getText().toString())) return list.getChildAt(i);
        }
        // Null when no laid-out row matches, which callers use to wait for a row to appear or
        // disappear.
        return null;
    }

    /** Checks the files, taps Send and waits until every device holds them and was told to play each. */
    private void sendAndWait(Activity screen, Device[] ds, String... names) throws Exception {
        // Ticks each named row's check box before Send; row returns null for a missing name, so a
        // missing file fails here.
        for (String n : names) row(screen, n).findViewById(R.id.cb).performClick();
        screen.findViewById(R.id.btSend).performClick();
        for (Device d : ds) {
            // Waits up to 30 s per device until its sdCard lists every name and its log has a
            // playing entry for each; the failure message shows the log and the folder.
            assertTrue(d.received + " " + Arrays.toString(d.sdCard.list()), AppRunner.waitUntil(() ->
                    Arrays.asList(d.sdCard.list()).containsAll(Arrays.asList(names))
                            && Arrays.stream(names).allMatch(n -> d.received.contains("0x1b playing=" + n)), 30000));
        }
    }

    @Test
    public void uploadScreenAddsAPictureAndAVideoAndSendsThemToOneAndBothDevices() throws Exception {
        RecyclerView lan = lanList();
        Activity main = app.current;
        lan.getChildAt(0).findViewById(R.id.tvUpdateFile).performClick();
        LocalUpdateFileActivity screen = (LocalUpdateFileActivity) app.advance(100);
        // The app writes converted pictures and videos into this folder under its external files
        // directory.
        File folder = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Z5S_quanxiji");

        // A picture from the album becomes a JPG at the z5s size (720) in the model's folder.
        pickFromAlbum(screen, Uri.fromFile(picture("red.png")));
        // The PNG is stored with its base name and a .jpg extension.
        File jpg = new File(folder, "red.jpg");
        assertTrue(Arrays.toString(folder.list()), AppRunner.waitUntil(() -> jpg.exists() && row(screen, "red.jpg") != null, 10000));
        android.graphics.BitmapFactory.Options o = new android.graphics.BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(jpg.getPath(), o);
        // Only the bounds are decoded; the 200-pixel-wide input must come out 720 wide.
        assertEquals(720, o.outWidth);

        // A video is converted by ffmpeg into a 720x720 MP4 of the folder, listed with size and length.
        File picked = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "picked/clip.mp4");
        // The app copies the picked video under the cache's picked folder before reading it, so
        // both that copy and the converted output need metadata.
        metadata(picked.getAbsolutePath(), "320", "240", "2000");
        File mp4 = new File(folder, "clip.mp4");
        metadata(mp4.getPath(), "720", "720", "2000");
        pickFromAlbum(screen, Uri.fromFile(video("clip.mp4", "320x240", 2)));
        // Allows up to 60 s because ffmpeg really converts the clip here.
        assertTrue(Arrays.toString(folder.list()), AppRunner.waitUntil(() -> row(screen, "clip.mp4") != null, 60000));
        String texts = app.visibleTexts().toString();
        // The length line shows 2000 ms as whole seconds, 2s.
        assertTrue(texts, texts.contains(screen.getString(R.string.video_time_size) + "：2s"));
        // The size is bytes over 1048576 with one decimal, so a 1572864-byte file reads 1.5M; the
        // expected text is built from the file's real length.
        assertTrue(texts, texts.contains(screen.getString(R.string.size) + "：" + String.format("%.1f", mp4.length() / 1048576f) + "M"));
        // ffprobe on the real output, since the registered metadata would report 720x720 whatever
        // the file holds.
        assertTrue(probe(mp4).contains("720x720"));

        // Rename: an empty name is refused, a new one renames the file.
        row(screen, "red.jpg").findViewById(R.id.btnRename).performClick();
        // An empty name must be refused with the name_null toast and leave the file as it is.
        AppRunner.typeInDialog("");
        app.byText(true, screen.getString(R.string.yes)).performClick();
        assertEquals(screen.getString(R.string.name_null), ShadowToast.getTextOfLatestToast());
        AppRunner.typeInDialog("apple");
        app.byText(true, screen.getString(R.string.yes)).performClick();
        // The rename must both create the new file and remove the old one, and the list must show
        // the new name.
        assertTrue(AppRunner.waitUntil(() -> new File(folder, "apple.jpg").exists() && !jpg.exists() && row(screen, "apple.jpg") != null, 5000));

        // One file to this device: 0x03, FTP, 0x05, 0x1B; its sd_card holds it under its name.
        Device a1 = devices.device("127.0.0.2");
        sendAndWait(screen, new Device[] {a1}, "apple.jpg");
        // The regex requires these three log entries next to each other and in this order.
        assertTrue(a1.received.toString(), a1.received.toString().matches(".*0x03 DisplayImageId=apple.jpg, 0x05 , 0x1b playing=apple.jpg.*"));

        // Preview: the player of MonitorActivity is set up with the file.
        row(screen, "clip.mp4").findViewById(R.id.siv).performClick();
        Activity monitor = app.advance(100);
        assertEquals(cn.com.zentavik.ui.activity.MonitorActivity.class, monitor.getClass());
        cn.jzvd.JzvdStd player = monitor.findViewById(R.id.mPlayer);
        // The player must get the converted file in the model's folder, not the picked original.
        assertEquals(mp4.getPath(), player.jzDataSource.getCurrentUrl().toString());

        // Several devices from the device page: its file list, then Add; both get both files.
        screen.finish();
        app.current = main;
        main.findViewById(R.id.tvAllSelect).performClick();
        main.findViewById(R.id.tvSure).performClick();
        // The device page for both devices, then its file-list entry.
        app.advance(100).findViewById(R.id.rlUpdateFile).performClick();
        ((cn.com.zentavik.ui.widget.CommonActionBar) app.advance(100).findViewById(R.id.mActionBar)).getRightOne().performClick();
        LocalUpdateFileActivity both = (LocalUpdateFileActivity) app.advance(100);
        // The clip converted earlier is already in the folder, so it must be listed here without
        // another pick.
        assertTrue(AppRunner.waitUntil(() -> row(both, "clip.mp4") != null, 5000));
        sendAndWait(both, new Device[] {a1, devices.device("127.0.0.3")}, "clip.mp4", "apple.jpg");

        // Delete a local file.
        row(both, "apple.jpg").findViewById(R.id.btnDelete).performClick();
        // Checked at once with no wait, so deletion must be done by the time the tap returns.
        assertTrue(!new File(folder, "apple.jpg").exists() && row(both, "apple.jpg") == null);
    }

    @Test
    public void fileListShowsPlaysRenamesAndDeletesTheDevicesFiles() throws Exception {
        Device a1 = devices.device("127.0.0.2");
        // A PNG under a .jpg name; the device list only goes by file name.
        Files.copy(picture("sun.png").toPath(), new File(a1.sdCard, "sun.jpg").toPath());
        // 2048 zero bytes: the list, play, rename and delete steps never decode the video.
        Files.write(new File(a1.sdCard, "wave.mp4").toPath(), new byte[2048]);
        lanList().getChildAt(0).findViewById(R.id.tvFileList).performClick();
        Activity screen = app.advance(100);
        assertEquals(cn.com.zentavik.ui.activity.LocalPlayListActivity.class, screen.getClass());
        assertTrue(AppRunner.waitUntil(() -> row(screen, "sun.jpg") != null && row(screen, "wave.mp4") != null, 10000));

        row(screen, "wave.mp4").findViewById(R.id.content).performClick();
        // Tapping a video row must make the device report that file as the one displayed.
        assertTrue(AppRunner.waitUntil(() -> "wave.mp4".equals(a1.get("DisplayImageId")), 5000));

        row(screen, "sun.jpg").findViewById(R.id.btnRename).performClick();
        AppRunner.typeInDialog("");
        app.byText(true, screen.getString(R.string.yes)).performClick();
        assertEquals(screen.getString(R.string.name_null), ShadowToast.getTextOfLatestToast());
        AppRunner.typeInDialog("moon");
        app.byText(true, screen.getString(R.string.yes)).performClick();
        // The rename must happen on the device's own sdCard, and the list must drop the old name.
        assertTrue(AppRunner.waitUntil(() -> new File(a1.sdCard, "moon.jpg").exists() && row(screen, "moon.jpg") != null && row(screen, "sun.jpg") == null, 10000));

        row(screen, "wave.mp4").findViewById(R.id.btnDelete).performClick();
        // Deleting a device file asks for confirmation first.
        app.byText(true, screen.getString(R.string.yes)).performClick();
        assertTrue(AppRunner.waitUntil(() -> !new File(a1.sdCard, "wave.mp4").exists() && row(screen, "wave.mp4") == null, 10000));
        // After rename and delete exactly one file is left on the device.
        assertEquals(Arrays.asList("moon.jpg"), Arrays.asList(a1.sdCard.list()));
    }

    @Test
    public void videoWallCutsAVideoIntoTilesAndSendsTileIToDeviceI() throws Exception {
        openBothDevices();
        app.current.findViewById(R.id.rlVideoPj).performClick();
        // Projects screen; its action bar button starts the cut screen for a result.
        Activity projects = app.advance(100);
        ((CommonActionBar) projects.findViewById(R.id.mActionBar)).getRightOne().performClick();
        // Kept so the cut screen's result can be handed back to projects later.
        Intent cutRequest = shadowOf(projects).getNextStartedActivityForResult().intent;
        Activity cut = app.advance(100);
        assertEquals(cn.com.zentavik.ui.activity.VideoPjActivity.class, cut.getClass());

        // Pick a 320x240 video (left half red, right half blue, 40-pixel green bands at top and
        // bottom) and a wall of 1 row and 2 columns: 160-pixel square tiles from y 40, red and blue.
        File wall = new File(media, "wall.mp4");
        // Two 160x240 colour clips side by side make a 320x240 frame, with green bands over rows 0
        // to 40 and 200 to 240; one row of two columns then gives two 160x160 tiles, red then
        // blue, between the bands.
        assertEquals(0, new ProcessBuilder("/usr/bin/ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "color=c=red:s=160x240:r=10:d=2",
                "-f", "lavfi", "-i", "color=c=blue:s=160x240:r=10:d=2", "-filter_complex",
                "[0][1]hstack,drawbox=x=0:y=0:w=320:h=40:color=green:t=fill,drawbox=x=0:y=200:w=320:h=40:color=green:t=fill",
                "-pix_fmt", "yuv420p", wall.getPath()).inheritIO().start().waitFor());
        // The app may read the video from the picked cache copy or the temp copy, so both paths
        // are registered.
        metadata(new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "picked/wall.mp4").getAbsolutePath(), "320", "240", "2000");
        metadata(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "temp/wall.mp4").getAbsolutePath(), "320", "240", "2000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_MEDIA_VIDEO);
        cut.findViewById(R.id.ivVideo).performClick();
        Activity picker = app.advance(100);
        Intent request = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(wall)));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        app.current = cut;
        // The cut screen shows the video only once it has set a non-empty current URL.
        assertTrue(AppRunner.waitUntil(() -> ((cn.com.zentavik.ui.activity.VideoPjActivity) cut).getCurrentUrl().length() > 0, 5000));
        cut.findViewById(R.id.llLine).performClick();
        // The value 2 is entered in the dialog for llLine and confirmed.
        AppRunner.typeInDialog("2");
        app.byText(true, cut.getString(R.string.yes)).performClick();
        cut.findViewById(R.id.btCut).performClick();
        // The cut screen finishes itself when cutting is done; 60 s covers the real ffmpeg work.
        assertTrue(AppRunner.waitUntil(cut::isFinishing, 60000));

        // The caller gets the cut folder and offers to rename it: the project appears in the list.
        shadowOf(projects).receiveResult(cutRequest, shadowOf(cut).getResultCode(), shadowOf(cut).getResultIntent());
        app.current = projects;
        AppRunner.typeInDialog("Hall");
        app.byText(true, projects.getString(R.string.yes)).performClick();
        File folder = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Z5S_quanxiji/Hall");
        assertTrue(AppRunner.waitUntil(() -> row(projects, "Hall") != null, 5000));
        String[] tiles = folder.list();
        // Sorted so the A1 tile comes before the A2 tile in the checks below.
        Arrays.sort(tiles);
        assertEquals(2, tiles.length);
        assertTrue(tiles[0], tiles[0].endsWith("_A1_pj.mp4") && tiles[1].endsWith("_A2_pj.mp4"));
        // Each 160-pixel tile must come out scaled to 720x720.
        for (String t : tiles) assertEquals("720x720", probe(new File(folder, t)));
        // Colour checks show the left tile is red and the right blue, so the green bands were left
        // out.
        assertColour(new File(folder, tiles[0]), 255, 0, 0);
        assertColour(new File(folder, tiles[1]), 0, 0, 255);

        // The project's page: tile i goes to device i of the selection.
        row(projects, "Hall").findViewById(R.id.rlContent).performClick();
        Activity detail = app.advance(100);
        ((CommonActionBar) detail.findViewById(R.id.mActionBar)).getRightOne().performClick();
        detail.findViewById(R.id.btSend).performClick();
        RecyclerView list = layout(detail.findViewById(R.id.mRecyclerView));
        Device[] ds = {devices.device("127.0.0.2"), devices.device("127.0.0.3")};
        // Row i of the project list is compared with device i: each device must hold exactly that
        // one tile file and nothing else.
        for (int i = 0; i < 2; i++) {
            String name = ((android.widget.TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString();
            Device d = ds[i];
            assertTrue(d.received.toString(), AppRunner.waitUntil(() -> Arrays.asList(d.sdCard.list()).equals(Arrays.asList(name)), 20000));
        }

        // Rename and delete the project.
        detail.finish();
        app.current = projects;
        row(projects, "Hall").findViewById(R.id.btnRename).performClick();
        AppRunner.typeInDialog("Lobby");
        app.byText(true, projects.getString(R.string.yes)).performClick();
        // A renamed project must show the new name and its old folder must be gone.
        assertTrue(AppRunner.waitUntil(() -> row(projects, "Lobby") != null && !folder.exists(), 5000));
        row(projects, "Lobby").findViewById(R.id.btnDelete).performClick();
        assertTrue(AppRunner.waitUntil(() -> row(projects, "Lobby") == null && !new File(folder.getParentFile(), "Lobby").exists(), 5000));
    }

    private static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String value) {
        ((android.widget.TextView) a.findViewById(id)).setText(value);
    }

    @Test
    public void configFilesAreWrittenZippedAndSharedAndTheCalculatorSizesTheWall() throws Exception {
        // Only the first activity's action bar leads to the config screen, so the LAN list is
        // loaded first.
        lanList();
        ((CommonActionBar) app.current.findViewById(R.id.mActionBar)).getRightOne().performClick();
        Activity create = app.advance(100);
        assertEquals(cn.com.zentavik.ui.activity.CreateConfigFileActivity.class, create.getClass());
        type(create, R.id.etLineNumber, "2");
        type(create, R.id.etRowNumber, "3");
        ((android.widget.CheckBox) create.findViewById(R.id.cbConnectSet)).setChecked(true);
        type(create, R.id.etRoutAccount, "HallNet");
        type(create, R.id.etRoutPsw, "pw123456");
        create.findViewById(R.id.btCreate).performClick();
        // Polls until the app has moved on from the create screen to another activity.
        assertTrue(AppRunner.waitUntil(() -> app.advance(0) != create, 10000));
        Activity share = app.current;
        assertEquals(cn.com.zentavik.ui.activity.ConfigFileShareActivity.class, share.getClass());

        // The 2x3 entries name the config folder; the zip sits next to it with the same name plus
        // .zip.
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "config/ConfigFile_2x3");
        String b3 = new String(Files.readAllBytes(new File(dir, "B3/network.cfg").toPath()));
        // One device's file must carry its name, the router account and password entered above,
        // and the play mode line.
        assertTrue(b3, b3.contains("DEVICE_NAME=B3\n") && b3.contains("STA_ENABLE=YES\nSTA_SSID=HallNet\nSTA_AUTH_KEY=pw123456") && b3.contains("PLAY_MODE=1"));
        java.util.List<String> entries = new java.util.ArrayList<>();
        try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(new File(dir.getPath() + ".zip"))) {
            zip.stream().filter(e -> !e.isDirectory()).forEach(e -> entries.add(e.getName()));
        }
        // Directories are left out; 2 columns times 3 rows gives 6 files.
        assertEquals(entries.toString(), 6, entries.size());

        share.findViewById(R.id.llShare).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The shared file is the stream extra of the intent wrapped inside the chooser.
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.zxb.yf.provider", uri.getAuthority());
        // A content URI from the app's provider whose path ends at the zip.
        assertTrue(uri.getPath(), uri.getPath().endsWith("/config/ConfigFile_2x3.zip"));

        // The wall calculator: Z3 by default; 3 columns and an out-of-range 1500 rows (clamped to 1000).
        app.current = create;
        ((CommonActionBar) create.findViewById(R.id.mActionBar)).getRightOne().performClick();
        Activity calc = app.advance(100);
        // With one column and one row the default model's size is a single 645-pixel tile.
        assertEquals("645x645", text(calc, R.id.splitAllSize));
        for (int[] e : new int[][] {{R.id.splitColumns, 3}, {R.id.splitRow, 1500}}) {
            android.widget.EditText edit = calc.findViewById(e[0]);
            edit.requestFocus();
            edit.setText(String.valueOf(e[1]));
            // Sending IME_ACTION_DONE after focusing and typing is how a keyboard would commit the
            // value.
            edit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        }
        assertEquals("1000", text(calc, R.id.splitRow));
        // Each added tile adds this spacing: 645 + 2 × 456 = 1557 across three columns and 645 +
        // 999 × 456 = 456189 down 1000 rows.
        assertEquals("456", text(calc, R.id.splitSpacing));
        assertEquals("1557x456189", text(calc, R.id.splitAllSize));
        assertEquals("1390x407387", text(calc, R.id.splitPpi));
    }

    /** Taps the view showing text, or the nearest parent that listens for taps (dialog menu rows). */
    private void tap(boolean inDialog, String text) {
        View v = app.byText(inDialog, text);
        while (!v.hasOnClickListeners() && !(v instanceof com.qmuiteam.qmui.widget.dialog.QMUIDialogMenuItemView)) v = (View) v.getParent();
        v.performClick();
    }

    private static void enter(Activity a, int id, String value) {
        android.widget.EditText edit = a.findViewById(id);
        edit.requestFocus();
        edit.setText(value);
        // Same focus, type and Done sequence the calculator test repeats for each field.
        edit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void oldDevicesGetATimestampNameAndLongOrBadNamesAreCutOrRefused() throws Exception {
        File data = Files.createTempDirectory("old").toFile();
        File list = new File(data, "devices.txt");
        // A one-line device list for a third device, started with its own StandIns next to the
        // usual two.
        Files.write(list.toPath(), "127.0.0.4 OLD AA:BB:CC:00:00:04 200 100 1\n".getBytes());
        StandIns old = new StandIns(list, data).start();
        try {
            // Three devices are expected: the two from stubs/devices.txt and the one just started.
            RecyclerView lan = lanList(3);
            for (int i = 0; i < lan.getChildCount(); i++) {
                View r = lan.getChildAt(i);
                // Opens the upload screen from the row whose name contains OLD.
                if (((android.widget.TextView) r.findViewById(R.id.tvName)).getText().toString().contains("OLD")) r.findViewById(R.id.tvUpdateFile).performClick();
            }
            LocalUpdateFileActivity screen = (LocalUpdateFileActivity) app.advance(100);

            // A picked name over 32 bytes keeps its last 12 characters; a z3old picture is 368 wide in the Z3 folder.
            pickFromAlbum(screen, Uri.fromFile(picture("a_rather_long_holiday_picture_2026.png")));
            // The base name has 34 characters, over the limit, so only its last 12 are kept.
            File jpg = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Z3_quanxiji/picture_2026.jpg");
            assertTrue(AppRunner.waitUntil(() -> jpg.exists() && row(screen, "picture_2026.jpg") != null, 10000));
            android.graphics.BitmapFactory.Options o = new android.graphics.BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            android.graphics.BitmapFactory.decodeFile(jpg.getPath(), o);
            assertEquals(368, o.outWidth);

            // Rename refuses special characters and names over 28 characters.
            row(screen, "picture_2026.jpg").findViewById(R.id.btnRename).performClick();
            AppRunner.typeInDialog("a*b");
            app.byText(true, screen.getString(R.string.yes)).performClick();
            assertEquals(screen.getString(R.string.no_special_text), ShadowToast.getTextOfLatestToast());
            // This name has 29 characters, one over the limit.
            AppRunner.typeInDialog("abcdefghijklmnopqrstuvwxyz123");
            app.byText(true, screen.getString(R.string.yes)).performClick();
            assertEquals(screen.getString(R.string.File_name_too_long), ShadowToast.getTextOfLatestToast());
            // Both refused renames leave the file where it was.
            assertTrue(jpg.exists());

            // Below HardVersion 300 the device stores a timestamp name and gets neither 0x05 nor 0x1B.
            Device d = old.device("127.0.0.4");
            row(screen, "picture_2026.jpg").findViewById(R.id.cb).performClick();
            screen.findViewById(R.id.btSend).performClick();
            assertTrue(d.received.toString(), AppRunner.waitUntil(() -> d.sdCard.list().length == 1, 10000));
            // The condition never holds, so this just waits the full second; its result is
            // ignored.
            AppRunner.waitUntil(() -> false, 1000);
            // The stored name is four digits, then five dash-and-two-digit groups, then .jpg.
            assertTrue(d.sdCard.list()[0], d.sdCard.list()[0].matches("\\d{4}(-\\d\\d){5}\\.jpg"));
            // The log must end with the display command, so nothing was sent after it.
            assertTrue(d.received.toString(), d.received.toString().endsWith("0x03 DisplayImageId=picture_2026.jpg]"));
        } finally {
            old.stop();
        }
    }

    @Test
    public void calculatorKeepsEachModelsStepsAndClampsEntries() throws Exception {
        lanList();
        ((CommonActionBar) app.current.findViewById(R.id.mActionBar)).getRightOne().performClick();
        ((CommonActionBar) app.advance(100).findViewById(R.id.mActionBar)).getRightOne().performClick();
        Activity calc = app.advance(100);
        enter(calc, R.id.splitColumns, "2");
        // Zero rows is raised to the minimum of 1.
        enter(calc, R.id.splitRow, "0");
        assertEquals("1", text(calc, R.id.splitRow));
        // An empty entry falls back to 1 as well.
        enter(calc, R.id.splitRow, "");
        assertEquals("1", text(calc, R.id.splitRow));
        enter(calc, R.id.splitRow, "3");
        // With 2 columns and 3 rows the last case gives 480 + 340 = 820 and 480 + 2 × 340 = 1160.
        String[][] cases = {
            {"Z5S (100CM)", "Z5S", "1710x2420", "1232x1744"}, // fixed 512 px step from 720
            {"Z5 (100CM)", "Z5", "1710x2420", "876x1239"}, // 512 px per 1000 mm
            {"Z2_32CM (32CM)", "Z2_32CM", "541x767", "440x623"}, // before the shorter "Z2"
            {"Z200 (180CM)", "Z200", "3078x4356", "1074x1520"}, // before "Z2": 628 + 446 px per unit
            {"Z3H (65CM)", "Z3H", "1101x1557", "820x1160"}, // before "Z3": 480 + 340 px per unit
        };
        // Each case opens the model dialog, taps the label, and checks the shown model and both
        // outputs, using the label as the failure message.
        for (String[] c : cases) {
            calc.findViewById(R.id.tvDeviceModel).performClick();
            tap(true, c[0]);
            assertEquals(c[1], text(calc, R.id.tvDeviceModel));
            assertEquals(c[0], c[2], text(calc, R.id.splitAllSize));
            assertEquals(c[0], c[3], text(calc, R.id.splitPpi));
        }
    }

    /** The mean colour of a video's first frame is near r, g, b. */
    private static void assertColour(File f, int r, int g, int b) throws Exception {
        // ffmpeg area-scales the first frame to a single pixel and writes it as raw RGB, three
        // bytes that hold the frame's mean colour.
        Process p = new ProcessBuilder("/usr/bin/ffmpeg", "-v", "error", "-i", f.getPath(), "-vf", "scale=1:1:flags=area",
                "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        byte[] px = p.getInputStream().readAllBytes();
        p.waitFor();
        int[] want = {r, g, b};
        // The mask turns each signed byte into 0 to 255; a tolerance under 24 per channel absorbs
        // changes from the yuv420p encoding.
        for (int i = 0; i < 3; i++) assertTrue(f.getName() + " " + Arrays.toString(px), Math.abs((px[i] & 0xff) - want[i]) < 24);
    }

    private static String probe(File f) throws Exception {
        // The csv format with x as separator and no prefix prints each stream as width x height;
        // stderr is merged into the same output.
        Process p = new ProcessBuilder("/usr/bin/ffprobe", "-v", "error", "-show_entries", "stream=width,height", "-of", "csv=s=x:p=0", f.getPath())
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        p.waitFor();
        // trim drops the trailing newline so the result compares directly with strings like
        // 720x720.
        return out.trim();
    }
}
