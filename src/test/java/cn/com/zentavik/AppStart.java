package cn.com.zentavik;

import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the app from its launcher under Robolectric, lets it run for
 * -Dstart.millis (default 3000), then prints the screen it reached and saves it as
 * -Dstart.png (default target/screen.png). -Dstart.wifi sets the phone's Wi-Fi address.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppRunner app = new AppRunner();
        if (System.getProperty("start.wifi") != null) AppRunner.setWifiAddress(System.getProperty("start.wifi"));
        app.launch();
        long millis = Long.getLong("start.millis", 3000);
        for (long t = 0; t < millis; t += 500) app.advance(500);
        File png = new File(System.getProperty("start.png", "target/screen.png"));
        app.savePng(png);
        System.out.println("SCREEN " + app.current.getClass().getName());
        for (String s : app.visibleTexts()) System.out.println("  TEXT " + s);
        System.out.println("PNG " + png.getAbsolutePath());
    }
}
