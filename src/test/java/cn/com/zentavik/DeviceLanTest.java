package cn.com.zentavik;

import static org.junit.Assert.assertEquals;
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

/** The LAN jobs (C1, C2) from the app's start against the stand-in devices of stubs/devices.txt. */
@RunWith(RobolectricTestRunner.class)
public class DeviceLanTest {
    private StandIns devices;
    private final AppRunner app = new AppRunner();

    @Before
    public void startDevices() throws Exception {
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
        assertTrue(AppRunner.waitUntil(() -> list.getAdapter().getItemCount() == expected && list.isShown(), 15000));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void sweepListsDevicesAndOpensTheSelection() throws Exception {
        RecyclerView list = startOnLanTab("127.0.0.1", 2);
        assertTrue(app.visibleTexts().toString().contains("A1"));
        assertTrue(app.visibleTexts().toString().contains("A2"));

        app.current.findViewById(R.id.tvAllSelect).performClick();
        app.current.findViewById(R.id.tvSure).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(DeviceActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getStringExtra("ip").split(",").length);
    }

    @Test
    public void singleModeRowSwitchesPowerAndFormatsSd() throws Exception {
        // A phone on the device's hotspot network: the app calls device.hotspot.ip (127.0.0.2).
        RecyclerView list = startOnLanTab("192.168.10.5", 1);
        Device a1 = devices.device("127.0.0.2");
        View row = list.getChildAt(0);
        row.findViewById(R.id.svPower).performClick();
        assertTrue(AppRunner.waitUntil(() -> "0".equals(a1.get("Power")), 5000));
        String off = app.current.getString(R.string.shutDown);
        assertTrue(AppRunner.waitUntil(() -> off.equals(ShadowToast.getTextOfLatestToast()), 5000));
        row.findViewById(R.id.svPower).performClick();
        assertTrue(AppRunner.waitUntil(() -> "1".equals(a1.get("Power")), 5000));

        Files.write(new File(a1.sdCard, "clip.mp4").toPath(), new byte[] {1});
        row.findViewById(R.id.tvFormatSD).performClick();
        app.byText(true, RuntimeEnvironment.getApplication().getString(R.string.yes)).performClick();
        assertTrue(a1.received.toString(), AppRunner.waitUntil(() -> a1.sdCard.list().length == 0, 5000));
    }

    @Test
    public void devicePageRenamesAndRefusesBadNames() throws Exception {
        RecyclerView list = startOnLanTab("192.168.10.5", 1);
        Device a1 = devices.device("127.0.0.2");
        list.getChildAt(0).performClick();
        app.advance(100);
        assertEquals(DeviceActivity.class, app.current.getClass());

        app.current.findViewById(R.id.dtvNikeName).performClick();
        AppRunner.typeInDialog("");
        app.byText(true, app.current.getString(R.string.yes)).performClick();
        assertEquals(app.current.getString(R.string.name_null), ShadowToast.getTextOfLatestToast());
        AppRunner.typeInDialog("Hall-7");
        app.byText(true, app.current.getString(R.string.yes)).performClick();
        assertTrue(AppRunner.waitUntil(() -> "Hall-7".equals(a1.get("DeviceName")), 5000));
    }

    @Test
    public void devicePageControlsAndOpensItsScreens() throws Exception {
        RecyclerView list = startOnLanTab("192.168.10.5", 1);
        Device a1 = devices.device("127.0.0.2");
        list.getChildAt(0).performClick();
        app.advance(100);

        app.current.findViewById(R.id.svDevice).performClick();
        assertTrue(AppRunner.waitUntil(() -> "0".equals(a1.get("Power")), 5000));

        app.current.findViewById(R.id.rlAngleCalibration).performClick();
        Intent angle = shadowOf(app.current).getNextStartedActivity();
        assertEquals(AngleCalibrationActivity.class.getName(), angle.getComponent().getClassName());
        assertEquals("127.0.0.2", angle.getStringExtra("ip"));
        app.current.findViewById(R.id.rlSetting).performClick();
        assertEquals(DeviceSettingActivity.class.getName(), shadowOf(app.current).getNextStartedActivity().getComponent().getClassName());
        app.current.findViewById(R.id.rlVideoPj).performClick();
        assertEquals(LocalVideoPjListActivity.class.getName(), shadowOf(app.current).getNextStartedActivity().getComponent().getClassName());
    }
}
