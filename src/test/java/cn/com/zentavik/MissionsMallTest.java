package cn.com.zentavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import cn.com.zentavik.ui.activity.MainActivity;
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
import java.util.List;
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

/** Missions (F1), the material mall (G1, G2), manual and tutorial (I4), language (I3) and the personal centre (B4). */
@RunWith(RobolectricTestRunner.class)
public class MissionsMallTest {
    private StandIns standIns;
    private Cloud cloud;
    private boolean devicesStarted;
    private final AppRunner app = new AppRunner();
    private final UserSPUtils sp = UserSPUtils.INSTANCE;

    @Before
    public void startCloud() throws Exception {
        standIns = new StandIns(new File("stubs/devices.txt"), Files.createTempDirectory("devices").toFile());
        cloud = standIns.startCloud();
        sp.logout();
    }

    @After
    public void stopCloud() throws Exception {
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
        }, 5000);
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

    private static boolean toast(String text) throws Exception {
        return AppRunner.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    /** The end time (and optionally the start time) picked with the time dialog, then confirm. */
    private void pickAndConfirm(String name, int endHour, int endMinute) {
        ((TextView) app.current.findViewById(R.id.etName)).setText(name);
        app.current.findViewById(R.id.tvEndTime).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(endHour, endMinute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.current.findViewById(R.id.btConfirm).performClick();
    }

    private Activity openMissions() throws Exception {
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
        assertTrue(toast(string(R.string.add_success)));
        assertEquals(1, cloud.shop.missions.get("amy").size());
        Map<String, Object> mission = cloud.shop.missions.get("amy").get(0);
        assertEquals("Morning", mission.get("className"));
        assertEquals("0", mission.get("playing"));
        assertTrue(app.current.isFinishing());
        app.current = missions;

        // edit: the name changes, the mission stays the same one
        click(row("Morning", R.id.swipeMenuLayout).findViewById(R.id.ivEdit));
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
        AppRunner.waitUntil(() -> "1".equals(((TextView) evening.findViewById(R.id.tvCount)).getText().toString()), 3000);

        // its devices, and one removed
        assertEquals(AddMissionDeviceActivity.class, click(evening.findViewById(R.id.tvWatch)).getClass());
        shown("A1");
        app.current.findViewById(R.id.btnDelete).performClick();
        assertTrue(AppRunner.waitUntil(() -> cloud.shop.deviceMissions.isEmpty(), 5000));
        assertTrue(toast(string(R.string.del_success)));

        // back on the list, the mission deleted
        app.current = missions;
        click(row("Evening", R.id.swipeMenuLayout).findViewById(R.id.btDelete));
        assertTrue(AppRunner.waitUntil(() -> cloud.shop.missions.get("amy").isEmpty(), 5000));
    }
}
