package cn.com.zentavik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

/** Starts the app as Android would (the launcher intent) and follows the activities it opens; as a test's rule, it stops them when the test ends. */
public class AppRunner extends org.junit.rules.ExternalResource {
    public Activity current;
    private final List<org.robolectric.android.controller.ActivityController<? extends Activity>> screens = new ArrayList<>();

    /** The phone's Wi-Fi address as the app reads it from WifiManager. */
    public static void setWifiAddress(String ip) throws Exception {
        WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName(ip));
        shadowOf(wm).setConnectionInfo(info);
    }

    /** The Wi-Fi networks the phone sees (WPA2), as each screen's WifiManager reports them (Robolectric keeps one per context). */
    public static void setRouters(String... ssids) {
        List<android.net.wifi.ScanResult> routers = new ArrayList<>();
        for (String ssid : ssids) {
            if (ssid.isEmpty()) continue;
            android.net.wifi.ScanResult r = new android.net.wifi.ScanResult();
            r.SSID = ssid;
            r.capabilities = "[WPA2-PSK-CCMP][ESS]";
            routers.add(r);
        }
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityPreCreated(Activity a, android.os.Bundle b) {
                shadowOf((WifiManager) a.getSystemService(android.content.Context.WIFI_SERVICE)).setScanResults(routers);
            }
            @Override public void onActivityCreated(Activity a, android.os.Bundle b) {}
            @Override public void onActivityStarted(Activity a) {}
            @Override public void onActivityResumed(Activity a) {}
            @Override public void onActivityPaused(Activity a) {}
            @Override public void onActivityStopped(Activity a) {}
            @Override public void onActivitySaveInstanceState(Activity a, android.os.Bundle b) {}
            @Override public void onActivityDestroyed(Activity a) {}
        });
    }

    public Activity launch() {
        // A new process has no sticky events; the JVM keeps those of an earlier test's app.
        newProcess();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        current = open(launcher);
        return current;
    }

    /** The app starts in a new process, with a new event bus: the JVM keeps the old one past a test, with its subscribers, sticky events and its queue to a main looper that Robolectric has since emptied. */
    private static void newProcess() {
        org.robolectric.util.ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
    }

    /** Starts an activity by its class name with an explicit-component intent, as `am start -n` would. */
    public Activity start(String className) {
        newProcess();
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), className);
        current = open(intent);
        return current;
    }

    /** Lets the main looper run for the given time, then opens the activity last started, if any. */
    public Activity advance(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent next = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) next = i;
        if (next != null) {
            current = open(next);
            ShadowLooper.idleMainLooper();
        }
        return current;
    }

    private Activity open(Intent intent) {
        screens.add(Robolectric.buildActivity(activityClass(intent), intent).setup());
        return screens.get(screens.size() - 1).get();
    }

    /** The test's end: the app's screens stop, as when the app leaves the screen, so that no timer of theirs runs on into the next test (the JVM outlives the app). */
    @Override
    protected void after() {
        for (org.robolectric.android.controller.ActivityController<? extends Activity> screen : screens) {
            if (!screen.get().isDestroyed()) screen.pause().stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screens below the current one (opened by settle), and those of them started for a result. */
    private final java.util.Deque<Activity> below = new java.util.ArrayDeque<>();
    private final java.util.Set<Activity> forResult = new java.util.HashSet<>();
    /** Whether the user accepts the system's screen-capture prompt (settle). */
    public boolean captureAllowed;

    /**
     * After a tap, as Android would (the start command): the system's screen-capture prompt is answered
     * (accepted when captureAllowed), a permission prompt too (those granted accepted), services the app
     * started run, the screen opened next shows, and a finished screen gives way to the one below it,
     * which gets its result when it asked for one.
     */
    public Activity settle() {
        org.robolectric.shadows.ShadowApplication phone = shadowOf(RuntimeEnvironment.getApplication());
        List<Intent> asked = new ArrayList<>();
        for (org.robolectric.shadows.ShadowActivity.IntentForResult r; (r = shadowOf(current).getNextStartedActivityForResult()) != null; ) asked.add(r.intent);
        Intent capture = ((android.media.projection.MediaProjectionManager) current.getSystemService(
                android.content.Context.MEDIA_PROJECTION_SERVICE)).createScreenCaptureIntent();
        Intent open = null;
        for (Intent next; (next = phone.getNextStartedActivity()) != null; ) {
            if (next.filterEquals(capture)) {
                shadowOf(current).receiveResult(next, captureAllowed ? Activity.RESULT_OK : Activity.RESULT_CANCELED, new Intent());
            } else if (android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                // the permission prompt: the user accepts those granted, refuses the others
                String[] names = next.getStringArrayExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                int[] results = new int[names.length];
                for (int i = 0; i < names.length; i++) results[i] = current.checkSelfPermission(names[i]);
                shadowOf(current).receiveResult(next, Activity.RESULT_OK, new Intent()
                        .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                        .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
            } else if (next.getComponent() != null && next.getComponent().getPackageName().equals(current.getPackageName())) {
                open = next; // other system screens (a picker, a share sheet) are left to the user
            }
        }
        ShadowLooper.idleMainLooper();
        for (Intent s; (s = phone.getNextStartedService()) != null; ) {
            Robolectric.buildService(serviceClass(s), s).create().startCommand(0, 1);
        }
        if (open != null) {
            below.push(current);
            Intent opened = open;
            current = open(open);
            if (asked.stream().anyMatch(opened::filterEquals)) forResult.add(current);
            ShadowLooper.idleMainLooper();
        }
        while (current.isFinishing() && !below.isEmpty()) {
            Activity done = current;
            current = below.pop();
            if (forResult.remove(done)) shadowOf(current).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            ShadowLooper.idleMainLooper();
        }
        return current;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends android.app.Service> serviceClass(Intent intent) {
        try {
            return (Class<? extends android.app.Service>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The phone's H.264 encoder, which the screen recorder looks for (Robolectric lists none). */
    public static void addH264Encoder() {
        org.robolectric.shadows.ShadowMediaCodecList.addCodec(org.robolectric.shadows.MediaCodecInfoBuilder.newBuilder()
                .setName("c2.android.avc.encoder").setIsEncoder(true)
                .setCapabilities(org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true)
                        .setMediaFormat(android.media.MediaFormat.createVideoFormat(android.media.MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080))
                        .setColorFormats(new int[] {android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface}).build()).build());
    }

    /** Lets background threads and the main looper run (real and simulated time) until cond holds. */
    public static boolean waitUntil(java.util.function.BooleanSupplier cond, long realMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + realMillis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (cond.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /** The view whose text is exactly text on the current screen, else in the dialog or popup shown over it. */
    public View shownText(String text) {
        View v = byText(false, text);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (v == null && d != null && d.isShowing()) v = find(d.getWindow().getDecorView(), text);
        android.widget.PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (v == null && p != null && p.isShowing()) v = find(p.getContentView(), text);
        return v;
    }

    /** The view whose text is exactly text (searched in the latest dialog when inDialog). */
    public View byText(boolean inDialog, String text) {
        View root = inDialog ? org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()
                : current.getWindow().getDecorView();
        return find(root, text);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Types value into the first EditText of the latest dialog. */
    public static void typeInDialog(String value) {
        View root = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        firstEdit(root).setText(value);
    }

    private static android.widget.EditText firstEdit(View v) {
        if (v instanceof android.widget.EditText) return (android.widget.EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.widget.EditText e = firstEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /** Texts of the TextViews (buttons, edits) shown on the current screen. */
    public List<String> visibleTexts() {
        List<String> out = new ArrayList<>();
        collect(current.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Draws the current screen at 1080x1920 into a PNG file. */
    public void savePng(File file) throws Exception {
        View root = current.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }

    /** What the app's Wi-Fi page sends a device on the LAN: bind it to the account (0x09), join a router (0x64). */
    public static void bindDevice(String ip, String name, String advertiser) throws Exception {
        try (java.net.Socket s = new java.net.Socket(ip, 9910)) {
            java.io.OutputStream out = s.getOutputStream();
            out.write(frame(0x09, "AdvertisersCode=" + advertiser + "&DeviceName=" + name + "&Domain=www.device-host.example:8088"));
            out.write(frame(0x64, "ssid=Home&pass=12345678&encry=WPA2"));
            s.getInputStream().readNBytes(8); // the 0x65 reply: the device joined
        }
    }

    private static byte[] frame(int cmd, String payload) {
        byte[] p = payload.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        byte[] f = new byte[p.length + 7];
        f[0] = 0x7E;
        for (int i = 0; i < 4; i++) f[1 + i] = (byte) (p.length >> (8 * i));
        f[5] = (byte) cmd;
        System.arraycopy(p, 0, f, 6, p.length);
        f[f.length - 1] = 0x7F;
        return f;
    }
}
