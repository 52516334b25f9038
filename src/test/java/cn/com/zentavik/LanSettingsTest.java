package cn.com.zentavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import androidx.recyclerview.widget.RecyclerView;
import cn.com.zentavik.ui.activity.AngleCalibrationActivity;
import cn.com.zentavik.ui.activity.DeviceActivity;
import cn.com.zentavik.ui.activity.DeviceControlActivity;
import cn.com.zentavik.ui.activity.DeviceSettingActivity;
import cn.com.zentavik.ui.activity.LightGrowActivity;
import cn.com.zentavik.ui.activity.PlayModeActivity;
import cn.com.zentavik.ui.activity.TestWifiActivity;
import cn.com.zentavik.ui.activity.TimeSwitchActivity;
import cn.com.zentavik.ui.activity.WifiActivity;
import cn.com.zentavik.utils.UserSPUtils;
import cn.com.zentavik.views.SwitchView;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.Cloud;
import standin.Device;
import standin.StandIns;

/** The LAN settings jobs (C3-C9, A3) from the app's start against two stand-in devices: Q1 a q50, A2 a z5s. */
@RunWith(RobolectricTestRunner.class)
public class LanSettingsTest {
    /**
     * Started in startDevices and stopped in stopDevices; it also starts the cloud server that
     * loggedIn registers accounts on.
     */
    private StandIns devices;
    private Device q1, a2;
    @org.junit.Rule
    public final AppRunner app = new AppRunner();

    @Before
    public void startDevices() throws Exception {
        // A new temporary directory for each test, so no device data left by an earlier test is
        // read back.
        File data = Files.createTempDirectory("devices").toFile();
        File list = new File(data, "devices.txt");
        // One line per device: address, name, MAC address and further fields; the factory test
        // reads the 2026 and 120 back as the version text "120-2026" and the MAC as the state
        // text.
        Files.write(list.toPath(), ("127.0.0.2 Q1 AA:BB:CC:00:00:02 2026 120 1\n"
                + "127.0.0.3 A2 AA:BB:CC:00:00:03 2020 120 1\n").getBytes());
        devices = new StandIns(list, data).start();
        q1 = devices.device("127.0.0.2");
        a2 = devices.device("127.0.0.3");
        // Cleared before launch so no saved account turns on auto-login; loggedIn saves one again
        // when a test needs it.
        UserSPUtils.INSTANCE.logout();
    }

    @After
    public void stopDevices() throws Exception {
        devices.stop();
        UserSPUtils.INSTANCE.logout();
    }

    private RecyclerView startOnLanTab(String wifiIp, int expected) throws Exception {
        AppRunner.setWifiAddress(wifiIp);
        app.launch();
        app.advance(1100);
        RecyclerView list = app.current.findViewById(R.id.recyclerview);
        // The failure message joins row count, visibility, Q1's received frames and every visible
        // text, so a timeout shows how far discovery got; up to 15 s is allowed.
        assertTrue(list.getAdapter().getItemCount() + " " + list.isShown() + q1.received + app.visibleTexts(),
                AppRunner.waitUntil(() -> list.getAdapter().getItemCount() == expected && list.isShown(), 15000));
        // A RecyclerView only makes row views during layout; without this, getChildCount stays 0
        // and openDevicePage has nothing to click.
        layout(list);
        return list;
    }

    private static void layout(View v) {
        // Width exactly 1080 px and height at most 1920 px, enough for every row of these short
        // lists to be laid out and reached through getChildAt.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, 1920);
    }

    /** The LAN tab's row of the named device, then its device page. */
    private void openDevicePage(RecyclerView list, String name) {
        // Clicks every row whose name contains the text, so a longer name holding it matches too;
        // if no row matches, the check after the loop fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tvName)).getText().toString().contains(name)) row.performClick();
        }
        assertEquals(DeviceActivity.class, app.advance(100).getClass());
    }

    /** Taps the row or button with this id and follows the screen it opens. */
    private Activity open(int id, Class<?> expected) {
        app.current.findViewById(id).performClick();
        // Fails unless, after 100 ms, the screen advance returns is of the expected class;
        // returning it lets a test keep a handle on it for later.
        Activity a = app.advance(100);
        assertEquals(expected, a.getClass());
        return a;
    }

    /** The device page's "Device settings", once it has read the device (the last read is 0x79 or 0x2d). */
    private Activity openSettings(Device first, String lastRead) throws Exception {
        Activity settings = open(R.id.rlSetting, DeviceSettingActivity.class);
        // Opening settings makes the app read the device; once the device has logged lastRead, the
        // values the page shows have been asked for.
        assertTrue(AppRunner.waitUntil(() -> first.received.toString().contains(lastRead), 5000));
        // The condition never holds, so this only lets 500 ms pass for the last reply to reach the
        // page before any tap.
        AppRunner.waitUntil(() -> false, 500);
        return settings;
    }

    private <T extends View> T view(int id) {
        // Searches app.current only; after opening a sub-screen, a test must set app.current back
        // before looking up views of an earlier screen.
        return app.current.findViewById(id);
    }

    private static boolean toast(int id) {
        // Compares with the latest toast only, so each check must come straight after the action
        // that should raise it.
        return RuntimeEnvironment.getApplication().getString(id).equals(ShadowToast.getTextOfLatestToast());
    }

    private void yesInDialog() {
        app.byText(true, app.current.getString(R.string.yes)).performClick();
    }

    @Test
    public void settingsPageShowsAndChangesTheDeviceAndOpensItsScreens() throws Exception {
        // Set before launch, so the three switches can only start opened if the page took them
        // from the device's reply.
        q1.state.put("BTswitch", "1");
        q1.state.put("TestMode", "1");
        q1.state.put("uploadMode", "1");
        openDevicePage(startOnLanTab("192.168.10.5", 1), "Q1");
        Activity settings = openSettings(q1, "0x2d");
        SwitchView blue = view(R.id.svBlue), test = view(R.id.svTestModel), quick = view(R.id.svQuickly);
        assertTrue(AppRunner.waitUntil(() -> blue.isOpened() && test.isOpened() && quick.isOpened(), 5000));
        blue.performClick();
        // Turning Bluetooth off must both store 0 and be followed by a frame logged as "0x13
        // save".
        assertTrue(AppRunner.waitUntil(() -> "0".equals(q1.get("BTswitch")) && q1.received.contains("0x13 save"), 5000));
        test.performClick();
        assertTrue(AppRunner.waitUntil(() -> "0".equals(q1.get("TestMode")), 5000));
        quick.performClick();
        assertTrue(AppRunner.waitUntil(() -> "0".equals(q1.get("uploadMode")) && !quick.isOpened(), 5000));

        view(R.id.rlWifiName).performClick();
        AppRunner.typeInDialog("HoloAP");
        yesInDialog();
        assertTrue(AppRunner.waitUntil(() -> "HoloAP".equals(q1.get("wifiname")), 5000));
        // An accepted name change opens a further dialog with a "no" button; answering no keeps
        // the test on the settings page for the password change.
        assertTrue(AppRunner.waitUntil(() -> app.byText(true, app.current.getString(R.string.no)) != null
                && ShadowDialog.getLatestDialog().isShowing(), 5000)); // the restart prompt
        app.byText(true, app.current.getString(R.string.no)).performClick();
        view(R.id.rlWifiPsw).performClick();
        AppRunner.typeInDialog("secret12");
        yesInDialog();
        assertTrue(AppRunner.waitUntil(() -> "secret12".equals(q1.get("wifipass")), 5000));
        view(R.id.svPower).performClick();
        assertTrue(AppRunner.waitUntil(() -> "0".equals(q1.get("Power")), 5000));

        // Each pair is a settings row and the screen it must start; rlControlAngle and rlBlue both
        // lead to DeviceControlActivity.
        Object[][] links = {{R.id.rlControlLight, LightGrowActivity.class}, {R.id.rlControlAngle, DeviceControlActivity.class},
                {R.id.rlBlue, DeviceControlActivity.class}, {R.id.rlPlayMode, PlayModeActivity.class}, {R.id.rlTimeSwitch, TimeSwitchActivity.class}};
        for (Object[] link : links) {
            settings.findViewById((Integer) link[0]).performClick();
            // getNextStartedActivity takes the intent off the queue, so each pass checks the
            // intent its own row started, including Q1's address passed as "ip".
            Intent started = shadowOf(settings).getNextStartedActivity();
            assertEquals(((Class<?>) link[1]).getName(), started.getComponent().getClassName());
            assertEquals("127.0.0.2", started.getStringExtra("ip"));
        }
    }

    @Test
    public void settingsPageForSeveralDevicesChangesEach() throws Exception {
        startOnLanTab("127.0.0.1", 2);
        view(R.id.tvAllSelect).performClick();
        view(R.id.tvSure).performClick();
        assertEquals(DeviceActivity.class, app.advance(100).getClass());
        open(R.id.rlSetting, DeviceSettingActivity.class);
        // The read may be logged by either device, so the two logs are joined before the search.
        assertTrue(AppRunner.waitUntil(() -> (q1.received + "" + a2.received).contains("0x79"), 5000));
        AppRunner.waitUntil(() -> false, 1000);
        view(R.id.svBlue).performClick();
        // One tap on the switch must reach every selected device, leaving BTswitch at 1 on both Q1
        // and A2.
        assertTrue(AppRunner.waitUntil(() -> "1".equals(q1.get("BTswitch")) && "1".equals(a2.get("BTswitch")), 5000));
    }

    @Test
    public void settingsPageRefusesBadWifiValuesAndTestModeWhenOff() throws Exception {
        openDevicePage(startOnLanTab("192.168.10.5", 1), "Q1");
        openSettings(q1, "0x2d");
        view(R.id.rlWifiName).performClick();
        AppRunner.typeInDialog("Hall#1"); // a special character
        yesInDialog();
        // The "#" in the name is refused with the no_special_text toast.
        assertTrue(toast(R.string.no_special_text));
        view(R.id.rlWifiName).performClick();
        // 32 ASCII characters are 32 UTF-8 bytes; together with the 31-byte name accepted below,
        // this puts the limit at 31 bytes.
        AppRunner.typeInDialog("ABCDEFGHIJKLMNOPQRSTUVWXYZ012345"); // 32 bytes
        yesInDialog();
        assertTrue(toast(R.string.wifiname_leng));
        // Passwords of 7 and of 16 characters are both refused with the same toast, while
        // secret12, of 8 characters, is accepted in the first test.
        for (String pw : new String[] {"short7!", "sixteen-chars-pw"}) { // 7 and 16 characters
            view(R.id.rlWifiPsw).performClick();
            AppRunner.typeInDialog(pw);
            yesInDialog();
            assertTrue(toast(R.string.Check_cipher));
        }
        view(R.id.rlWifiName).performClick();
        AppRunner.typeInDialog("ABCDEFGHIJKLMNOPQRSTUVWXYZ01234"); // 31 bytes: taken
        yesInDialog();
        assertTrue(AppRunner.waitUntil(() -> "ABCDEFGHIJKLMNOPQRSTUVWXYZ01234".equals(q1.get("wifiname")), 5000));
        // No password frame went out, so none of the refused passwords reached the device.
        assertFalse(q1.received.toString().contains("wifipass"));

        view(R.id.svPower).performClick();
        assertTrue(AppRunner.waitUntil(() -> "0".equals(q1.get("Power")), 5000));
        SwitchView test = view(R.id.svTestModel);
        // With power off, the test-mode switch is refused with a toast, stays closed, and after a
        // 500 ms pause no TestMode=1 frame has been logged.
        test.performClick();
        assertTrue(toast(R.string.device_off_no_operated));
        assertFalse(test.isOpened());
        AppRunner.waitUntil(() -> false, 500);
        assertFalse(q1.received.toString().contains("TestMode=1"));
    }

    @Test
    public void controlScreenReadsAndStepsBrightnessAngleAndVolume() throws Exception {
        // The bar shows device brightness divided by 2.55: 102 / 2.55 = 40.
        a2.state.put("Luminance", "102");
        a2.state.put("Angle", "270");
        a2.state.put("volume", "30");
        openDevicePage(startOnLanTab("127.0.0.1", 2), "A2");
        Activity settings = openSettings(a2, "0x79");

        open(R.id.rlControlLight, DeviceControlActivity.class);
        SeekBar bar = view(R.id.seekBar);
        assertTrue(AppRunner.waitUntil(() -> bar.getProgress() == 40, 5000)); // 102 / 2.55
        view(R.id.ivIncrease).performClick();
        // Increase moves the bar to 41 and sends 41 × 2.55 = 104.55, which arrives as 105, so the
        // value is rounded.
        assertTrue(AppRunner.waitUntil(() -> "105".equals(a2.get("Luminance")), 5000)); // 41 * 2.55
        AppRunner.waitUntil(() -> false, 500);
        view(R.id.ivReduce).performClick();
        AppRunner.waitUntil(() -> false, 500);
        // Two steps down from 41 leave 39, and 39 × 2.55 = 99.45 arrives as 99; the pause between
        // taps lets the first frame go out before the second.
        view(R.id.ivReduce).performClick();
        assertTrue(AppRunner.waitUntil(() -> "99".equals(a2.get("Luminance")) && bar.getProgress() == 39, 5000));

        // Back to the settings page, so open clicks the settings row and not a view of the
        // brightness screen.
        app.current = settings;
        open(R.id.rlControlAngle, DeviceControlActivity.class);
        SeekBar angle = view(R.id.seekBar);
        // The bar is 180 away from the device angle: 270 shows 90, one step up sends 271, and
        // reset sends 0, shown as 180.
        assertTrue(AppRunner.waitUntil(() -> angle.getProgress() == 90, 5000)); // device 270 is progress 90
        view(R.id.ivIncrease).performClick();
        assertTrue(AppRunner.waitUntil(() -> "271".equals(a2.get("Angle")), 5000));
        AppRunner.waitUntil(() -> false, 500);
        view(R.id.tvReset).performClick();
        assertTrue(AppRunner.waitUntil(() -> "0".equals(a2.get("Angle")) && angle.getProgress() == 180, 5000));

        app.current = settings;
        open(R.id.rlBlue, DeviceControlActivity.class);
        SeekBar volume = view(R.id.seekBar);
        // Volume is not scaled: 30 shows as 30 and one step down sends 29.
        assertTrue(AppRunner.waitUntil(() -> volume.getProgress() == 30, 5000));
        view(R.id.ivReduce).performClick();
        assertTrue(AppRunner.waitUntil(() -> "29".equals(a2.get("volume")), 5000));
    }

    @Test
    public void brightnessGainAndSuperMode() throws Exception {
        // 150 is above the bar's top of 100, so the page must open in super mode with the bar at
        // 100 and 150 in the value text.
        q1.state.put("BrightnessGain", "150");
        openDevicePage(startOnLanTab("192.168.10.5", 1), "Q1");
        openSettings(q1, "0x2d");
        open(R.id.rlControlLight, LightGrowActivity.class);
        SwitchView superMode = view(R.id.superSwitch);
        SeekBar bar = view(R.id.seekBar);
        assertTrue(AppRunner.waitUntil(() -> superMode.isOpened() && bar.getProgress() == 100, 5000));
        assertEquals("150", ((TextView) view(R.id.tvCurrentValue)).getText().toString());
        superMode.performClick();
        // Leaving super mode sends 100; one step down then sends 90, so a step on this screen is
        // 10.
        assertTrue(AppRunner.waitUntil(() -> "100".equals(q1.get("BrightnessGain")) && !superMode.isOpened(), 5000));
        view(R.id.ivReduce).performClick();
        assertTrue(AppRunner.waitUntil(() -> "90".equals(q1.get("BrightnessGain")) && bar.getProgress() == 90, 5000));
        superMode.performClick();
        // Turning super mode on again sends 150 back.
        assertTrue(AppRunner.waitUntil(() -> "150".equals(q1.get("BrightnessGain")) && superMode.isOpened(), 5000));
    }

    @Test
    public void playModeSingleOrSplicingWithGroup() throws Exception {
        // PlayMode 1 must show the splicing text, with Class 3 as its group.
        q1.state.put("PlayMode", "1");
        q1.state.put("Class", "3");
        openDevicePage(startOnLanTab("192.168.10.5", 1), "Q1");
        openSettings(q1, "0x2d");
        open(R.id.rlPlayMode, PlayModeActivity.class);
        TextView mode = view(R.id.tvCurrentMode);
        String splicing = app.current.getString(R.string.splicing_play_mode);
        assertTrue(AppRunner.waitUntil(() -> splicing.equals(mode.getText().toString()), 5000));
        view(R.id.tvSingleMode).performClick();
        // Single mode sets both fields to 0, yet going back to splicing sends Class 3 again, so
        // the page keeps the group it read earlier.
        assertTrue(AppRunner.waitUntil(() -> "0".equals(q1.get("PlayMode")) && "0".equals(q1.get("Class")), 5000));
        assertEquals(app.current.getString(R.string.single_play_mode), mode.getText().toString());
        view(R.id.tvSplicingMode).performClick();
        assertTrue(AppRunner.waitUntil(() -> "1".equals(q1.get("PlayMode")) && "3".equals(q1.get("Class")), 5000));
        RecyclerView groups = view(R.id.mRecyclerView);
        layout(groups);
        // Groups are listed in order from A, so the sixth row, index 5, is F and sends Class 5.
        groups.getChildAt(5).performClick(); // group F
        assertTrue(AppRunner.waitUntil(() -> "5".equals(q1.get("Class")), 5000));
    }

    /** Picks a day and time in the timer's date dialog and confirms. */
    private static void pick(Calendar c) {
        // Works on the latest dialog, so the date dialog must already be open; months are 0-based
        // in both Calendar and DatePicker, so the month passes straight through.
        Dialog d = ShadowDialog.getLatestDialog();
        DatePicker date = find(d.getWindow().getDecorView(), DatePicker.class);
        TimePicker time = find(d.getWindow().getDecorView(), TimePicker.class);
        date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        time.setHour(c.get(Calendar.HOUR_OF_DAY));
        time.setMinute(c.get(Calendar.MINUTE));
        d.findViewById(R.id.tvConfirm).performClick();
    }

    @SuppressWarnings("unchecked")
    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return (T) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T f = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static Calendar tomorrowAt(int hour) {
        // Local time, one day ahead, at hour:00:00.000, so two calls on the same day give the same
        // second.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    @Test
    public void timerWithOnlyAnOffTimeShowsIt() throws Exception {
        // Times go to the device as Unix seconds: milliseconds divided by 1000.
        long off = tomorrowAt(23).getTimeInMillis() / 1000;
        q1.state.put("PowerOn", ""); // unset
        q1.state.put("PowerOff", "" + off);
        openDevicePage(startOnLanTab("192.168.10.5", 1), "Q1");
        openSettings(q1, "0x2d");
        open(R.id.rlTimeSwitch, TimeSwitchActivity.class);
        // The expected text comes from the app's own formatter, so the check holds whatever
        // pattern it uses.
        String shown = cn.com.zentavik.utils.DateUtil.timeStamp2Date("" + off, "");
        assertTrue(AppRunner.waitUntil(() -> shown.equals(((TextView) view(R.id.tvEndDate)).getText().toString()), 5000));
        assertTrue(((SwitchView) view(R.id.svPower)).isOpened());
    }

    @Test
    public void timerReadsSetsAndRefusesTimes() throws Exception {
        long on = tomorrowAt(6).getTimeInMillis() / 1000, off = tomorrowAt(23).getTimeInMillis() / 1000;
        q1.state.put("PowerOn", "" + on);
        q1.state.put("PowerOff", "" + off);
        openDevicePage(startOnLanTab("192.168.10.5", 1), "Q1");
        openSettings(q1, "0x2d");
        open(R.id.rlTimeSwitch, TimeSwitchActivity.class);
        TextView start = view(R.id.tvStartDate);
        String shown = cn.com.zentavik.utils.DateUtil.timeStamp2Date("" + on, "");
        assertTrue(AppRunner.waitUntil(() -> shown.equals(start.getText().toString()), 5000));
        // Both times set means the power switch shows opened.
        assertTrue(((SwitchView) view(R.id.svPower)).isOpened());

        start.performClick();
        pick(tomorrowAt(8));
        view(R.id.tvEndDate).performClick();
        pick(tomorrowAt(20));
        // Confirm sends both picked times as seconds, 8:00 and 20:00 tomorrow.
        view(R.id.btConfirm).performClick();
        assertTrue(AppRunner.waitUntil(() -> ("" + tomorrowAt(8).getTimeInMillis() / 1000).equals(q1.get("PowerOn"))
                && ("" + tomorrowAt(20).getTimeInMillis() / 1000).equals(q1.get("PowerOff")), 5000));

        // The frame count is kept so the two refused settings below can be shown to send nothing.
        int sent = q1.received.size();
        view(R.id.tvEndDate).performClick();
        // 7:00 is before the 8:00 start set above, so confirm is refused with
        // end_time_more_start_time.
        pick(tomorrowAt(7)); // off before on
        view(R.id.btConfirm).performClick();
        assertTrue(toast(R.string.end_time_more_start_time));
        Calendar past = Calendar.getInstance();
        past.add(Calendar.DAY_OF_MONTH, -1);
        start.performClick();
        // A start one day back is refused even with a valid end.
        pick(past); // on in the past
        view(R.id.tvEndDate).performClick();
        pick(tomorrowAt(20));
        view(R.id.btConfirm).performClick();
        assertTrue(toast(R.string.start_time_more_current_time));
        AppRunner.waitUntil(() -> false, 500);
        // After a 500 ms pause the log has not grown.
        assertEquals(sent, q1.received.size());
    }

    /** An account made on the cloud stand-in, remembered so the app logs in on start. */
    private Cloud loggedIn(String name) throws Exception {
        // Registers the account with a form POST; reading the whole response makes the request
        // finish before the app launches.
        Cloud cloud = devices.startCloud();
        String form = "userName=" + name + "&password=secret1&phonenumber=5550100&email=" + name + "%40example.com&passwordQuestion=Pet&passwordAnswer=Rex";
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Cloud.PORT + "/User/reg_advertisers2").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        c.getInputStream().readAllBytes();
        UserSPUtils.INSTANCE.putString("account", name);
        UserSPUtils.INSTANCE.putString("psw", "secret1");
        UserSPUtils.INSTANCE.putBoolean("isAutoLogin", true);
        // Location permissions are granted and one router, Home, is offered before launch;
        // pickRouter then finds Home as the first network.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        AppRunner.setRouters("Home");
        return cloud;
    }

    /** The router list's first network, picked from the Wi-Fi name's drop-down. */
    private void pickRouter() {
        view(R.id.tvWifiName).performClick();
        // The drop-down is a popup window outside the activity's views, so its list is found
        // through the application's latest popup and laid out before the click.
        RecyclerView routers = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), RecyclerView.class);
        layout(routers);
        routers.getChildAt(0).performClick();
    }

    @Test
    public void bindToAccountJoinsTheRouterAndRemembersIt() throws Exception {
        Cloud cloud = loggedIn("alice");
        RecyclerView list = startOnLanTab("192.168.10.5", 1);
        Activity main = app.current;
        openDevicePage(list, "Q1");
        // Waits until the login has stored AdvertiserCod, before the binding starts.
        assertTrue(AppRunner.waitUntil(() -> !UserSPUtils.INSTANCE.getString("AdvertiserCod").isEmpty(), 5000));
        Activity device = app.current;
        WifiActivity wifi = (WifiActivity) open(R.id.rlConnect, WifiActivity.class);
        pickRouter();
        ((TextView) view(R.id.etWifiPsw)).setText("12345678");
        // The save switch is turned on, so reopening the Wi-Fi page at the end must fill in name
        // and password again.
        view(R.id.svSaveWifi).performClick();
        view(R.id.btConnect).performClick();
        yesInDialog();
        // Connecting sends ssid Home, the account's idAdvertiser as AdvertisersCode, the typed
        // password and encry 2, and closes the Wi-Fi page.
        assertTrue(AppRunner.waitUntil(() -> "Home".equals(q1.get("ssid")) && wifi.isFinishing(), 5000));
        assertEquals(cloud.user("alice").idAdvertiser, q1.get("AdvertisersCode"));
        assertEquals("12345678", q1.get("pass"));
        assertEquals("2", q1.get("encry"));
        app.current = main;
        // The Internet tab must then list Q1 under the account.
        view(R.id.rbInternet).performClick();
        assertTrue(AppRunner.waitUntil(() -> app.visibleTexts().contains("Q1"), 5000));

        app.current = device;
        open(R.id.rlConnect, WifiActivity.class);
        assertEquals("Home", ((TextView) view(R.id.tvWifiName)).getText().toString());
        assertEquals("12345678", ((TextView) view(R.id.etWifiPsw)).getText().toString());
    }

    @Test
    public void bindRefusesAnEmptyRouterName() throws Exception {
        loggedIn("bob");
        openDevicePage(startOnLanTab("192.168.10.5", 1), "Q1");
        assertTrue(AppRunner.waitUntil(() -> !UserSPUtils.INSTANCE.getString("AdvertiserCod").isEmpty(), 5000));
        open(R.id.rlConnect, WifiActivity.class);
        view(R.id.btConnect).performClick();
        yesInDialog();
        // With no router picked, confirming raises the wifi_name toast and no frame logged as 0x64
        // goes out.
        assertTrue(AppRunner.waitUntil(() -> toast(R.string.wifi_name), 5000));
        assertFalse(q1.received.toString().contains("0x64"));
    }

    @Test
    public void angleCalibrationSendsTheImageRotatesAlignsAndSelects() throws Exception {
        openDevicePage(startOnLanTab("192.168.10.5", 1), "Q1");
        open(R.id.rlAngleCalibration, AngleCalibrationActivity.class);
        // Opening calibration alone sets align to 1 on the device.
        assertTrue(AppRunner.waitUntil(() -> "1".equals(q1.get("align")), 5000));
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // A crash on another thread goes to this handler instead of failing silently; the old
        // handler is put back in finally so later tests keep it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            view(R.id.ivIncrease).performClick(); // no device is selected yet: nothing is sent
            Thread.sleep(500);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertNull(crash[0]);
        RecyclerView grid = view(R.id.mRecyclerView);
        layout(grid);
        grid.getChildAt(0).performClick();
        assertTrue(AppRunner.waitUntil(() -> "1".equals(q1.get("selected")), 5000));
        SeekBar bar = view(R.id.seekBar);
        // Progress 180 stands for device angle 0, so one step up sends angle 1.
        assertTrue(AppRunner.waitUntil(() -> bar.getProgress() == 180, 5000)); // device angle 0
        view(R.id.ivIncrease).performClick(); // progress 181 is device angle 1
        assertTrue(AppRunner.waitUntil(() -> "1".equals(q1.get("Angle")), 5000));
        TextView info = view(R.id.tvInfo);
        // The info text shows the device name and the bar's progress, 181, not the device angle 1.
        assertTrue(AppRunner.waitUntil(() -> info.getText().toString().equals("Q1  181°"), 5000));
        view(R.id.tvSend).performClick();
        // Sending stores exactly one file on the device's card and sets DisplayImageId to its
        // name; up to 10 s is allowed.
        assertTrue(AppRunner.waitUntil(() -> q1.get("DisplayImageId").length() > 0 && q1.sdCard.list().length == 1, 10000));
        assertEquals(q1.sdCard.list()[0], q1.get("DisplayImageId"));
    }

    @Test
    public void factoryWifiTestReadsTheDeviceAndPingsIt() throws Exception {
        // Opens the choice screen directly instead of the LAN tab; the values checked are Q1's
        // fields from devices.txt.
        app.start("cn.com.zentavik.ui.activity.ChooseActivity");
        app.current.findViewById(R.id.btWifi).performClick();
        assertEquals(TestWifiActivity.class, app.advance(100).getClass());
        TextView version = view(R.id.tvVersion);
        assertTrue(AppRunner.waitUntil(() -> "120-2026".equals(version.getText().toString()), 5000));
        assertEquals("AA:BB:CC:00:00:02", ((TextView) view(R.id.tvState)).getText().toString());
        view(R.id.btStart).performClick();
        TextView result = view(R.id.tvResult);
        // The ping run gets up to 30 s; its output must then report 10 received.
        assertTrue(AppRunner.waitUntil(() -> "结果：通过".equals(result.getText().toString()), 30000));
        assertTrue(((TextView) view(R.id.tvPing)).getText().toString().contains("10 received"));
    }
}
