/*
 * Drives the app's LAN tab from the launcher against the devices listed in stubs/devices.txt.
 * Before each test a StandIns is started on a fresh temporary data folder, and after it
 * StandIns.stop() shuts the devices down, so no device state carries from one test to the next.
 * startOnLanTab sets the phone's Wi-Fi address first, because that address decides which devices
 * the app's search reaches, and then waits for the expected number of rows. Each test then taps
 * views and checks what the device recorded through its state map, get() and received log.
 */
package cn.com.zentavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import cn.com.zentavik.ui.activity.AngleCalibrationActivity;
import cn.com.zentavik.ui.activity.DeviceActivity;
import cn.com.zentavik.ui.activity.DeviceSettingActivity;
import cn.com.zentavik.ui.activity.LocalVideoPjListActivity;
import cn.com.zentavik.views.SwitchView;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import standin.Device;
import standin.StandIns;

/** The LAN jobs (find devices, control them) from the app's start against the stand-in devices of stubs/devices.txt. */
@RunWith(RobolectricTestRunner.class)
public class DeviceLanTest {
    /**
     * Started in startDevices and stopped in stopDevices; every device lookup by address in the
     * tests goes through it.
     */
    private StandIns devices;
    @org.junit.Rule
    public final AppRunner app = new AppRunner();

    @Before
    public void startDevices() throws Exception {
        // A new temporary folder each time, so files one test writes, such as those on a device's
        // SD card, are not seen by the next.
        File data = Files.createTempDirectory("devices").toFile();
        devices = new StandIns(new File("stubs/devices.txt"), data).start();
    }

    @After
    public void stopDevices() throws Exception {
        devices.stop();
    }

    private RecyclerView startOnLanTab(String wifiIp, int expected) throws Exception {
        AppRunner.setWifiAddress(wifiIp);
        app.launch();
        app.advance(1100);
        RecyclerView list = app.current.findViewById(R.id.recyclerview);
        // On timeout the message gives the row count, the list's visibility, what A1's device
        // received and the visible texts, which tells a slow search apart from a wrong one.
        assertTrue(list.getAdapter().getItemCount() + " " + list.isShown() + " " + devices.device("127.0.0.2").received + app.visibleTexts(),
                AppRunner.waitUntil(() -> list.getAdapter().getItemCount() == expected && list.isShown(), 15000));
        // Measuring and laying out the list makes it bind its rows; getChildAt below relies on
        // those bound rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void sweepListsDevicesAndOpensTheSelection() throws Exception {
        // Both names must appear after the first sweep. One device is then renamed behind the
        // app's back, so the new name can only show up through another pull to refresh, with the
        // count still at two.
        RecyclerView list = startOnLanTab("127.0.0.1", 2);
        assertTrue(app.visibleTexts().toString().contains("A1"));
        assertTrue(app.visibleTexts().toString().contains("A2"));
        devices.device("127.0.0.3").state.put("DeviceName", "B2"); // renamed meanwhile: a pull to refresh shows it
        com.scwang.smart.refresh.layout.SmartRefreshLayout srl = app.current.findViewById(R.id.mSmartRefreshLayout);
        // autoRefresh returns false while a refresh is still running, so it is retried until one
        // starts.
        assertTrue(AppRunner.waitUntil(srl::autoRefresh, 5000)); // once the first sweep's refresh has settled
        assertTrue(devices.device("127.0.0.3").received + " " + app.visibleTexts(), AppRunner.waitUntil(() -> app.visibleTexts().toString().contains("B2") && list.getAdapter().getItemCount() == 2, 15000));

        // Selecting all and confirming must start DeviceActivity with both addresses in the ip
        // extra, joined by commas, which the split counts as two parts.
        app.current.findViewById(R.id.tvAllSelect).performClick();
        app.current.findViewById(R.id.tvSure).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(DeviceActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getStringExtra("ip").split(",").length);
    }

    @Test
    public void singleModeRowSwitchesPowerAndFormatsSd() throws Exception {
        // A phone on the device's hotspot network: the app calls device.hotspot.ip (127.0.0.2).
        Device a1 = devices.device("127.0.0.2");
        // Power starts at "0", so the row's switch must read closed.
        a1.state.put("Power", "0");
        a1.state.put("DisplayImageId", "Power.mp4"); // a file name is no power value
        RecyclerView list = startOnLanTab("192.168.10.5", 1);
        View row = list.getChildAt(0);
        assertFalse(((SwitchView) row.findViewById(R.id.svPower)).isOpened());
        // Each tap flips the device's Power and shows the matching toast; the second tap must
        // bring it back to "0" and show shutDown.
        row.findViewById(R.id.svPower).performClick();
        assertTrue(AppRunner.waitUntil(() -> "1".equals(a1.get("Power")), 5000));
        String on = app.current.getString(R.string.turnOn);
        assertTrue(AppRunner.waitUntil(() -> on.equals(ShadowToast.getTextOfLatestToast()), 5000));
        row.findViewById(R.id.svPower).performClick();
        assertTrue(AppRunner.waitUntil(() -> "0".equals(a1.get("Power")), 5000));
        String off = app.current.getString(R.string.shutDown);
        assertTrue(AppRunner.waitUntil(() -> off.equals(ShadowToast.getTextOfLatestToast()), 5000));

        // A one-byte file on the SD card, so an empty listing afterwards proves the format reached
        // the device.
        Files.write(new File(a1.sdCard, "clip.mp4").toPath(), new byte[] {1});
        row.findViewById(R.id.tvFormatSD).performClick();
        // The format asks for confirmation first; the yes button is looked up by its text among
        // the dialogs.
        app.byText(true, RuntimeEnvironment.getApplication().getString(R.string.yes)).performClick();
        assertTrue(a1.received.toString(), AppRunner.waitUntil(() -> a1.sdCard.list().length == 0, 5000));
    }

    @Test
    public void devicePageRenamesAndRefusesBadNames() throws Exception {
        // The one device found on the hotspot network is opened by tapping its row.
        RecyclerView list = startOnLanTab("192.168.10.5", 1);
        Device a1 = devices.device("127.0.0.2");
        list.getChildAt(0).performClick();
        app.advance(100);
        assertEquals(DeviceActivity.class, app.current.getClass());

        app.current.findViewById(R.id.dtvNikeName).performClick();
        // An empty name must be refused with the name_null toast; the same dialog then takes a
        // valid name, which must reach the device as DeviceName.
        AppRunner.typeInDialog("");
        app.byText(true, app.current.getString(R.string.yes)).performClick();
        assertEquals(app.current.getString(R.string.name_null), ShadowToast.getTextOfLatestToast());
        AppRunner.typeInDialog("Hall-7");
        app.byText(true, app.current.getString(R.string.yes)).performClick();
        assertTrue(AppRunner.waitUntil(() -> "Hall-7".equals(a1.get("DeviceName")), 5000));
    }

    /**
     * Clicks every row whose name contains name, not just the first one, then expects
     * DeviceActivity; a name that matches no row fails on the class check.
     */
    private void openDevicePage(RecyclerView list, String name) throws Exception {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((android.widget.TextView) row.findViewById(R.id.tvName)).getText().toString().contains(name)) row.performClick();
        }
        app.advance(100);
        assertEquals(DeviceActivity.class, app.current.getClass());
    }

    @Test
    public void devicePageSetsTheDeviceWifiNameThenRestarts() throws Exception {
        // A second list with one more device, started on its own data folder, so the sweep finds
        // three devices and the page can be opened for the extra one by its name.
        File data = Files.createTempDirectory("old").toFile();
        File list = new File(data, "devices.txt");
        Files.write(list.toPath(), "127.0.0.4 OLD AA:BB:CC:00:00:04 200 100 1\n".getBytes());
        StandIns old = new StandIns(list, data).start();
        try {
            openDevicePage(startOnLanTab("127.0.0.1", 3), "OLD");
            Device d = old.device("127.0.0.4");
            // Setting the Wi-Fi name must write wifiname on the device; the app then offers a
            // restart in a second dialog, which the next wait checks is showing before yes is
            // tapped.
            app.current.findViewById(R.id.rlSetWifiName).performClick();
            AppRunner.typeInDialog("HoloAP");
            app.byText(true, app.current.getString(R.string.yes)).performClick();
            assertTrue(AppRunner.waitUntil(() -> "HoloAP".equals(d.get("wifiname")), 5000));
            assertTrue(AppRunner.waitUntil(() -> app.byText(true, app.current.getString(R.string.yes)) != null
                    && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(), 5000));
            app.byText(true, app.current.getString(R.string.yes)).performClick();
            assertTrue(AppRunner.waitUntil(() -> "1".equals(d.get("Restarts")), 5000));
        } finally {
            // Stopped here because stopDevices only stops the first StandIns.
            old.stop();
        }
    }

    @Test
    public void devicePagePushesTheModelFirmware() throws Exception {
        // The firmware file is placed before launch in a per-model folder under the app's external
        // files folder, so the device page has something to push.
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Z5S_quanxiji");
        dir.mkdirs();
        Files.write(new File(dir, "fw_z5s_V121.bin").toPath(), new byte[] {1, 2, 3});
        openDevicePage(startOnLanTab("192.168.10.5", 1), "A1");
        Device a1 = devices.device("127.0.0.2");
        app.current.findViewById(R.id.rlClearStorage).performClick();
        app.byText(true, app.current.getString(R.string.yes)).performClick();
        // The device records the pushed file's name as Firmware, and its received log must also
        // contain 0x77.
        assertTrue(a1.received.toString(), AppRunner.waitUntil(() -> "fw_z5s_V121.bin".equals(a1.get("Firmware")), 10000));
        assertTrue(a1.received.toString().contains("0x77"));
    }

    @Test
    public void devicePageControlsAndOpensItsScreens() throws Exception {
        RecyclerView list = startOnLanTab("192.168.10.5", 1);
        Device a1 = devices.device("127.0.0.2");
        list.getChildAt(0).performClick();
        app.advance(100);

        // The page's power switch must make the device's Power "0".
        app.current.findViewById(R.id.svDevice).performClick();
        assertTrue(AppRunner.waitUntil(() -> "0".equals(a1.get("Power")), 5000));

        // These entries only start screens: the test reads each started intent and never opens it,
        // so app.current stays on the device page throughout.
        app.current.findViewById(R.id.rlAngleCalibration).performClick();
        Intent angle = shadowOf(app.current).getNextStartedActivity();
        assertEquals(AngleCalibrationActivity.class.getName(), angle.getComponent().getClassName());
        assertEquals("127.0.0.2", angle.getStringExtra("ip"));
        app.current.findViewById(R.id.rlSetting).performClick();
        assertEquals(DeviceSettingActivity.class.getName(), shadowOf(app.current).getNextStartedActivity().getComponent().getClassName());
        // An account is set and both location permissions granted before connect is tapped, which
        // is the state in which WifiActivity is expected to start.
        cn.com.zentavik.utils.UserSPUtils.INSTANCE.putString("account", "alice");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        app.current.findViewById(R.id.rlConnect).performClick();
        assertEquals(cn.com.zentavik.ui.activity.WifiActivity.class.getName(), shadowOf(app.current).getNextStartedActivity().getComponent().getClassName());
        app.current.findViewById(R.id.rlVideoPj).performClick();
        assertEquals(LocalVideoPjListActivity.class.getName(), shadowOf(app.current).getNextStartedActivity().getComponent().getClassName());
    }
}
