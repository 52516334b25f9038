/*
 * Runs the personal centre's firmware screen against the Cloud's firmware FTP folder and checks
 * that each model's download lands in the app's external files folder, then pushes one such file
 * from a device page. It builds on CloudScreensTest for the server, the login and the taps.
 * openFirmware goes from the main screen through the personal page; download taps a model's button
 * and waits both for the toast and for the FTP client to disconnect; served reads the bytes the
 * server offers, so local copies can be compared byte for byte.
 */
package cn.com.zentavik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import cn.com.zentavik.ui.activity.DeviceActivity;
import cn.com.zentavik.utils.FTP;
import java.io.File;
import java.nio.file.Files;
import org.apache.commons.net.ftp.FTPClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import standin.Device;

/** The personal centre's firmware screen downloads a model's .bin from the firmware FTP stand-in; the device page pushes it. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareTest extends CloudScreensTest {

    /**
     * Expects the main screen to be current; openPersonal taps the action bar's left image to
     * reach the personal page.
     */
    private Activity openFirmware() throws Exception {
        openPersonal();
        return click(app.current.findViewById(R.id.lsDowning));
    }

    /** Taps a model's button and waits for the toast and the end of the transfer (the app's one FTP client closed). */
    private void download(Activity update, int button, String toast) throws Exception {
        ShadowToast.reset();
        update.findViewById(button).performClick();
        toast(toast);
        // The FTP singleton's private ftpClient field is read by reflection, so the wait ends only
        // when the transfer has closed and not merely when the toast shows.
        FTPClient client = ReflectionHelpers.getField(FTP.getInstance(update), "ftpClient");
        assertTrue(AppRunner.waitUntil(() -> !client.isConnected(), 5000));
    }

    private byte[] served(String folder) throws Exception {
        // A served file is named after its folder plus _V130.bin, for example
        // Firmware2020/Firmware2020_V130.bin.
        return Files.readAllBytes(new File(cloud.media.firmware.dir, folder + "/" + folder + "_V130.bin").toPath());
    }

    @Test
    public void downloadedFirmwareIsPushedByTheDevicePage() throws Exception {
        // The devices are started too, and devicesStarted is set so the shared @After stops them
        // together with the server.
        standIns.start();
        devicesStarted = true;
        AppRunner.setWifiAddress("192.168.10.5"); // on A1's hotspot
        startLoggedIn("ivy");
        Activity main = app.current;
        Activity update = openFirmware();
        download(update, R.id.Z5S_UpdateFile, string(R.string.success_downing));
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading dialog
        File bin = new File(update.getExternalFilesDir(null), "Z5S_quanxiji/Firmware2020_V130.bin");
        assertArrayEquals(served("Firmware2020"), Files.readAllBytes(bin.toPath()));

        // The firmware screen is still current; setting app.current back to main makes the lookups
        // below use the main screen.
        app.current = main; // back on the LAN tab: A1's device page pushes the downloaded file
        RecyclerView list = app.current.findViewById(R.id.recyclerview);
        assertTrue(AppRunner.waitUntil(() -> list.getAdapter().getItemCount() == 1, 15000));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        click(list.getChildAt(0));
        assertEquals(DeviceActivity.class, app.current.getClass());
        Device a1 = standIns.device("127.0.0.2");
        app.current.findViewById(R.id.rlClearStorage).performClick();
        app.byText(true, string(R.string.yes)).performClick();
        assertTrue(a1.received.toString(), AppRunner.waitUntil(() -> bin.getName().equals(a1.get("Firmware")), 10000));
    }

    @Test
    public void eachModelGetsItsFoldersFileOnceAndNothingWithoutNetwork() throws Exception {
        startLoggedIn("joe");
        Activity update = openFirmware();
        File ext = update.getExternalFilesDir(null);
        // no network: the ping's name is not mapped (the wrapper's PING_HOSTS file), the toast shows, nothing is fetched
        File hosts = new File(System.getenv("PING_HOSTS"));
        // With only localhost mapped the ping fails and Z3 shows no_network; the file is deleted
        // in finally so the downloads below can resolve again.
        Files.write(hosts.toPath(), "127.0.0.1 localhost\n".getBytes());
        try {
            update.findViewById(R.id.Z3_UpdateFile).performClick();
            toast(string(R.string.no_network));
        } finally {
            hosts.delete();
        }
        assertFalse(new File(ext, "Z3_quanxiji").exists());

        // Before the loop the 480 folder holds an older V110 file and a one-byte V130 file, so the
        // loop checks both that the old file is removed and that the existing V130 is replaced
        // with the served content.
        File older = new File(ext, "480_quanxiji/FirmwareZ3_480_V110.bin"), partial = new File(ext, "480_quanxiji/FirmwareZ3_480_V130.bin");
        older.getParentFile().mkdirs();
        Files.write(older.toPath(), new byte[] {1});
        Files.write(partial.toPath(), new byte[] {2});
        // Each row holds the button, the server's folder and file prefix, and the local folder;
        // K65 is expected in the same local folder as Z5S.
        Object[][] models = {{R.id.Z3_UpdateFile, "Firmware", "Z3_quanxiji"}, {R.id.Z5H_UpdateFile, "FirmwareZ3_480", "480_quanxiji"},
                {R.id.Z6H_UpdateFile, "FirmwareZ6H", "Z6_Hquanxiji"}, {R.id.Z7H_UpdateFile, "FirmwareZ7H", "Z7_Hquanxiji"},
                {R.id.K65_UpdateFile, "Firmware2020", "Z5S_quanxiji"}};
        // For each model the local folder must hold exactly one file, equal byte for byte to the
        // served one.
        for (Object[] m : models) {
            download(update, (Integer) m[0], string(R.string.success_downing));
            String[] local = new File(ext, (String) m[2]).list();
            assertArrayEquals(new String[] {m[1] + "_V130.bin"}, local); // an older file in the folder is deleted
            assertArrayEquals(served((String) m[1]), Files.readAllBytes(new File(ext, m[2] + "/" + local[0]).toPath()));
        }
        download(update, R.id.Z8_UpdateFile, string(R.string.file_already_exist)); // Z8 takes the z3h file, present
    }
}
