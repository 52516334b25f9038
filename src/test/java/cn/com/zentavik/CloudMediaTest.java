package cn.com.zentavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import cn.com.zentavik.presenter.InternetUpdatePlayFilePresenter;
import cn.com.zentavik.ui.activity.AboutActivity;
import cn.com.zentavik.ui.activity.DeviceModelListActivity;
import cn.com.zentavik.ui.activity.InternetDeviceActivity;
import cn.com.zentavik.ui.activity.InternetUpdatePlayFileActivity;
import cn.com.zentavik.ui.activity.InternetVideoPjListActivity;
import cn.com.zentavik.ui.activity.VideoEditActivity;
import cn.com.zentavik.ui.activity.VideoPjActivity;
import cn.com.zentavik.ui.widget.CommonActionBar;
import cn.com.zentavik.utils.FileUtil;
import cn.com.zentavik.utils.UserSPUtils;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import standin.Cloud;
import standin.StandIns;

/** The cloud media jobs (library, video wall, model list, About) from the app's start against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class CloudMediaTest {
    /**
     * Keys of cloud.playLists for the two bound devices; the send checks expect one play list
     * under each.
     */
    private static final String MAC = "AA:BB:CC:00:00:02", MAC2 = "AA:BB:CC:00:00:03";
    private StandIns standIns;
    private Cloud cloud;
    /**
     * The registered user's cloud record; tests read its library and lower storageMaxKb to make
     * the cloud refuse uploads.
     */
    private Cloud.User user;
    @org.junit.Rule
    public final AppRunner app = new AppRunner();
    /**
     * The app's stored login settings; cleared before and after each test so one test's remembered
     * account does not carry into the next.
     */
    private final UserSPUtils sp = UserSPUtils.INSTANCE;
    /**
     * Fresh temp folder per test for the generated PNG and MP4 files handed to the picker.
     */
    private File media;

    @Before
    public void start() throws Exception {
        media = Files.createTempDirectory("media").toFile();
        standIns = new StandIns(new File("stubs/devices.txt"), Files.createTempDirectory("devices").toFile());
        standIns.start();
        cloud = standIns.startCloud();
        // Logging out first means the launch below can only log in with the account written a few
        // lines down.
        sp.logout();
        // The user signs up through the cloud's own HTTP endpoint, as the app would, rather than
        // being inserted directly; the login uses the same name and password.
        String form = "userName=mia&password=secret1&phonenumber=5550100&email=mia%40example.com&passwordQuestion=Pet&passwordAnswer=Rex";
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Cloud.PORT + "/User/reg_advertisers2").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // Reading the whole response waits until the cloud has handled the sign-up, so the lookup
        // on the next line finds the user.
        c.getInputStream().readAllBytes();
        user = cloud.user("mia");
        AppRunner.bindDevice("127.0.0.2", "A1", user.idAdvertiser);
        AppRunner.bindDevice("127.0.0.3", "A2", user.idAdvertiser);
        // Same keys a login with "remember" writes, so the launch logs in by itself.
        sp.putString("account", "mia");
        sp.putString("psw", "secret1");
        sp.putBoolean("isAutoLogin", true);
        // Granted up front so no permission prompt interrupts the picker and upload flows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO");
        // Launch, run the app 1100 ms, then wait until the cloud holds a session for the user,
        // proving the auto-login reached it.
        app.launch();
        app.advance(1100);
        assertTrue(AppRunner.waitUntil(() -> cloud.sessions.contains("mia"), 5000));
    }

    @After
    public void stop() throws Exception {
        standIns.stop();
        sp.logout();
    }

    /**
     * A 200x120 orange oval written as PNG; the library later lists the picked sunrise.png as
     * sunrise.jpg.
     */
    private File png(String name) throws Exception {
        BufferedImage img = new BufferedImage(200, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.ORANGE);
        g.fillOval(20, 10, 160, 100);
        g.dispose();
        File f = new File(media, name);
        ImageIO.write(img, "png", f);
        return f;
    }

    /** A 2 s MP4 from ffmpeg, and the metadata Android's retriever would read from the picker's copy of it. */
    private File mp4(String name) throws Exception {
        File f = new File(media, name);
        // Needs ffmpeg on the PATH; a 2 s test pattern at 320x240 and 10 fps, so the metadata
        // below matches the file.
        Process p = new ProcessBuilder("ffmpeg", "-v", "quiet", "-y", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=10", "-t", "2",
                "-pix_fmt", "yuv420p", f.getPath()).start();
        assertEquals(0, p.waitFor());
        // the picker's copy, and the app's copy of that (video wall)
        for (File copy : new File[] {new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "picked/" + name),
                new File(FileUtil.INSTANCE.getTempPath(), "temp/" + name)}) { // its folder as the app process first saw it
            // The shadow retriever answers only for a path registered here, so each key is added
            // for both copies the app reads; the library check later expects videoTime "2000" from
            // this entry.
            ShadowMediaMetadataRetriever.addMetadata(copy.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
            ShadowMediaMetadataRetriever.addMetadata(copy.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
            ShadowMediaMetadataRetriever.addMetadata(copy.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
            ShadowMediaMetadataRetriever.addMetadata(copy.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        }
        return f;
    }

    /** Taps view (which opens the app's picker), answers the system picker with file as Android would; back on screen. */
    private void pick(View view, File file) {
        // Kept because app.advance moves app.current to the picker screen the tap opens.
        Activity screen = app.current;
        view.performClick();
        Activity picker = app.advance(100);
        // The intent the app sent for the system picker; checking its action proves the app asked
        // Android for content.
        Intent getContent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, getContent.getAction());
        // Answers the picker with a file Uri and RESULT_OK, as if the user had chosen that file.
        shadowOf(picker).receiveResult(getContent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Restores the screen so the next lookups and taps hit it, not the picker.
        app.current = screen;
    }

    private View row(int recyclerId, int position) {
        RecyclerView list = app.current.findViewById(recyclerId);
        // Without a measure and layout pass the RecyclerView creates no view holders and
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tapInDialog(int string) {
        // Passes true to byText, as every dialog tap here does; lookups on the screen itself pass
        // false.
        app.byText(true, RuntimeEnvironment.getApplication().getString(string)).performClick();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private boolean toastIs(int id) throws InterruptedException {
        // showedToast checks every toast shown, not only the latest, so a later toast does not
        // hide the expected one; waits up to 20 s for the upload's answer.
        return AppRunner.waitUntil(() -> ShadowToast.showedToast(string(id)), 20000);
    }

    /** Internet tab -> both bound devices selected -> their device screen. */
    private InternetDeviceActivity openDevices() throws Exception {
        app.current.findViewById(R.id.rbInternet).performClick();
        // The device names come from the cloud, so the tab is polled until both appear.
        assertTrue(AppRunner.waitUntil(() -> app.byText(false, "A1") != null && app.byText(false, "A2") != null, 5000));
        View bar = app.current.findViewById(R.id.rlDevice); // the Internet tab's selection bar
        // Select all, then confirm, opens the device screen for both devices.
        bar.findViewById(R.id.tvAllSelect).performClick();
        bar.findViewById(R.id.tvSure).performClick();
        return (InternetDeviceActivity) app.advance(100);
    }

    @Test
    public void libraryOfADeviceUploadsByHttpRenamesDeletesAndSends() throws Exception {
        // Device screen, then its library of cloud files.
        openDevices().findViewById(R.id.rlUpdateDisplay).performClick();
        InternetUpdatePlayFileActivity lib = (InternetUpdatePlayFileActivity) app.advance(100);
        View add = ((CommonActionBar) lib.findViewById(R.id.mActionBar)).rightTwoView();
        pick(add, png("sunrise.png"));
        // An HTTP upload: the cloud library gains a row and the list shows the file under a .jpg
        // name.
        assertTrue(AppRunner.waitUntil(() -> user.library.size() == 1 && app.byText(false, "sunrise.jpg") != null, 20000));
        Map<String, Object> row = user.library.get(0);
        assertEquals("5", row.get("isVersion")); // z5s (2020)
        assertTrue(cloud.received.contains("/User/uploadfile"));
        // videoSize divided by 1024 to one decimal; a videoSize of 2048, for example, must show as
        // 2.0 after the size label and the full-width colon.
        String kb = String.format("%.1f", Double.parseDouble((String) row.get("videoSize")) / 1024);
        assertTrue(app.visibleTexts().contains(string(R.string.size) + "：" + kb + "M"));
        // The thumbnail URL's host is pointed at the local cloud; a 200 proves the thumbnail was
        // stored.
        String thumb = ((List<?>) row.get("imgsUrl")).get(0).toString().replace("media-server.example", "127.0.0.1");
        assertEquals(200, ((HttpURLConnection) new URL(thumb).openConnection()).getResponseCode());

        // the same name again: "2"; a video into a full cloud: "3"
        pick(add, png("sunrise.png"));
        // Same name picked again: refused with a toast before any upload.
        assertTrue(toastIs(R.string.file_already_exist));
        // Max equal to used leaves no room, so the next video is refused.
        user.storageMaxKb = (long) user.storageUsedKb;
        pick(add, mp4("clip.mp4"));
        assertTrue(toastIs(R.string.Cloud_full));
        // The refused video added no row.
        assertEquals(1, user.library.size());
        // Room restored so the next video goes through.
        user.storageMaxKb = 1024 * 1024;
        pick(add, mp4("wave.mp4"));
        assertTrue(AppRunner.waitUntil(() -> user.library.size() == 2 && app.byText(false, "wave.mp4") != null, 30000));
        assertEquals("2000", user.library.get(1).get("videoTime"));

        // rename: an empty name is refused
        row(R.id.mRecyclerView, 0).findViewById(R.id.btnRename).performClick();
        // The rename dialog stays usable after the refusal, so the same dialog is typed into
        // again.
        AppRunner.typeInDialog("");
        tapInDialog(R.string.yes);
        assertEquals(string(R.string.check_nikename), ShadowToast.getTextOfLatestToast());
        AppRunner.typeInDialog("dawn");
        tapInDialog(R.string.yes);
        assertTrue(AppRunner.waitUntil(() -> app.byText(false, "dawn.jpg") != null, 5000));
        // row is the cloud's own library map, so its new name proves the cloud was updated, with
        // the extension kept.
        assertEquals("dawn.jpg", row.get("resourcesName"));

        // send both files to both devices
        lib.findViewById(R.id.tvAllSelect).performClick();
        // Confirming sends both selected files to both selected devices.
        lib.findViewById(R.id.btSend).performClick();
        tapInDialog(R.string.ok);
        // Waits for the second device's list to hold both files, then checks the first got the
        // same list.
        assertTrue(AppRunner.waitUntil(() -> cloud.playLists.containsKey(MAC2) && cloud.playLists.get(MAC2).size() == 2, 5000));
        assertEquals(cloud.playLists.get(MAC2), cloud.playLists.get(MAC));
        assertTrue(cloud.playLists.get(MAC).containsKey("wave.mp4"));

        // delete the picture
        row(R.id.mRecyclerView, 0).findViewById(R.id.btnDelete).performClick();
        // Row 0 is the picture; after deletion only the video remains.
        tapInDialog(R.string.yes);
        assertTrue(AppRunner.waitUntil(() -> user.library.size() == 1 && app.byText(false, "dawn.jpg") == null, 5000));
    }

    @Test
    public void aboutSwitchToFtpThenModelListLibraryUploadsAnEditedZ3VideoByFtp() throws Exception {
        ((CommonActionBar) app.current.findViewById(R.id.mActionBar)).leftImgView().performClick();
        // The action bar's left button opens the personal screen.
        Activity personal = app.advance(100);
        personal.findViewById(R.id.lsEdition).performClick();
        AboutActivity about = (AboutActivity) app.advance(100);
        // The About screen shows the app's version text.
        assertTrue(app.visibleTexts().contains("V3.7.14"));
        // Switches uploads to FTP, stored as the IsFTPCloud setting the next library reads.
        about.findViewById(R.id.tv_ftp).performClick();
        assertTrue(sp.getBoolean("IsFTPCloud"));
        // About is closed and the personal screen put back as current by hand.
        about.finish();
        app.current = personal;
        personal.findViewById(R.id.lsEffectFile).performClick();
        // Effect files open a list of device models; the Z3 entry opens the library for that
        // model.
        assertEquals(DeviceModelListActivity.class, app.advance(100).getClass());
        app.current.findViewById(R.id.rlZ3EffectFile).performClick();
        InternetUpdatePlayFileActivity lib = (InternetUpdatePlayFileActivity) app.advance(100);
        // The library has loaded once the cloud sees its list request.
        assertTrue(AppRunner.waitUntil(() -> cloud.received.contains("/Effect/getUiListIsVersion"), 5000));
        assertEquals(View.GONE, lib.findViewById(R.id.btSend).getVisibility()); // library mode

        View add = ((CommonActionBar) lib.findViewById(R.id.mActionBar)).rightTwoView();
        user.storageMaxKb = 0; // a full cloud refuses the FTP upload: "3"
        pick(add, mp4("storm.mp4"));
        // Picking a video first asks whether to edit it; the refused upload follows the answer.
        assertTrue(AppRunner.waitUntil(() -> ShadowDialog.getLatestDialog() != null, 5000));
        tapInDialog(R.string.no); // no edit
        assertTrue(toastIs(R.string.Cloud_full));
        // The full cloud kept the library empty.
        assertTrue(user.library.isEmpty());
        user.storageMaxKb = 1024 * 1024;

        // Cleared so the wait below sees the new edit dialog and not the one already answered.
        ShadowDialog.reset();
        pick(add, mp4("tide.mp4"));
        assertTrue(AppRunner.waitUntil(() -> ShadowDialog.getLatestDialog() != null, 5000)); // edit the video first?
        tapInDialog(R.string.yes);
        // Yes opens the video editor; its right action bar button ends the edit.
        VideoEditActivity edit = (VideoEditActivity) app.advance(100);
        ((CommonActionBar) edit.findViewById(R.id.mActionBar)).rightOneView().performClick();
        // Robolectric does not route results between activities, so the editor's result is handed
        // to the library by hand.
        shadowOf(lib).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        app.current = lib;
        assertTrue(AppRunner.waitUntil(() -> user.library.size() == 1 && app.byText(false, "tide.mp4") != null, 30000));
        // FTP mode uses these two cloud calls instead of the HTTP file upload.
        assertTrue(cloud.received.contains("/User/uploadMediaFile") && cloud.received.contains("/User/uploadMediaSuccessIsVersion"));
        assertEquals("0", user.library.get(0).get("isVersion")); // z3
    }

    @Test
    public void videoWallProjectIsCutUploadedSentRenamedAndDeleted() throws Exception {
        // Device screen, then the video wall project list, whose right action bar button starts a
        // new project.
        openDevices().findViewById(R.id.rlVideoPj).performClick();
        InternetVideoPjListActivity list = (InternetVideoPjListActivity) app.advance(100);
        ((CommonActionBar) list.findViewById(R.id.mActionBar)).rightOneView().performClick();
        VideoPjActivity pj = (VideoPjActivity) app.advance(100);
        // The picked video is loaded once the project screen reports a non-empty URL.
        pick(pj.findViewById(R.id.ivVideo), mp4("wall.mp4"));
        assertTrue(AppRunner.waitUntil(() -> !pj.getCurrentUrl().isEmpty(), 5000));
        // Typing 2 here leads to two tiles, one per bound device, as the name checks below show.
        pj.findViewById(R.id.llLine).performClick();
        AppRunner.typeInDialog("2");
        tapInDialog(R.string.yes);
        pj.findViewById(R.id.btCut).performClick();
        // Cutting the video takes a while; the project screen finishes when done, up to 60 s.
        assertTrue(AppRunner.waitUntil(pj::isFinishing, 60000));
        // The cut's result is handed to the list by hand, which then asks for the project's name.
        shadowOf(list).receiveResult(pj.getIntent(), shadowOf(pj).getResultCode(), shadowOf(pj).getResultIntent());
        app.current = list;
        AppRunner.typeInDialog("Wall"); // the project's name
        tapInDialog(R.string.yes);
        // Both tiles are uploaded and the project shows under its name.
        assertTrue(AppRunner.waitUntil(() -> user.library.size() == 2 && app.byText(false, "Wall") != null, 30000));
        // The project is a media group; each tile row must carry its id.
        String group = cloud.media.groups.get("mia").get(0).get("idGroup").toString();
        for (Map<String, Object> tile : user.library) {
            assertEquals(group, tile.get("groupId"));
            // Tile names end in the device name and _pj.mp4.
            assertTrue(tile.get("resourcesName").toString().matches(".*_A[12]_pj\\.mp4"));
        }

        row(R.id.mRecyclerView, 0).findViewById(R.id.rlContent).performClick(); // open the project: its tiles
        Activity detail = app.advance(100);
        // The project screen lists each tile by its cloud name.
        String tile = user.library.get(0).get("resourcesName").toString();
        assertTrue(AppRunner.waitUntil(() -> app.byText(false, tile) != null, 5000));
        // Closed and the list restored as current by hand.
        detail.finish();
        app.current = list;

        // Sending the project makes the cloud split it across devices.
        row(R.id.mRecyclerView, 0).findViewById(R.id.btSend).performClick();
        tapInDialog(R.string.ok);
        assertTrue(AppRunner.waitUntil(() -> cloud.playLists.containsKey(MAC2), 5000)); // tile i onto device i
        assertTrue(cloud.received.contains("/User/upgradeDeviceUiSplit"));
        // Each device's play list holds exactly one entry, its own tile: a one-key set prints as
        // [name].
        assertTrue(cloud.playLists.get(MAC).keySet().toString().matches("\\[.*_A1_pj\\.mp4\\]"));
        assertTrue(cloud.playLists.get(MAC2).keySet().toString().matches("\\[.*_A2_pj\\.mp4\\]"));

        // Renaming the project renames its cloud group.
        row(R.id.mRecyclerView, 0).findViewById(R.id.btnRename).performClick();
        AppRunner.typeInDialog("Lobby");
        tapInDialog(R.string.yes);
        assertTrue(AppRunner.waitUntil(() -> app.byText(false, "Lobby") != null, 5000));
        assertEquals("Lobby", cloud.media.groups.get("mia").get(0).get("groupName"));

        // Deleting the project removes both tiles and the group.
        row(R.id.mRecyclerView, 0).findViewById(R.id.btnDelete).performClick();
        tapInDialog(R.string.yes);
        assertTrue(AppRunner.waitUntil(() -> user.library.isEmpty() && cloud.media.groups.get("mia").isEmpty(), 5000));
        assertTrue(app.byText(false, "Lobby") == null);
    }

    /**
     * Called directly on the presenter, with no screen.
     */
    @Test
    public void fileTypeCodesPerModel() {
        InternetUpdatePlayFilePresenter p = new InternetUpdatePlayFilePresenter();
        assertEquals("0", p.getDeviceVersion("300"));
        assertEquals("3", p.getDeviceVersion("480"));
        assertEquals("1", p.getDeviceVersion("600"));
        assertEquals("4", p.getDeviceVersion("610"));
        assertEquals("6", p.getDeviceVersion("710"));
        assertEquals("5", p.getDeviceVersion("2020,2024")); // the first of several devices
        assertEquals("9", p.getDeviceVersion("2027"));
        assertEquals("10", p.getDeviceVersion("2070"));
        // On its own, 2024 gives 8, while 2020,2024 above gives 5: only the first listed model
        // decides the code.
        assertEquals("8", p.getDeviceVersion("2024"));
        assertEquals("7", p.getDeviceVersion("7024"));
    }
}
