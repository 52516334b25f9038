/*
 * Exercises the Internet tab and the screens behind it: groups, device power and settings, the
 * light, angle, volume and play mode controls, play lists, status texts, paging and the loss of a
 * session. Before each test two devices, A1 and A2, are written to a temporary list and started
 * together with the Cloud server, and the user lena is registered. A test binds devices through
 * bind, opens the app with auto-login and moves between screens by tapping views. The row lookups,
 * pull to refresh and dialog taps are helpers that wait, because replies arrive on other threads
 * and take effect on the main looper. Checks read device state through get and the server's
 * groups, playLists, sessions and received.
 */
package cn.com.zentavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.com.zentavik.ui.activity.DevicePlayListActivity;
import cn.com.zentavik.ui.activity.GroupDeviceListActivity;
import cn.com.zentavik.ui.activity.InternetControlActivity;
import cn.com.zentavik.ui.activity.InternetDeviceActivity;
import cn.com.zentavik.ui.activity.InternetLightGrowActivity;
import cn.com.zentavik.ui.activity.InternetPlayModeActivity;
import cn.com.zentavik.ui.activity.LoginActivity;
import cn.com.zentavik.ui.activity.MainActivity;
import cn.com.zentavik.ui.fragment.InternetFragment;
import cn.com.zentavik.ui.widget.CommonActionBar;
import cn.com.zentavik.utils.UserSPUtils;
import cn.com.zentavik.views.SwitchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import java.io.File;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import standin.Cloud;
import standin.Device;
import standin.StandIns;

/** The Internet-device jobs from the app's start against the cloud stand-in and a device bound over the LAN. */
@RunWith(RobolectricTestRunner.class)
public class InternetDevicesTest {
    /**
     * The MACs of A1 and A2; they are written into the device list and come back as the mac extra
     * the app passes between screens.
     */
    private static final String K65 = "AA:BB:CC:00:00:02", Z5S = "AA:BB:CC:00:00:03";
    private StandIns standIns;
    private Cloud cloud;
    private Device k65, z5s;
    @org.junit.Rule
    public final AppRunner app = new AppRunner();
    /**
     * Set by openInternetTab and kept, so tests can return to the tab after opening other screens.
     */
    private MainActivity main;
    private final UserSPUtils sp = UserSPUtils.INSTANCE;

    @Before
    public void start() throws Exception {
        File dir = Files.createTempDirectory("devices").toFile();
        File list = new File(dir, "devices.txt");
        // A1 gets the K65 MAC and A2 the Z5S MAC; both devices are started before the server.
        Files.writeString(list.toPath(), "127.0.0.2 A1 " + K65 + " 2024 120 1\n127.0.0.3 A2 " + Z5S + " 2020 120 1\n");
        standIns = new StandIns(list, dir).start();
        cloud = standIns.startCloud();
        k65 = standIns.device("127.0.0.2");
        z5s = standIns.device("127.0.0.3");
        sp.logout();
        // lena is registered by calling the registration route's handler directly, so no HTTP
        // request is needed before the app starts.
        cloud.routes.get("/User/reg_advertisers2").handle(Map.of("userName", "lena", "password", "secret1"));
    }

    @After
    public void stop() throws Exception {
        if (app.current instanceof DevicePlayListActivity) { // its poll would outlive the test
            // stopTimer is private, so it is looked up and made accessible by reflection.
            java.lang.reflect.Method stopTimer = DevicePlayListActivity.class.getDeclaredMethod("stopTimer");
            stopTimer.setAccessible(true);
            stopTimer.invoke(app.current);
        }
        // The devices added in the paging test were never started, so they are dropped here and
        // only the two started in start() are stopped.
        standIns.devices.retainAll(java.util.List.of(k65, z5s)); // the others never listened
        standIns.stop();
        sp.logout();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** What the app's Wi-Fi page sends a device on the LAN: bind it to the account (0x09), join a router (0x64). */
    private void bind(Device d) throws Exception {
        // Uses the device's current DeviceName and lena's advertiser id from the server, so it
        // needs start() to have registered lena first.
        AppRunner.bindDevice(d.ip, d.get("DeviceName"), cloud.user("lena").idAdvertiser);
    }

    /** Started with the account remembered (auto-login), then the Internet tab. */
    private void openInternetTab() throws Exception {
        // These three preferences make the launch log in by itself; waiting for lena's session
        // proves the login reached the server before the Internet tab is chosen.
        sp.putString("account", "lena");
        sp.putString("psw", "secret1");
        sp.putBoolean("isAutoLogin", true);
        app.launch();
        app.advance(1100);
        assertTrue(AppRunner.waitUntil(() -> cloud.sessions.contains("lena"), 5000));
        app.current.findViewById(R.id.rbInternet).performClick();
        app.advance(100);
        main = (MainActivity) app.current;
    }

    /** A view of the Internet tab (the LAN tab, hidden, holds views of the same ids). */
    private View tab(int id) {
        // Searches the activity's fragments for the InternetFragment and looks the id up only
        // inside its view; returns null when no such fragment is present.
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) app.current).getSupportFragmentManager().getFragments()) {
            if (f instanceof InternetFragment) return f.getView().findViewById(id);
        }
        return null;
    }

    /** The list's row showing text, once it is there. */
    private View row(int listId, String text) throws Exception {
        // Waits up to five seconds for the row, then looks it up once more to return it; on
        // failure the message lists the visible texts.
        assertTrue(text + " in " + app.visibleTexts(), AppRunner.waitUntil(() -> findRow(listId, text) != null, 5000));
        return findRow(listId, text);
    }

    private View findRow(int listId, String text) {
        // On MainActivity the list is taken from the Internet tab, on any other screen from the
        // current activity.
        RecyclerView list = app.current instanceof MainActivity ? (RecyclerView) tab(listId) : app.current.findViewById(listId);
        // An exact width of 1080 with an unspecified height lets the list measure to its content,
        // and laying it out to that height binds its rows for getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            // The match needs the pipes on both sides, so "A1" finds a row showing exactly A1 but
            // not one showing A12 or Stage A1.
            if (texts(list.getChildAt(i)).contains("|" + text + "|")) return list.getChildAt(i);
        }
        return null;
    }

    /** The text colour of the play list row's name. */
    private int nameColor(String file) {
        View row = findRow(R.id.mRecyclerView, file);
        // Gives 0 when the row is absent, which never equals the orange colour the tests wait for.
        return row == null ? 0 : ((TextView) row.findViewById(R.id.tvName)).getCurrentTextColor();
    }

    private static String texts(View v) {
        // A TextView gives its text wrapped in pipes, a ViewGroup gives its children's texts in
        // order, and any other view gives an empty string.
        if (v instanceof TextView) return "|" + ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    private void tapInDialog(int stringId) {
        tapInDialog(string(stringId));
    }

    /** Taps the dialog's entry showing text (a menu item listens on the text's parent). */
    private void tapInDialog(String text) {
        // Climbs from the text to the first ancestor that has a click listener or is a QMUI menu
        // item view, and clicks that one.
        View v = app.byText(true, text);
        while (!v.hasOnClickListeners() && !(v instanceof com.qmuiteam.qmui.widget.dialog.QMUIDialogMenuItemView)) v = (View) v.getParent();
        v.performClick();
    }

    private boolean opened(int id) {
        return ((SwitchView) app.current.findViewById(id)).isOpened();
    }

    private String text(int id) {
        return ((TextView) app.current.findViewById(id)).getText().toString();
    }

    /** Pulls the list down (the refresh layout holding listId) and waits for the reload of path. */
    private void pullToRefresh(int listId, String path) throws Exception {
        // Counts the earlier requests for path, so the wait below is satisfied only by a new one.
        long before = cloud.received.stream().filter(path::equals).count();
        View v = app.current instanceof MainActivity ? tab(listId) : app.current.findViewById(listId);
        while (!(v instanceof SmartRefreshLayout)) v = (View) v.getParent();
        SmartRefreshLayout srl = (SmartRefreshLayout) v;
        assertTrue(AppRunner.waitUntil(srl::autoRefresh, 5000)); // once an earlier refresh has settled
        assertTrue(AppRunner.waitUntil(() -> cloud.received.stream().filter(path::equals).count() > before, 5000));
        // The false condition simply waits the whole second, giving the reply time to arrive;
        // advance then runs what it posted to the main looper.
        AppRunner.waitUntil(() -> false, 1000); // the reply comes on the HTTP client's thread
        app.advance(500);
    }

    /** The Internet tab, then the device's row, to InternetDeviceActivity. */
    private InternetDeviceActivity openDevice(String name) throws Exception {
        // Opens the tab only on first use; later calls set app.current back to the kept main so
        // the row search looks in the tab.
        if (main == null) openInternetTab();
        app.current = main;
        row(R.id.deviceRecyclerview, name).performClick();
        return (InternetDeviceActivity) app.advance(500);
    }

    private boolean toast(int id) throws Exception {
        // ShadowToast.showedToast checks every toast shown so far and not only the latest, so a
        // toast from earlier in the test also satisfies this.
        return AppRunner.waitUntil(() -> ShadowToast.showedToast(string(id)), 5000);
    }

    @Test
    public void internetTabGroupsAddRenameDelete() throws Exception {
        bind(k65);
        bind(z5s);
        openInternetTab();
        row(R.id.deviceRecyclerview, "A1");
        row(R.id.deviceRecyclerview, "A2");

        // The add icon opens a name dialog; an empty name gets name_null, then Hall is stored on
        // the server as lena's group "1".
        tab(R.id.ivAddFile).performClick();
        AppRunner.typeInDialog("");
        tapInDialog(R.string.yes);
        assertEquals(string(R.string.name_null), ShadowToast.getTextOfLatestToast()); // an empty name is refused
        AppRunner.typeInDialog("Hall");
        tapInDialog(R.string.yes);
        assertTrue(toast(R.string.add_success));
        assertEquals(Map.of("1", "Hall"), cloud.devicesRoutes.groups.get("lena"));
        // Group rows show group_name followed by the group's own name.
        View group = row(R.id.groupRecyclerview, string(R.string.group_name) + "Hall");

        // A long press opens the menu; the rename to Lobby is checked on the server, and a second
        // long press then deletes the group, emptying lena's groups.
        group.performLongClick();
        tapInDialog(R.string.remameTo);
        AppRunner.typeInDialog("Lobby");
        tapInDialog(R.string.yes);
        row(R.id.groupRecyclerview, string(R.string.group_name) + "Lobby").performLongClick();
        assertEquals(Map.of("1", "Lobby"), cloud.devicesRoutes.groups.get("lena"));
        tapInDialog(R.string.del);
        tapInDialog(R.string.yes);
        assertTrue(AppRunner.waitUntil(() -> cloud.devicesRoutes.groups.get("lena").isEmpty(), 5000));
    }

    @Test
    public void internetTabPowerRefreshAndSelect() throws Exception {
        bind(k65);
        bind(z5s);
        openInternetTab();
        // A1's power switch turns it off on the device, while A2 is turned off only on the device;
        // both switches reading closed after the reload shows the list takes power from the
        // server.
        row(R.id.deviceRecyclerview, "A1").findViewById(R.id.device_setPower).performClick();
        assertTrue(AppRunner.waitUntil(() -> "0".equals(k65.get("Power")), 5000));
        synchronized (z5s) {
            z5s.state.put("Power", "0"); // switched off elsewhere
        }
        pullToRefresh(R.id.deviceRecyclerview, "/User/groupDeviceList");
        assertFalse(((SwitchView) row(R.id.deviceRecyclerview, "A1").findViewById(R.id.device_setPower)).isOpened());
        assertFalse(((SwitchView) row(R.id.deviceRecyclerview, "A2").findViewById(R.id.device_setPower)).isOpened());

        // Checking both rows and confirming starts InternetDeviceActivity with both MACs in list
        // order, and its count text reads "2" followed by number_device.
        row(R.id.deviceRecyclerview, "A1").findViewById(R.id.cb).performClick();
        row(R.id.deviceRecyclerview, "A2").findViewById(R.id.cb).performClick();
        tab(R.id.tvSure).performClick();
        InternetDeviceActivity device = (InternetDeviceActivity) app.advance(500);
        assertEquals(K65 + "," + Z5S, device.getIntent().getStringExtra("mac"));
        assertEquals("2" + string(R.string.number_device), ((TextView) device.findViewById(R.id.tvCheckItemCount)).getText().toString());
    }

    @Test
    public void groupDeviceListShowsPowersAndSelects() throws Exception {
        bind(k65);
        bind(z5s);
        // Both devices are put in group "7", Hall, before launch, so the group row counts two
        // normal devices and the group screen lists both.
        cloud.devicesRoutes.groups.put("lena", new LinkedHashMap<>(Map.of("7", "Hall")));
        k65.state.put("groupId", "7");
        z5s.state.put("groupId", "7");
        openInternetTab();
        View group = row(R.id.groupRecyclerview, string(R.string.group_name) + "Hall");
        assertEquals("2", ((TextView) group.findViewById(R.id.tvNormalNumber)).getText().toString());
        group.performClick();
        assertEquals(GroupDeviceListActivity.class, app.advance(1000).getClass());
        row(R.id.mRecyclerView, "A1").findViewById(R.id.device_setPower).performClick();
        assertTrue(AppRunner.waitUntil(() -> "0".equals(k65.get("Power")), 5000));
        row(R.id.mRecyclerView, "A2").findViewById(R.id.cb).performClick();
        ((CommonActionBar) app.current.findViewById(R.id.mActionBar)).rightTwoView().performClick();
        assertEquals(Z5S, app.advance(500).getIntent().getStringExtra("mac"));
    }

    @Test
    public void deviceScreenPowerRenameFormatGroupUpgradeBluetoothQuickUploadUnbind() throws Exception {
        bind(k65);
        // Both switches are on at the device before the screen opens, so the screen must read them
        // back as opened.
        k65.state.put("BTswitch", "1");
        k65.state.put("uploadMode", "1");
        cloud.devicesRoutes.groups.put("lena", new LinkedHashMap<>(Map.of("7", "Hall")));
        InternetDeviceActivity device = openDevice("A1");
        assertTrue(AppRunner.waitUntil(() -> opened(R.id.svBlue) && opened(R.id.svQuickly), 5000)); // read back on open

        device.findViewById(R.id.svPower).performClick();
        assertTrue(AppRunner.waitUntil(() -> "0".equals(k65.get("Power")), 5000));
        device.findViewById(R.id.tvNickName).performClick();
        AppRunner.typeInDialog("Stage");
        tapInDialog(R.string.yes);
        assertTrue(AppRunner.waitUntil(() -> "Stage".equals(k65.get("DeviceName")) && "Stage".equals(text(R.id.tvNickName)), 5000));
        // Formatting only asks for confirmation here, then shows del_state and sets needFormatSd
        // to "1" on the device.
        device.findViewById(R.id.rlFormat).performClick();
        tapInDialog(R.string.yes);
        assertTrue(toast(R.string.del_state));
        assertEquals("1", k65.get("needFormatSd"));
        // The group entry lists the server's groups; choosing Hall sets groupId "7", and the next
        // opening's Remove_group sets it back to "0".
        device.findViewById(R.id.rlAddGroup).performClick();
        tapInDialog("Hall");
        assertTrue(AppRunner.waitUntil(() -> "7".equals(k65.get("groupId")), 5000));
        device.findViewById(R.id.rlAddGroup).performClick();
        tapInDialog(R.string.Remove_group);
        assertTrue(AppRunner.waitUntil(() -> "0".equals(k65.get("groupId")), 5000));
        // The upgrade entry shows updata_wifi_success and sets upgradeVersion to "1" on the
        // device.
        device.findViewById(R.id.rlUpdateDevice).performClick();
        assertTrue(toast(R.string.updata_wifi_success));
        assertEquals("1", k65.get("upgradeVersion"));
        device.findViewById(R.id.svBlue).performClick();
        assertTrue(AppRunner.waitUntil(() -> "0".equals(k65.get("BTswitch")), 5000));
        device.findViewById(R.id.svQuickly).performClick();
        assertTrue(AppRunner.waitUntil(() -> "0".equals(k65.get("uploadMode")) && !opened(R.id.svQuickly), 5000));

        // After the confirmed unbind the device's AdvertisersCode is gone and the screen finishes;
        // the tab then holds no device rows and hides rlDevice.
        device.findViewById(R.id.rlUnbind).performClick();
        tapInDialog(R.string.yes);
        assertTrue(AppRunner.waitUntil(device::isFinishing, 5000));
        assertNull(k65.get("AdvertisersCode"));
        app.current = main; // back on the Internet tab, refreshed by the unbind
        assertTrue(AppRunner.waitUntil(() -> ((RecyclerView) tab(R.id.deviceRecyclerview)).getAdapter().getItemCount() == 0
                && !tab(R.id.rlDevice).isShown(), 5000));
    }

    @Test
    public void controlLightGrowAndPlayModeReadBackAndKeep() throws Exception {
        bind(k65);
        bind(z5s);
        // Values stored on A2 before opening, which each control screen must read back: Luminance
        // 102 of 255 is 40 %, so the light bar starts at 40.
        z5s.state.put("Luminance", "102");
        z5s.state.put("Angle", "270");
        z5s.state.put("volume", "30");
        InternetDeviceActivity device = openDevice("A2");
        device.findViewById(R.id.rlControlLight).performClick();
        InternetControlActivity control = (InternetControlActivity) app.advance(100);
        SeekBar bar = control.findViewById(R.id.seekBar);
        assertTrue(AppRunner.waitUntil(() -> bar.getProgress() == 40, 5000));
        // One step up gives 41, and 41 × 255 / 100 = 104.55, which the device must receive as 105,
        // so the value is rounded and not cut off.
        control.findViewById(R.id.ivIncrease).performClick();
        assertTrue(AppRunner.waitUntil(() -> "105".equals(z5s.get("Luminance")), 5000)); // 41 % of 255

        app.current = device;
        device.findViewById(R.id.rlControlAngle).performClick();
        SeekBar angle = app.advance(100).findViewById(R.id.seekBar);
        // An Angle of 270 shows as 90 on the bar, and one step up sends 271, so each step moves
        // the angle by one.
        assertTrue(AppRunner.waitUntil(() -> angle.getProgress() == 90, 5000));
        app.current.findViewById(R.id.ivIncrease).performClick();
        assertTrue(AppRunner.waitUntil(() -> "271".equals(z5s.get("Angle")), 5000));

        app.current = device;
        device.findViewById(R.id.rlBlue).performClick();
        SeekBar volume = app.advance(100).findViewById(R.id.seekBar);
        // The volume bar shows the stored 30, and reset sends 50.
        assertTrue(AppRunner.waitUntil(() -> volume.getProgress() == 30, 5000));
        app.current.findViewById(R.id.tvReset).performClick();
        assertTrue(AppRunner.waitUntil(() -> "50".equals(z5s.get("volume")), 5000));

        // PlayMode "1" must show as splicing mode; single mode sends "0", and choosing the C group
        // row in splicing mode sends PlayMode "1" with Class "2".
        z5s.state.put("PlayMode", "1");
        z5s.state.put("Class", "4");
        app.current = device;
        device.findViewById(R.id.rlPlayMode).performClick();
        InternetPlayModeActivity mode = (InternetPlayModeActivity) app.advance(100);
        assertTrue(AppRunner.waitUntil(() -> string(R.string.splicing_play_mode).equals(text(R.id.tvCurrentMode)), 5000));
        mode.findViewById(R.id.tvSingleMode).performClick();
        assertTrue(AppRunner.waitUntil(() -> "0".equals(z5s.get("PlayMode")) && string(R.string.single_play_mode).equals(text(R.id.tvCurrentMode)), 5000));
        mode.findViewById(R.id.tvSplicingMode).performClick();
        row(R.id.mRecyclerView, "C " + string(R.string.play_mode_group_text)).performClick();
        assertTrue(AppRunner.waitUntil(() -> "1".equals(z5s.get("PlayMode")) && "2".equals(z5s.get("Class")), 5000));

        // A1's light entry opens InternetLightGrowActivity instead: a gain of 50 shows as 50, one
        // step up sends 60, and the super switch sends 150.
        k65.state.put("BrightnessGain", "50");
        InternetDeviceActivity k = openDevice("A1");
        k.findViewById(R.id.rlControlLight).performClick();
        InternetLightGrowActivity grow = (InternetLightGrowActivity) app.advance(100);
        SeekBar gain = grow.findViewById(R.id.seekBar);
        assertTrue(AppRunner.waitUntil(() -> gain.getProgress() == 50, 5000));
        grow.findViewById(R.id.ivIncrease).performClick();
        assertTrue(AppRunner.waitUntil(() -> "60".equals(k65.get("BrightnessGain")), 5000));
        grow.findViewById(R.id.superSwitch).performClick();
        assertTrue(AppRunner.waitUntil(() -> "150".equals(k65.get("BrightnessGain")), 5000));
    }

    @Test
    public void playListPlaysDeletesAndCounts() throws Exception {
        bind(k65);
        // A1's server play list holds a.mp4 with count 1 and b.jpg with count 2, in that order;
        // DisplayImageId marks a.mp4 as the file shown, whose name the list colours orange_main.
        cloud.playLists.put(K65, new LinkedHashMap<>(Map.of("a.mp4", 1)));
        cloud.playLists.get(K65).put("b.jpg", 2); // as the device reports its files
        k65.state.put("DisplayImageId", "a.mp4");
        openDevice("A1").findViewById(R.id.rlUpdateDisplay).performClick();
        DevicePlayListActivity list = (DevicePlayListActivity) app.advance(100);
        assertEquals("2", ((EditText) row(R.id.mRecyclerView, "b.jpg").findViewById(R.id.etPlayCount)).getText().toString());
        int orange = list.getResources().getColor(R.color.orange_main);
        assertTrue(AppRunner.waitUntil(() -> nameColor("a.mp4") == orange, 5000));

        // Tapping b.jpg's content makes it the file shown on the device and moves the orange
        // colour to its row.
        row(R.id.mRecyclerView, "b.jpg").findViewById(R.id.content).performClick();
        assertTrue(AppRunner.waitUntil(() -> "b.jpg".equals(k65.get("DisplayImageId")), 5000));
        assertTrue(AppRunner.waitUntil(() -> nameColor("b.jpg") == orange, 5000));

        EditText count = row(R.id.mRecyclerView, "b.jpg").findViewById(R.id.etPlayCount);
        // Typing 5 and pressing done must store 5 for b.jpg on the server and show Set_success.
        count.setText("5");
        count.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(toast(R.string.Set_success));
        assertEquals(Integer.valueOf(5), cloud.playLists.get(K65).get("b.jpg"));

        // Deleting a.mp4 removes it from the server's list; after a reload one row remains and
        // b.jpg still shows 5.
        row(R.id.mRecyclerView, "a.mp4").findViewById(R.id.btnDelete).performClick();
        assertTrue(AppRunner.waitUntil(() -> !cloud.playLists.get(K65).containsKey("a.mp4"), 5000));
        pullToRefresh(R.id.mRecyclerView, "/User/PlayList2");
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("5", ((EditText) row(R.id.mRecyclerView, "b.jpg").findViewById(R.id.etPlayCount)).getText().toString());
    }

    private String status(String name) throws Exception {
        // The row's software_vs text, which holds the device's status.
        return ((TextView) row(R.id.deviceRecyclerview, name).findViewById(R.id.software_vs)).getText().toString();
    }

    @Test
    public void statusTextsAndGroupCountsFollowWhatDevicesReport() throws Exception {
        bind(k65);
        bind(z5s);
        cloud.devicesRoutes.groups.put("lena", new LinkedHashMap<>(Map.of("7", "Hall")));
        // runStatus 10 must show Disconnect and 3 netDisnormal; A2, updating at 45, shows 45%,
        // while A1's progress stays hidden.
        k65.state.put("runStatus", "10");
        z5s.state.put("runStatus", "3");
        z5s.state.put("updateImageStatus", "1");
        z5s.state.put("progress", "45");
        openInternetTab();
        assertEquals(string(R.string.Disconnect), status("A1"));
        assertEquals(string(R.string.netDisnormal), status("A2"));
        assertFalse(row(R.id.deviceRecyclerview, "A1").findViewById(R.id.llProgress).isShown()); // "0": not updating
        assertEquals("45%", ((TextView) row(R.id.deviceRecyclerview, "A2").findViewById(R.id.tvProgress)).getText().toString());

        // After the reload runStatus 1 shows normal, updateImageStatus 6 shows the speed view with
        // the progress hidden, and A2, moved into group "7", leaves the ungrouped list.
        k65.state.put("runStatus", "1");
        k65.state.put("updateImageStatus", "6");
        z5s.state.put("runStatus", "0");
        z5s.state.put("groupId", "7");
        k65.state.put("groupId", "0");
        pullToRefresh(R.id.deviceRecyclerview, "/User/groupDeviceList");
        assertEquals(string(R.string.normal), status("A1"));
        View a1 = row(R.id.deviceRecyclerview, "A1");
        assertTrue(a1.findViewById(R.id.llSpeed).getVisibility() == View.VISIBLE && a1.findViewById(R.id.llProgress).getVisibility() != View.VISIBLE); // "6": failed
        assertNull(findRow(R.id.deviceRecyclerview, "A2")); // now in the group
        View group = row(R.id.groupRecyclerview, string(R.string.group_name) + "Hall");
        // A2, in the group with runStatus 0, counts as disconnected and not normal, and the group
        // screen shows it as abnormality.
        assertEquals("1", ((TextView) group.findViewById(R.id.tvDisconnectNumber)).getText().toString());
        assertEquals("0", ((TextView) group.findViewById(R.id.tvNormalNumber)).getText().toString());
        group.performClick();
        app.advance(1000);
        assertEquals(string(R.string.abnormality), ((TextView) row(R.id.mRecyclerView, "A2").findViewById(R.id.software_vs)).getText().toString());
    }

    @Test
    public void groupDevicesAndPlayListsArePaged() throws Exception {
        bind(k65);
        cloud.devicesRoutes.groups.put("lena", new LinkedHashMap<>(Map.of("7", "Hall")));
        // 105 devices bound to lena in group "7" are added to standIns.devices without being
        // started, and stop() drops them again.
        for (int i = 0; i < 105; i++) { // devices bound elsewhere, in the group
            Device d = new Device("127.0.1." + i, "B" + i, "BB:00:00:00:00:" + i, 2020, 120, true, Files.createTempDirectory("d").toFile());
            d.state.put("AdvertisersCode", cloud.user("lena").idAdvertiser);
            d.state.put("ssid", "Home");
            d.state.put("groupId", "7");
            standIns.devices.add(d);
        }
        for (int i = 0; i < 45; i++) cloud.playLists.computeIfAbsent(K65, k -> new LinkedHashMap<>()).put("f" + i + ".mp4", 1);
        openInternetTab();
        row(R.id.groupRecyclerview, string(R.string.group_name) + "Hall").performClick();
        RecyclerView groupList = app.advance(100).findViewById(R.id.mRecyclerView);
        // The group screen loads 100 devices first, and loading more brings the other 5.
        assertTrue(AppRunner.waitUntil(() -> groupList.getAdapter().getItemCount() == 100, 5000));
        ((SmartRefreshLayout) app.current.findViewById(R.id.mSmartRefreshLayout)).autoLoadMore();
        assertTrue(AppRunner.waitUntil(() -> groupList.getAdapter().getItemCount() == 105, 5000));

        openDevice("A1").findViewById(R.id.rlUpdateDisplay).performClick();
        RecyclerView files = app.advance(100).findViewById(R.id.mRecyclerView);
        // The play list likewise shows 40 of the 45 files first, then the other 5 after loading
        // more.
        assertTrue(AppRunner.waitUntil(() -> files.getAdapter().getItemCount() == 40, 5000));
        ((SmartRefreshLayout) app.current.findViewById(R.id.mSmartRefreshLayout)).autoLoadMore();
        assertTrue(AppRunner.waitUntil(() -> files.getAdapter().getItemCount() == 45, 5000));
    }

    @Test
    public void sessionLossOnTheseScreensLogsOut() throws Exception {
        bind(k65);
        InternetDeviceActivity device = openDevice("A1");
        // With the session gone, the power tap makes the app clear the saved account and open
        // LoginActivity, and the device's Power stays "1".
        cloud.sessions.remove("lena"); // the session ended elsewhere
        device.findViewById(R.id.svPower).performClick();
        assertTrue(AppRunner.waitUntil(() -> sp.getString("account").isEmpty(), 5000));
        assertEquals(LoginActivity.class, app.advance(100).getClass());
        assertEquals("1", k65.get("Power"));

        sp.putString("account", "lena"); // logged in again, and the session gone again when the play list opens
        app.current = device;
        device.findViewById(R.id.rlUpdateDisplay).performClick();
        app.advance(100);
        assertTrue(AppRunner.waitUntil(() -> sp.getString("account").isEmpty(), 5000));
        // The play list's own request reached the server, so the logout came from that screen's
        // call.
        assertTrue(cloud.received.contains("/User/PlayList2"));
    }
}
