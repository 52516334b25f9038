package cn.com.zentavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import cn.com.zentavik.ui.activity.AboutActivity;
import cn.com.zentavik.ui.activity.AddMissionActivity;
import cn.com.zentavik.ui.activity.AddMissionDeviceActivity;
import cn.com.zentavik.ui.activity.DeviceListActivity;
import cn.com.zentavik.ui.activity.DeviceModelListActivity;
import cn.com.zentavik.ui.activity.MaterialMallActivity;
import cn.com.zentavik.ui.activity.MissionActivity;
import cn.com.zentavik.ui.activity.MonitorActivity;
import cn.com.zentavik.ui.activity.MyMaterialActivity;
import cn.com.zentavik.ui.activity.PersonalActivity;
import cn.com.zentavik.ui.activity.RegisterActivity;
import cn.com.zentavik.ui.activity.SetLanguageActivity;
import cn.com.zentavik.ui.activity.UpdateBinActivity;
import cn.com.zentavik.ui.activity.VideoTeachActivity;
import cn.com.zentavik.ui.activity.WebViewActivity;
import cn.com.zentavik.ui.widget.CommonActionBar;
import cn.com.zentavik.utils.UserSPUtils;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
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

/** Missions (F1), the material mall (G1, G2), manual and tutorial (I4) and the personal centre (B4); the language (I3) is in SetLanguageTest. */
@RunWith(RobolectricTestRunner.class)
public class MissionsMallTest {
    private StandIns standIns;
    private Cloud cloud;
    private boolean devicesStarted;
    private final AppRunner app = new AppRunner();
    private final UserSPUtils sp = UserSPUtils.INSTANCE;
    private final java.util.TimeZone zone = java.util.TimeZone.getDefault();

    @Before
    public void startCloud() throws Exception {
        standIns = new StandIns(new File("stubs/devices.txt"), Files.createTempDirectory("devices").toFile());
        cloud = standIns.startCloud();
        sp.logout();
    }

    @After
    public void stopCloud() throws Exception {
        java.util.TimeZone.setDefault(zone);
        if (devicesStarted) standIns.stop();
        else cloud.stop();
        sp.logout();
    }

    /** The app started with an account remembered (auto-login) and logged in silently. */
    private Cloud.User startLoggedIn(String name) throws Exception {
        post("/User/reg_advertisers2", "userName=" + name + "&password=secret1&phonenumber=5550100&email=a%40example.com");
        sp.putString("account", name);
        sp.putString("psw", "secret1");
        sp.putBoolean("isAutoLogin", true);
        app.launch();
        app.advance(1100);
        assertTrue(AppRunner.waitUntil(() -> cloud.sessions.contains(name) && !sp.getString("AdvertiserCod").isEmpty(), 5000));
        return cloud.user(name);
    }

    private static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Cloud.PORT + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** What the app's Wi-Fi page sends a device on the LAN: bind it (0x09), join a router (0x64). */
    private static void bindDevice(String ip, String advertiser) throws Exception {
        try (Socket s = new Socket(ip, 9910)) {
            OutputStream out = s.getOutputStream();
            out.write(frame(0x09, "AdvertisersCode=" + advertiser + "&DeviceName=A1&Domain=www.device-host.example:8088"));
            out.write(frame(0x64, "ssid=Home&pass=12345678&encry=WPA2"));
            InputStream in = s.getInputStream();
            in.readNBytes(8);
        }
    }

    private static byte[] frame(int cmd, String payload) {
        byte[] p = payload.getBytes(StandardCharsets.UTF_8);
        byte[] f = new byte[p.length + 7];
        f[0] = 0x7E;
        for (int i = 0; i < 4; i++) f[1 + i] = (byte) (p.length >> (8 * i));
        f[5] = (byte) cmd;
        System.arraycopy(p, 0, f, 6, p.length);
        f[f.length - 1] = 0x7F;
        return f;
    }

    /** Lays the screen out (so lists bind their rows) and returns the view showing text, waiting for it. */
    private View shown(String text) throws Exception {
        View[] found = new View[1];
        AppRunner.waitUntil(() -> {
            View root = app.current.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            return (found[0] = app.byText(false, text)) != null;
        }, 10000);
        assertNotNull("not shown: " + text, found[0]);
        return found[0];
    }

    /** The row (of a list) holding the view that shows text. */
    private View row(String text, int rowId) throws Exception {
        View v = shown(text);
        while (v.getId() != rowId) v = (View) v.getParent();
        return v;
    }

    private Activity click(View v) {
        v.performClick();
        return app.advance(100);
    }

    private Activity openPersonal() {
        return click(((CommonActionBar) app.current.findViewById(R.id.mActionBar)).leftImgView());
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void toast(String text) throws Exception {
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), AppRunner.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    /** The mission's name typed and its end time picked with the time dialog, then confirm. */
    private void pickAndConfirm(String name, int endHour, int endMinute) {
        ((TextView) app.current.findViewById(R.id.etName)).setText(name);
        app.current.findViewById(R.id.tvEndTime).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(endHour, endMinute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.advance(10); // the dialog's button is handled on the main looper
        app.current.findViewById(R.id.btConfirm).performClick();
    }

    private Activity openMissions() throws Exception {
        // the phone keeps the cloud's time (China, GMT+8), where the app's mission times are written as it sends them
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("GMT+08"));
        app.current.findViewById(R.id.rbInternet).performClick();
        app.advance(100);
        return click((View) shown(string(R.string.mission)).getParent()); // the action bar part around the text
    }

    @Test
    public void missionIsAddedEditedGivenDevicesAndDeleted() throws Exception {
        standIns.start();
        devicesStarted = true;
        Cloud.User u = startLoggedIn("amy");
        bindDevice("127.0.0.2", u.idAdvertiser);
        Activity missions = openMissions();
        assertEquals(AddMissionActivity.class, click(((CommonActionBar) app.current.findViewById(R.id.mActionBar)).getRightOne()).getClass());
        pickAndConfirm("Morning", 23, 59);
        toast(string(R.string.add_success));
        assertEquals(1, cloud.shop.missions.get("amy").size());
        Map<String, Object> mission = cloud.shop.missions.get("amy").get(0);
        assertEquals("Morning", mission.get("className"));
        assertEquals("0", mission.get("playing"));
        assertTrue(app.current.isFinishing());
        app.current = missions;

        View morning = row("Morning", R.id.swipeMenuLayout);
        assertEquals(string(R.string.mission_open), ((TextView) morning.findViewById(R.id.tvState)).getText().toString());

        // edit: the name changes, the mission stays the same one
        click(morning.findViewById(R.id.ivEdit));
        assertEquals(AddMissionActivity.class, app.current.getClass());
        pickAndConfirm("Evening", 23, 59);
        assertTrue(AppRunner.waitUntil(() -> "Evening".equals(mission.get("className")), 5000));
        assertEquals(1, cloud.shop.missions.get("amy").size());
        app.current = missions;

        // add the account's device to it
        assertEquals(DeviceListActivity.class, click(row("Evening", R.id.swipeMenuLayout).findViewById(R.id.tvAdd)).getClass());
        shown("A1");
        app.current.findViewById(R.id.cb).performClick();
        app.current.findViewById(R.id.btAdd).performClick();
        String id = (String) mission.get("cronJobID");
        assertTrue(AppRunner.waitUntil(() -> id.equals(cloud.shop.deviceMissions.get("AA:BB:CC:00:00:02")), 5000));
        assertTrue(AppRunner.waitUntil(app.current::isFinishing, 3000));
        app.current = missions;
        View evening = row("Evening", R.id.swipeMenuLayout);
        assertTrue(AppRunner.waitUntil(() -> "1".equals(((TextView) evening.findViewById(R.id.tvCount)).getText().toString()), 5000));

        // its devices, and one removed
        assertEquals(AddMissionDeviceActivity.class, click(evening.findViewById(R.id.tvWatch)).getClass());
        shown("A1");
        app.current.findViewById(R.id.btnDelete).performClick();
        assertTrue(AppRunner.waitUntil(() -> cloud.shop.deviceMissions.isEmpty(), 5000));
        toast(string(R.string.del_success));

        // back on the list, the mission deleted
        app.current = missions;
        click(row("Evening", R.id.swipeMenuLayout).findViewById(R.id.btDelete));
        assertTrue(AppRunner.waitUntil(() -> cloud.shop.missions.get("amy").isEmpty(), 5000));
    }

    @Test
    public void missionTimesAreCheckedAndRefusalsShown() throws Exception {
        startLoggedIn("bea");
        Activity missions = openMissions();
        View add = ((CommonActionBar) missions.findViewById(R.id.mActionBar)).getRightOne();
        click(add);
        // the app's own checks: an end time already past, a start date after the end date; nothing is sent
        pickAndConfirm("Past", 0, 0);
        assertEquals(string(R.string.mission_error_three), ShadowToast.getTextOfLatestToast());
        app.current.findViewById(R.id.tvStartDate).performClick();
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(java.time.LocalDate.now().getYear() + 1, 0, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.advance(10); // the dialog's button is handled on the main looper
        pickAndConfirm("Later", 23, 59);
        assertEquals(string(R.string.mission_error_six), ShadowToast.getTextOfLatestToast());
        assertFalse(cloud.received.contains("/User/addCronJob"));

        // the cloud's refusals: a name in use ("2"), a time that clashes with another mission ("4")
        app.current = missions;
        click(add);
        pickAndConfirm("Daily", 23, 59);
        toast(string(R.string.add_success));
        app.current = missions;
        click(add);
        pickAndConfirm("Daily", 23, 59);
        toast(string(R.string.mission_error_two));
        pickAndConfirm("Other", 23, 59);
        toast(string(R.string.mission_error_four));
        assertFalse(app.current.isFinishing());
        assertEquals(1, cloud.shop.missions.get("bea").size());
    }

    @Test
    public void mallShowsCategoriesAndItemsAndBuyingStaysUnpaid() throws Exception {
        Cloud.User u = startLoggedIn("cai");
        openPersonal();
        assertEquals(MaterialMallActivity.class, click(app.current.findViewById(R.id.lsShop)).getClass());
        shown("Nature");
        shown("aurora.mp4");
        Map<String, Object> item = cloud.shop.items.get(0);
        float kb = Float.parseFloat((String) item.get("EMFileSize"));
        assertTrue(app.visibleTexts().contains(string(R.string.size) + ":" + String.format("%.1f", kb / 1024) + "M"));
        assertTrue(app.visibleTexts().contains(string(R.string.video_time_size) + ":3s"));
        assertTrue(app.visibleTexts().contains("￥8.5"));
        assertFalse(app.visibleTexts().contains("lantern.mp4"));

        // buying: the cloud answers unpaid (result "0", aaData "false"), the app shows its failure, the item is not owned
        shown("￥12").performClick();
        toast(string(R.string.common_fail));
        assertTrue(cloud.received.contains("/Shop/Buy"));
        assertTrue(cloud.shop.ownedBy(u).isEmpty());
        assertTrue(post("/Shop/MyEffectFile", "userName=cai").contains("\"aaData\":[]"));

        // the preview plays the item's clip, which the cloud serves
        ((View) shown("aurora.mp4").getParent().getParent()).findViewById(R.id.rlVideo).performClick();
        String url = previewUrl();
        assertEquals(item.get("EMPVideoUrl"), url);
        assertTrue(new URL(url.replace("media-server.example", "127.0.0.1")).openStream().readAllBytes().length > 1000);

        // the other category's tab
        shown("Festival").performClick();
        shown("lantern.mp4");
    }

    @Test
    public void ownedMaterialGoesToTheCloudLibraryAndThePhone() throws Exception {
        Cloud.User u = startLoggedIn("dan");
        openPersonal();
        Activity mall = click(app.current.findViewById(R.id.lsShop));
        Activity mine = click(((CommonActionBar) app.current.findViewById(R.id.mActionBar)).getRightOne());
        assertEquals(MyMaterialActivity.class, mine.getClass());
        AppRunner.waitUntil(() -> false, 1000); // the list's reply
        assertEquals(0, ((androidx.recyclerview.widget.RecyclerView) mine.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());

        cloud.shop.ownedBy(u).add("EM1"); // owned only because the test says so
        mine.finish();
        app.current = mall;
        mine = click(((CommonActionBar) mall.findViewById(R.id.mActionBar)).getRightOne());
        shown("aurora.mp4");
        mine.findViewById(R.id.rlVideo).performClick();
        assertEquals(cloud.shop.items.get(0).get("EMPVideoUrl"), previewUrl());
        // to the cloud library of the Z3H_K65 model (a k65: isVersion 8)
        mine.findViewById(R.id.tvAddCloud).performClick();
        pickFromPopup("Z3H_K65(65cm)");
        toast(string(R.string.opera_Success));
        assertEquals(1, u.library.size());
        assertEquals("aurora.mp4", u.library.get(0).get("resourcesName"));
        assertEquals("8", u.library.get(0).get("isVersion"));

        // to the phone's Z6 folder, fitted to the model's size by ffmpeg
        String temp = mine.getExternalFilesDir(null).getPath() + "/temp/aurora.mp4";
        ShadowMediaMetadataRetriever.addMetadata(temp, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(temp, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "480");
        ShadowMediaMetadataRetriever.addMetadata(temp, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        mine.findViewById(R.id.tvAddLocal).performClick();
        pickFromPopup("Z6(56cm)");
        File target = new File(mine.getExternalFilesDir(null).getPath() + cn.com.zentavik.ext.DeviceModelExtKt.getFilePathText("z6"), "aurora.mp4");
        assertTrue(AppRunner.waitUntil(() -> string(R.string.download_success).equals(ShadowToast.getTextOfLatestToast()), 20000));
        assertTrue(target.length() > 0);
    }

    /** The clip the preview screen (MonitorActivity, the player) was started with; not opened here: its player outlives a test. */
    private static String previewUrl() {
        android.content.Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MonitorActivity.class.getName(), i.getComponent().getClassName());
        return i.getStringExtra("url");
    }

    private void pickFromPopup(String text) {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = listIn(popup.getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(list.getAdapter().getItem(i))) list.performItemClick(null, i, i);
        }
        app.advance(100);
    }

    private static ListView listIn(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = listIn(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    @Test
    public void manualAndTutorialLoadTheUrlsOfTheLanguage() throws Exception {
        startLoggedIn("eve");
        Activity main = app.current;
        Activity teach = click(main.findViewById(R.id.ivBg));
        assertEquals(VideoTeachActivity.class, teach.getClass());
        String clip = cloud.shop.tutorials.get("1"); // the phone's language is English
        assertTrue(AppRunner.waitUntil(() -> clip.equals(shadowOf((WebView) teach.findViewById(R.id.webView)).getLastLoadedUrl()), 5000));

        app.current = main;
        Activity personal = openPersonal();
        Activity manual = click(personal.findViewById(R.id.lsShiYong));
        assertEquals(WebViewActivity.class, manual.getClass());
        String page = cloud.shop.manuals.get("1");
        assertTrue(AppRunner.waitUntil(() -> page.equals(shadowOf((WebView) manual.findViewById(R.id.mWeview)).getLastLoadedUrl()), 5000));
        assertTrue(new String(new URL(page.replace("media-server.example", "127.0.0.1")).openStream().readAllBytes()).contains("Manual"));
        app.current = personal;
        Activity teach2 = click(personal.findViewById(R.id.lsVideoTeach));
        assertTrue(AppRunner.waitUntil(() -> clip.equals(shadowOf((WebView) teach2.findViewById(R.id.webView)).getLastLoadedUrl()), 5000));
    }

    @Test
    public void personalCentreClearsTheCacheAndOpensItsEntries() throws Exception {
        startLoggedIn("fay");
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        File a = new File(ctx.getCacheDir(), "img/a.bin"), b = new File(ctx.getExternalCacheDir(), "b.bin");
        a.getParentFile().mkdirs();
        Files.write(a.toPath(), new byte[2048]);
        Files.write(b.toPath(), new byte[2048]);
        Activity personal = openPersonal();
        assertEquals("4.0K", ((TextView) personal.findViewById(R.id.tvData)).getText().toString());
        personal.findViewById(R.id.lsClean).performClick();
        app.byText(true, string(R.string.yes)).performClick();
        assertFalse(a.exists() || b.exists());
        assertEquals("0.0M", ((TextView) personal.findViewById(R.id.tvData)).getText().toString());

        Object[][] entries = {{R.id.ivHead, RegisterActivity.class}, {R.id.lsShop, MaterialMallActivity.class},
                {R.id.lsShiYong, WebViewActivity.class}, {R.id.lsVideoTeach, VideoTeachActivity.class},
                {R.id.lsEffectFile, DeviceModelListActivity.class}, {R.id.lsEdition, AboutActivity.class},
                {R.id.lsDowning, UpdateBinActivity.class}, {R.id.lsSetLanguage, SetLanguageActivity.class}};
        for (Object[] e : entries) {
            app.current = personal;
            assertEquals(e[1], click(personal.findViewById((Integer) e[0])).getClass());
        }
    }
}
