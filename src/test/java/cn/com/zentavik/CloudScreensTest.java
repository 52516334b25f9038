package cn.com.zentavik;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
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
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.Cloud;
import standin.StandIns;

/** What the tests of these screens share: the cloud stand-in (and the devices when asked), an app logged in from the launcher, taps. */
abstract class CloudScreensTest {
    StandIns standIns;
    Cloud cloud;
    boolean devicesStarted;
    @org.junit.Rule
    public final AppRunner app = new AppRunner();
    final UserSPUtils sp = UserSPUtils.INSTANCE;
    final java.util.TimeZone zone = java.util.TimeZone.getDefault();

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
    Cloud.User startLoggedIn(String name) throws Exception {
        post("/User/reg_advertisers2", "userName=" + name + "&password=secret1&phonenumber=5550100&email=a%40example.com");
        sp.putString("account", name);
        sp.putString("psw", "secret1");
        sp.putBoolean("isAutoLogin", true);
        app.launch();
        app.advance(1100);
        assertTrue(AppRunner.waitUntil(() -> cloud.sessions.contains(name) && !sp.getString("AdvertiserCod").isEmpty(), 5000));
        return cloud.user(name);
    }

    static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Cloud.PORT + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Lays the screen out (so lists bind their rows) and returns the view showing text, waiting for it. */
    View shown(String text) throws Exception {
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
    View row(String text, int rowId) throws Exception {
        View v = shown(text);
        while (v.getId() != rowId) v = (View) v.getParent();
        return v;
    }

    Activity click(View v) {
        v.performClick();
        return app.advance(100);
    }

    Activity openPersonal() {
        return click(((CommonActionBar) app.current.findViewById(R.id.mActionBar)).leftImgView());
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    void toast(String text) throws Exception {
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast() + " after " + cloud.received, AppRunner.waitUntil(() -> ShadowToast.showedToast(text), 10000));
    }

    /** The mission's name typed and its end time picked with the time dialog, then confirm. */
    void pickAndConfirm(String name, int endHour, int endMinute) {
        ((TextView) app.current.findViewById(R.id.etName)).setText(name);
        app.current.findViewById(R.id.tvEndTime).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(endHour, endMinute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.advance(10); // the dialog's button is handled on the main looper
        app.current.findViewById(R.id.btConfirm).performClick();
    }

    Activity openMissions() throws Exception {
        // the phone keeps the cloud's time (China, GMT+8), where the app's mission times are written as it sends them
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("GMT+08"));
        app.current.findViewById(R.id.rbInternet).performClick();
        app.advance(100);
        return click((View) shown(string(R.string.mission)).getParent()); // the action bar part around the text
    }
}
