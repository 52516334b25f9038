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
 * a login with "remember"); -Dstart.click taps the views with these texts (or "@id" names) in turn
 * (comma list; a text in a list row taps the row);
 * -Dstart.activity starts that activity class instead of the launcher, as `am start -n` would;
 * -Dstart.after lets it run that many more milliseconds after the last tap; -Dstart.grant grants
 * these permissions (comma list), as a user accepting the prompts ("capture": the screen-capture
 * prompt); -Dstart.routers names the Wi-Fi networks the phone sees (comma list). A tap "TEXT~MILLIS"
 * holds the view that long. The phone has a camera, a gallery and an H.264 encoder (stand-ins).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = {standin.PhoneCamera.GlSurface.class, standin.PhoneCamera.Session.class,
        standin.PhoneCamera.Frame.class, standin.PhoneCamera.Recorder.class, standin.PhoneCamera.Jpeg.class})
public class AppStart {
    @Test
    public void start() throws Exception {
        AppRunner app = new AppRunner();
        standin.PhoneCamera.install();
        standin.Gallery gallery = org.robolectric.Robolectric.setupContentProvider(standin.Gallery.class, "media");
        AppRunner.addH264Encoder();
        if (System.getProperty("start.wifi") != null) AppRunner.setWifiAddress(System.getProperty("start.wifi"));
        if (System.getProperty("start.account") != null) {
            cn.com.zentavik.utils.UserSPUtils.INSTANCE.putString("account", System.getProperty("start.account"));
            cn.com.zentavik.utils.UserSPUtils.INSTANCE.putString("psw", System.getProperty("start.password", ""));
            cn.com.zentavik.utils.UserSPUtils.INSTANCE.putBoolean("isAutoLogin", true);
        }
        for (String p : System.getProperty("start.grant", "").split(",")) { // the permission prompts the user accepts
            if (p.equals("capture")) app.captureAllowed = true;
            else if (!p.isEmpty()) org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(p);
        }
        AppRunner.setRouters(System.getProperty("start.routers", "").split(",")); // the Wi-Fi networks the phone sees
        if (System.getProperty("start.activity") != null) app.start(System.getProperty("start.activity"));
        else app.launch();
        long millis = Long.getLong("start.millis", 3000);
        for (long t = 0; t < millis; t += 500) AppRunner.waitUntil(() -> false, 500);
        app.advance(0);
        for (String tap : System.getProperty("start.click", "").split(",")) {
            if (tap.isEmpty()) continue;
            String text = tap.replaceAll("~\\d+$", "");
            android.view.View v = text.startsWith("@") // "@name": the view of that id
                    ? app.current.findViewById(app.current.getResources().getIdentifier(text.substring(1), "id", R.class.getPackageName()))
                    : app.shownText(text);
            if (v == null) throw new IllegalStateException("no \"" + text + "\" on " + app.current.getClass().getSimpleName() + " " + app.visibleTexts());
            if (!text.equals(tap)) { // held, then let go
                v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
                for (long t = 0; t < Long.parseLong(tap.substring(text.length() + 1)); t += 100) AppRunner.waitUntil(() -> false, 100);
                v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
            } else {
                while (!v.isClickable() && v.getParent() instanceof android.view.View && !(v.getParent() instanceof android.widget.AdapterView)) {
                    v = (android.view.View) v.getParent(); // its row or button
                }
                if (v.getParent() instanceof android.widget.AdapterView) { // an entry of a list (a popup's)
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                    list.performItemClick(v, list.getPositionForView(v), list.getItemIdAtPosition(list.getPositionForView(v)));
                } else v.performClick();
            }
            AppRunner.waitUntil(() -> false, 2000);
            app.settle();
        }
        for (long t = 0; t < Long.getLong("start.after", 0); t += 500) {
            AppRunner.waitUntil(() -> false, 500);
            app.settle();
        }
        File png = new File(System.getProperty("start.png", "target/screen.png"));
        app.savePng(png);
        System.out.println("SCREEN " + app.current.getClass().getName());
        for (String s : app.visibleTexts()) System.out.println("  TEXT " + s);
        if (org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null) System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < gallery.rows.size(); i++) System.out.println("GALLERY " + gallery.rows.get(i) + " " + gallery.files.get(i).length() + " bytes");
        System.out.println("PNG " + png.getAbsolutePath());
    }
}
