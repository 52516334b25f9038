/*
 * Runs the app under Robolectric from its launcher intent against a local Cloud server that
 * StandIns starts, and checks the account screens end to end. Each test drives screens through
 * AppRunner: launch, advance to let the main looper run and open the activity started last, and
 * waitUntil to poll in real and simulated time. It then checks both the server's records (users,
 * sessions, received paths) and the values stored in UserSPUtils. Accounts are mostly created by a
 * direct HTTP POST, so only the flow under test goes through the UI. The device services start
 * only in the one test that needs them, which sets devicesStarted so teardown stops the right
 * things.
 */
package cn.com.zentavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;
import cn.com.zentavik.ui.activity.ForgetActivity;
import cn.com.zentavik.ui.activity.LoginActivity;
import cn.com.zentavik.ui.activity.MainActivity;
import cn.com.zentavik.ui.activity.PersonalActivity;
import cn.com.zentavik.ui.activity.PrivacyPolicyActivity;
import cn.com.zentavik.ui.activity.RegisterActivity;
import cn.com.zentavik.ui.activity.UserAgreementActivity;
import cn.com.zentavik.ui.widget.CommonActionBar;
import cn.com.zentavik.utils.UserSPUtils;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.Cloud;
import standin.StandIns;

/** The account jobs (A1, A2, B1-B4) from the app's start against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountCloudTest {
    private StandIns standIns;
    private Cloud cloud;
    /**
     * Set only by the test that calls standIns.start(); stopCloud reads it to choose what to stop.
     */
    private boolean devicesStarted;
    @org.junit.Rule
    public final AppRunner app = new AppRunner();
    /**
     * A singleton, so its stored values survive from one test to the next unless logged out.
     */
    private final UserSPUtils sp = UserSPUtils.INSTANCE;

    @Before
    public void startCloud() throws Exception {
        // A device list file plus a fresh temporary directory for each test.
        standIns = new StandIns(new File("stubs/devices.txt"), Files.createTempDirectory("devices").toFile());
        cloud = standIns.startCloud();
        sp.logout(); // the app's preferences object outlives a test
    }

    @After
    public void stopCloud() throws Exception {
        // standIns.stop() runs only after standIns.start(); otherwise only the Cloud from
        // startCloud is stopped.
        if (devicesStarted) standIns.stop();
        else cloud.stop();
        sp.logout();
    }

    /** An account made through the stand-in's register call, as another phone would. */
    private String register(String name, String password, String question, String answer) throws Exception {
        // Only the question is URL-encoded ("First pet?" becomes "First+pet%3F"); names, passwords
        // and answers used here are letters and digits, and the email's @ is written as %40.
        String form = "userName=" + name + "&password=" + password + "&phonenumber=5550100&email=" + name + "%40example.com"
                + "&passwordQuestion=" + URLEncoder.encode(question, "UTF-8") + "&passwordAnswer=" + answer;
        // The register path on the loopback port of the Cloud server.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Cloud.PORT + "/User/reg_advertisers2").openConnection();
        // Enabling output turns the request into a POST with the form as its body.
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // Reading the reply sends the request; a body containing "0" in quotes is taken as a
        // successful registration.
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"0\""));
        // The id comes from the server's user record, not from the reply.
        return cloud.user(name).idAdvertiser;
    }

    /** From the launcher to the login screen: Internet tab, then its login prompt. */
    private LoginActivity openLogin() {
        app.launch();
        // 1100 ms of looper time takes the app from the launcher to MainActivity, as
        // splashUrlIsFetchedAndCached checks.
        app.advance(1100);
        app.current.findViewById(R.id.rbInternet).performClick();
        app.advance(100);
        app.current.findViewById(R.id.rlLogin).performClick();
        // advance returns the activity started last, here the login screen.
        return (LoginActivity) app.advance(100);
    }

    /** The app started with an account remembered (auto-login) and logged in silently. */
    private void startLoggedIn(String name, String password) throws Exception {
        register(name, password, "Pet?", "Rex");
        // Written before launch, so the app's start finds a remembered account with auto-login on.
        sp.putString("account", name);
        sp.putString("psw", password);
        sp.putBoolean("isAutoLogin", true);
        app.launch();
        app.advance(1100);
        // Waits for both the server-side session and the stored AdvertiserCod, polling for up to 5
        // s of real time.
        assertTrue(AppRunner.waitUntil(() -> cloud.sessions.contains(name) && !sp.getString("AdvertiserCod").isEmpty(), 5000));
    }

    /** The personal centre, from the LAN tab's action bar. */
    private PersonalActivity openPersonal() {
        ((CommonActionBar) app.current.findViewById(R.id.mActionBar)).leftImgView().performClick();
        // The action bar's left image opens the personal centre.
        return (PersonalActivity) app.advance(100);
    }

    private void type(int id, String text) {
        ((TextView) app.current.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The right-hand text of an LSettingItem row. */
    private static String rightText(Activity a, int id) {
        // Only direct children are scanned; the text of the last TextView wins, and the result is
        // null when the row has none.
        ViewGroup row = a.findViewById(id);
        String last = null;
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof TextView) last = ((TextView) row.getChildAt(i)).getText().toString();
        }
        return last;
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void splashUrlIsFetchedAndCached() throws Exception {
        cloud.homePageUrl = "http://www.appserver.example/Code/spring.jpg";
        app.launch();
        // The app is expected to store the fetched URL under load_img.
        assertTrue(AppRunner.waitUntil(() -> cloud.homePageUrl.equals(sp.getString("load_img")), 5000));
        assertEquals(MainActivity.class, app.advance(1100).getClass());
    }

    @Test
    public void logInRemembersTheAccount() throws Exception {
        String id = register("alice", "secret1", "Pet?", "Rex");
        LoginActivity login = openLogin();
        type(R.id.etAccount, "alice");
        type(R.id.etPassword, "secret1");
        // Ticking this box is what the test expects to turn isAutoLogin on.
        login.findViewById(R.id.checkBox_password).performClick();
        login.findViewById(R.id.btLogin).performClick();
        // A finishing login screen is the sign of success.
        assertTrue(AppRunner.waitUntil(login::isFinishing, 5000));
        assertTrue(cloud.sessions.contains("alice"));
        assertEquals(id, sp.getString("AdvertiserCod"));
        assertEquals("alice", sp.getString("account"));
        assertTrue(sp.getBoolean("isAutoLogin"));
    }

    @Test
    public void rememberedAccountLogsInSilentlyOnTheNextStart() throws Exception {
        startLoggedIn("bob", "secret2");
        assertEquals(cloud.user("bob").idAdvertiser, sp.getString("userId"));
        assertEquals("bob@example.com", sp.getString("email"));
        // Exactly one login on the server shows that the silent start logged in once.
        assertEquals(1, cloud.user("bob").logins);
    }

    @Test
    public void keyReplyThatIsNoKeyLeavesTheStartOnItsScreen() throws Exception {
        register("erin", "secret5", "Pet?", "Rex");
        sp.putString("account", "erin");
        sp.putString("psw", "secret5");
        sp.putBoolean("isAutoLogin", true);
        // This route override answers the key request with a body of "no key".
        cloud.routes.put("/admin/AdminLoginR", f -> java.util.List.of("no key"));
        app.launch();
        app.advance(1100);
        assertTrue(AppRunner.waitUntil(() -> cloud.received.contains("/admin/AdminLoginR"), 5000));
        // Another 500 ms gives the app time to react before checking that it stayed on
        // MainActivity.
        app.advance(500);
        assertEquals(MainActivity.class, app.current.getClass());
        assertFalse(cloud.sessions.contains("erin"));
    }

    @Test
    public void registerThenLogInWithTheNewAccount() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.tvRegister).performClick();
        Activity register = app.advance(100);
        assertEquals(RegisterActivity.class, register.getClass());
        type(R.id.etAccount, "carol");
        type(R.id.etPsw, "secret3");
        type(R.id.etPswAgain, "secret3");
        type(R.id.etPhone, "5551234");
        type(R.id.etEmail, "carol@example.com");
        type(R.id.etPasswordQuestion, "City?");
        type(R.id.etPasswordAnswer, "Oslo");
        register.findViewById(R.id.btConfirm).performClick();
        // Register finishing means the account was created; the login screen stays open beneath
        // it.
        assertTrue(AppRunner.waitUntil(register::isFinishing, 5000));
        Cloud.User carol = cloud.user("carol");
        assertEquals("secret3", carol.password);
        assertEquals("City?", carol.question);
        assertEquals("carol@example.com", carol.email);

        ((TextView) login.findViewById(R.id.etAccount)).setText("carol");
        ((TextView) login.findViewById(R.id.etPassword)).setText("secret3");
        // The fields were set on login directly because app.current still points to the finished
        // register screen, and type() writes to app.current.
        login.findViewById(R.id.btLogin).performClick();
        assertTrue(AppRunner.waitUntil(login::isFinishing, 5000));
        assertEquals(carol.idAdvertiser, sp.getString("AdvertiserCod"));
    }

    @Test
    public void editProfileFromThePersonalCentre() throws Exception {
        startLoggedIn("dave", "secret4");
        // The head image opens RegisterActivity in edit mode, prefilled from the account.
        openPersonal().findViewById(R.id.ivHead).performClick();
        Activity edit = app.advance(100);
        assertEquals(RegisterActivity.class, edit.getClass());
        assertEquals("dave@example.com", text(edit, R.id.etEmail));
        type(R.id.etPsw, "secret5");
        type(R.id.etPswAgain, "secret5");
        type(R.id.etPhone, "5550199");
        type(R.id.etEmail, "dave@new.example");
        edit.findViewById(R.id.btConfirm).performClick();
        assertTrue(AppRunner.waitUntil(edit::isFinishing, 5000));
        Cloud.User dave = cloud.user("dave");
        assertEquals("secret5", dave.password);
        assertEquals("5550199", dave.phone);
        assertEquals("dave@new.example", dave.email);
        // The new email must reach both the server and the locally stored profile.
        assertEquals("dave@new.example", sp.getString("email"));
    }

    @Test
    public void deleteTheAccount() throws Exception {
        startLoggedIn("erin", "secret6");
        openPersonal().findViewById(R.id.ivHead).performClick();
        Activity edit = app.advance(100);
        ((CommonActionBar) edit.findViewById(R.id.mActionBar)).getRightOnePart().performClick();
        // byText(true, …) searches the latest dialog; the next dialog's select_img confirms the
        // deletion.
        app.byText(true, string(R.string.user_logout)).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_img).performClick();
        // The server's user lookup returns null once the account is deleted.
        assertTrue(AppRunner.waitUntil(() -> cloud.user("erin") == null, 5000));
        assertTrue(AppRunner.waitUntil(edit::isFinishing, 5000));
        assertEquals("", sp.getString("account"));
        assertFalse(cloud.sessions.contains("erin"));
    }

    @Test
    public void resetThePasswordByTheAnswerThenLogIn() throws Exception {
        register("frank", "secret7", "First pet?", "Rex");
        LoginActivity login = openLogin();
        type(R.id.etAccount, "frank");
        login.findViewById(R.id.tvForgetPsw).performClick();
        Activity forget = app.advance(100);
        assertEquals(ForgetActivity.class, forget.getClass());
        String question = string(R.string.psw_question) + "First pet?";
        // Polled because the question text arrives from the server after the screen opens.
        assertTrue(AppRunner.waitUntil(() -> question.equals(text(forget, R.id.etPasswordQuestion)), 5000));
        type(R.id.etPasswordAnswer, "Rex");
        type(R.id.etPsw, "secret8");
        forget.findViewById(R.id.btConfirm).performClick();
        assertTrue(AppRunner.waitUntil(forget::isFinishing, 5000));
        assertEquals("secret8", cloud.user("frank").password);

        ((TextView) login.findViewById(R.id.etPassword)).setText("secret8");
        // The account field still holds what was typed before opening the reset screen; only the
        // password changes.
        login.findViewById(R.id.btLogin).performClick();
        assertTrue(AppRunner.waitUntil(login::isFinishing, 5000));
        assertTrue(cloud.sessions.contains("frank"));
    }

    @Test
    public void personalCentreShowsTheAccountItsDevicesAndStorage() throws Exception {
        standIns.start();
        devicesStarted = true;
        startLoggedIn("gina", "secret9");
        String id = cloud.user("gina").idAdvertiser;
        AppRunner.bindDevice("127.0.0.2", "A1", id);
        // 1536 KB is expected to show as "1.5MB" (1536 / 1024 = 1.5).
        cloud.user("gina").storageUsedKb = 1536;
        PersonalActivity personal = openPersonal();
        // Polled, since the device count and storage figures arrive from the server after the
        // screen opens.
        assertTrue(AppRunner.waitUntil(() -> "1".equals(rightText(personal, R.id.lsMyDevice))
                && "1.5MB".equals(text(personal, R.id.tvUserStorageSpaceSize)), 5000));
        assertEquals("gina", text(personal, R.id.tvAccount));
        assertEquals(string(R.string.loginID) + id, text(personal, R.id.tvUserId));
        assertEquals("1.0G", text(personal, R.id.tvUserStorageSpaceSizeMAX));
    }

    @Test
    public void logOutReturnsToTheLoginState() throws Exception {
        startLoggedIn("hank", "secret10");
        PersonalActivity personal = openPersonal();
        personal.findViewById(R.id.btLogout).performClick();
        // Confirms the logout in the dialog the button shows.
        app.byText(true, string(R.string.yes)).performClick();
        assertTrue(AppRunner.waitUntil(() -> !cloud.sessions.contains("hank"), 5000));
        assertEquals("", sp.getString("account"));
        assertFalse(sp.getBoolean("isAutoLogin"));
        // After logout the activity started next must be the login screen.
        assertEquals(LoginActivity.class, app.advance(100).getClass());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        register("ivy", "secret11", "Pet?", "Rex");
        LoginActivity login = openLogin();
        type(R.id.etAccount, "ivy");
        type(R.id.etPassword, "guess123");
        login.findViewById(R.id.btLogin).performClick();
        String refused = string(R.string.username_cipher_error);
        // The refusal toast may show only after the server replies, so it is polled.
        assertTrue(AppRunner.waitUntil(() -> ShadowToast.showedToast(refused), 5000));
        assertFalse(login.isFinishing());
        assertFalse(cloud.sessions.contains("ivy"));
        assertEquals("", sp.getString("account"));
    }

    @Test
    public void untickedPrivacyBoxRefusesTheLogin() throws Exception {
        register("jack", "secret12", "Pet?", "Rex");
        LoginActivity login = openLogin();
        type(R.id.etAccount, "jack");
        type(R.id.etPassword, "secret12");
        // The click unticks the consent box, so the test relies on it starting ticked.
        login.findViewById(R.id.cbPrivacy).performClick();
        login.findViewById(R.id.btLogin).performClick();
        // Read at once without waiting, so the refusal must happen synchronously on the click.
        assertEquals(string(R.string.watch_user), ShadowToast.getTextOfLatestToast());
        AppRunner.waitUntil(() -> false, 500); // time for a request, were one sent
        assertFalse(cloud.received.contains("/admin/AdminLoginR"));
        assertFalse(login.isFinishing());

        // the consent line's links open the agreement and the privacy policy
        TextView consent = login.findViewById(R.id.cbPrivacy);
        // Spans come back in text order: the first opens the user agreement, the second the
        // privacy policy.
        ClickableSpan[] links = ((Spanned) consent.getText()).getSpans(0, consent.length(), ClickableSpan.class);
        links[0].onClick(consent);
        assertEquals(UserAgreementActivity.class, app.advance(100).getClass());
        // Clicking the span only starts an activity, so it works even though app.current is now
        // the agreement screen.
        links[1].onClick(consent);
        assertEquals(PrivacyPolicyActivity.class, app.advance(100).getClass());
    }

    @Test
    public void sessionNoLongerValidLogsOut() throws Exception {
        register("kate", "secret13", "Pet?", "Rex");
        sp.putString("account", "kate"); // logged in on an earlier start; the cloud has no session now
        app.launch();
        app.advance(1100);
        // Opening the Internet tab makes the app request the device list, and without a session it
        // is expected to clear the stored account.
        app.current.findViewById(R.id.rbInternet).performClick();
        assertTrue(AppRunner.waitUntil(() -> sp.getString("account").isEmpty(), 5000));
        assertTrue(cloud.received.contains("/User/groupDeviceList"));
        assertEquals(LoginActivity.class, app.advance(100).getClass());
    }
}
