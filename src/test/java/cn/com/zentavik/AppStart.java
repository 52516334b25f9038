package cn.com.zentavik;

import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the app from its launcher under Robolectric, lets it run for
 * -Dstart.millis (default 3000), then prints the screen it reached and saves it as
 * -Dstart.png (default target/screen.png). -Dstart.wifi sets the phone's Wi-Fi address;
 * -Dstart.account and -Dstart.password start it with that account remembered (auto-login, as after
 * a login with "remember"); -Dstart.click taps the views with these texts in turn (comma list).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppRunner app = new AppRunner();
        if (System.getProperty("start.wifi") != null) AppRunner.setWifiAddress(System.getProperty("start.wifi"));
        if (System.getProperty("start.account") != null) {
            cn.com.zentavik.utils.UserSPUtils.INSTANCE.putString("account", System.getProperty("start.account"));
            cn.com.zentavik.utils.UserSPUtils.INSTANCE.putString("psw", System.getProperty("start.password", ""));
            cn.com.zentavik.utils.UserSPUtils.INSTANCE.putBoolean("isAutoLogin", true);
        }
        app.launch();
        long millis = Long.getLong("start.millis", 3000);
        for (long t = 0; t < millis; t += 500) AppRunner.waitUntil(() -> false, 500);
        app.advance(0);
        for (String text : System.getProperty("start.click", "").split(",")) {
            if (text.isEmpty()) continue;
            android.view.View v = app.byText(false, text);
            while (!v.isClickable() && v.getParent() instanceof android.view.View) v = (android.view.View) v.getParent(); // as a finger: the part that takes the tap
            v.performClick();
            AppRunner.waitUntil(() -> false, 2000);
            app.advance(0);
        }
        File png = new File(System.getProperty("start.png", "target/screen.png"));
        app.savePng(png);
        System.out.println("SCREEN " + app.current.getClass().getName());
        for (String s : app.visibleTexts()) System.out.println("  TEXT " + s);
        System.out.println("PNG " + png.getAbsolutePath());
    }
}
