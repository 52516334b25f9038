/*
 * Drives the logged-in app against the Cloud that CloudScreensTest provides, reading the cloud's
 * own records (missions, items, owned sets, the user library, received paths) to check what each
 * screen sent or showed. The tests cover the mission form's checks and the cloud's refusals, the
 * mall's listing and an unpaid purchase, owned material sent to the cloud library or fitted into
 * the phone's model folder, the manual and tutorial pages, and the personal centre's cache
 * cleaning and entries. Each test logs a fresh user in with startLoggedIn. Before tapping on an
 * earlier screen again, the test sets app.current back to it by hand. Clip previews are checked
 * from the started intent instead of being opened. Popup choices are made by finding the popup's
 * list in its view tree and matching adapter items.
 */
package cn.com.zentavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import cn.com.zentavik.ui.activity.AboutActivity;
import cn.com.zentavik.ui.activity.DeviceModelListActivity;
import cn.com.zentavik.ui.activity.MaterialMallActivity;
import cn.com.zentavik.ui.activity.MonitorActivity;
import cn.com.zentavik.ui.activity.MyMaterialActivity;
import cn.com.zentavik.ui.activity.RegisterActivity;
import cn.com.zentavik.ui.activity.SetLanguageActivity;
import cn.com.zentavik.ui.activity.UpdateBinActivity;
import cn.com.zentavik.ui.activity.VideoTeachActivity;
import cn.com.zentavik.ui.activity.WebViewActivity;
import cn.com.zentavik.ui.widget.CommonActionBar;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import standin.Cloud;

/** Mission rules, the material mall, manual and tutorial and the personal centre; missions are in MissionsTest, the language in SetLanguageTest. */
@RunWith(RobolectricTestRunner.class)
public class MissionsMallTest extends CloudScreensTest {
    /**
     * The mission form is tried twice with the app's own checks, then four times against the
     * cloud, and the cloud ends with one mission for bea.
     */
    @Test
    public void missionTimesAreCheckedAndRefusalsShown() throws Exception {
        startLoggedIn("bea");
        Activity missions = openMissions();
        View add = ((CommonActionBar) missions.findViewById(R.id.mActionBar)).getRightOne();
        click(add);
        // the app's own checks: an end time already past, a start date after the end date; nothing is sent
        pickAndConfirm("Past", 0, 0);
        // The refusal is read as the latest toast; nothing has been sent, as the check on received
        // paths below shows.
        assertEquals(string(R.string.mission_error_three), ShadowToast.getTextOfLatestToast());
        app.current.findViewById(R.id.tvStartDate).performClick();
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so the start date becomes 1 January of next year.
        date.updateDate(java.time.LocalDate.now().getYear() + 1, 0, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.advance(10); // the dialog's button is handled on the main looper
        pickAndConfirm("Later", 23, 59);
        assertEquals(string(R.string.mission_error_six), ShadowToast.getTextOfLatestToast());
        // The form's own refusals never reach the cloud: the add route is absent from the received
        // paths.
        assertFalse(cloud.received.contains("/User/addCronJob"));

        // the cloud's refusals: a name in use ("2"), a time that clashes with another mission ("4")
        app.current = missions;
        click(add);
        pickAndConfirm("Daily", 23, 59);
        toast(string(R.string.add_success));
        app.current = missions;
        click(add);
        // The second form reuses the name Daily, which the cloud has just stored for bea.
        pickAndConfirm("Daily", 23, 59);
        toast(string(R.string.mission_error_two));
        // The same form is still open after the refusal, so the renamed attempt is made in it;
        // 23:59 is the time Daily already holds.
        pickAndConfirm("Other", 23, 59);
        toast(string(R.string.mission_error_four));
        // A refused form stays open, and the count of one shows that neither refusal stored
        // anything.
        assertFalse(app.current.isFinishing());
        assertEquals(1, cloud.shop.missions.get("bea").size());
    }

    /**
     * Checks the first category's item details, that the other category's item is hidden until its
     * tab is tapped, a purchase the cloud leaves unpaid, and the preview clip.
     */
    @Test
    public void mallShowsCategoriesAndItemsAndBuyingStaysUnpaid() throws Exception {
        Cloud.User u = startLoggedIn("cai");
        openPersonal();
        assertEquals(MaterialMallActivity.class, click(app.current.findViewById(R.id.lsShop)).getClass());
        shown("Nature");
        shown("aurora.mp4");
        Map<String, Object> item = cloud.shop.items.get(0);
        // EMFileSize is a string in kilobytes; the app shows it divided by 1024 to one decimal
        // with an M suffix, so 2048 would read "2.0M".
        float kb = Float.parseFloat((String) item.get("EMFileSize"));
        assertTrue(app.visibleTexts().contains(string(R.string.size) + ":" + String.format("%.1f", kb / 1024) + "M"));
        assertTrue(app.visibleTexts().contains(string(R.string.video_time_size) + ":3s"));
        assertTrue(app.visibleTexts().contains("￥8.5"));
        // lantern.mp4 belongs to the Festival category and only appears after that tab is tapped
        // at the end.
        assertFalse(app.visibleTexts().contains("lantern.mp4"));

        // buying: the cloud answers unpaid (result "0", aaData "false"), the app shows its failure, the item is not owned
        shown("￥12").performClick();
        toast(string(R.string.common_fail));
        assertTrue(cloud.received.contains("/Shop/Buy"));
        // The failed purchase leaves the user's owned set empty.
        assertTrue(cloud.shop.ownedBy(u).isEmpty());

        // the preview plays the item's clip, which the cloud serves
        ((View) shown("aurora.mp4").getParent().getParent()).findViewById(R.id.rlVideo).performClick();
        String url = previewUrl();
        assertEquals(item.get("EMPVideoUrl"), url);
        // The media host in the item's URL is rewritten to the loopback address where the cloud
        // serves it; more than 1000 bytes shows that a real clip arrives.
        assertTrue(new URL(url.replace("media-server.example", "127.0.0.1")).openStream().readAllBytes().length > 1000);

        // the other category's tab
        shown("Festival").performClick();
        shown("lantern.mp4");
    }

    /**
     * Owned material is listed, previewed, added to the cloud library of a chosen model and
     * downloaded into the phone folder of another model.
     */
    @Test
    public void ownedMaterialGoesToTheCloudLibraryAndThePhone() throws Exception {
        Cloud.User u = startLoggedIn("dan");
        openPersonal();
        Activity mall = click(app.current.findViewById(R.id.lsShop));
        // The right action-bar button of the mall opens the user's own material list.
        Activity mine = click(((CommonActionBar) app.current.findViewById(R.id.mActionBar)).getRightOne());
        assertEquals(MyMaterialActivity.class, mine.getClass());
        // A condition that never holds just lets 1000 ms pass, giving the list request time to
        // answer before the count is read.
        AppRunner.waitUntil(() -> false, 1000); // the list's reply
        assertEquals(0, ((androidx.recyclerview.widget.RecyclerView) mine.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());

        cloud.shop.ownedBy(u).add("EM1"); // owned only because the test says so
        // The first list screen is closed and a new one opened from the mall, so the list is
        // fetched again after ownership changes.
        mine.finish();
        app.current = mall;
        mine = click(((CommonActionBar) mall.findViewById(R.id.mActionBar)).getRightOne());
        shown("aurora.mp4");
        mine.findViewById(R.id.rlVideo).performClick();
        assertEquals(cloud.shop.items.get(0).get("EMPVideoUrl"), previewUrl());
        // to the cloud library of the Z3H_K65 model (a k65: isVersion 8)
        mine.findViewById(R.id.tvAddCloud).performClick();
        pickFromPopup("Z3H_K65(65cm)");
        toast(string(R.string.opera_Success));
        assertEquals(1, u.library.size());
        assertEquals("aurora.mp4", u.library.get(0).get("resourcesName"));
        assertEquals("8", u.library.get(0).get("isVersion"));

        // to the phone's Z6 folder, fitted to the model's size by ffmpeg
        String temp = mine.getExternalFilesDir(null).getPath() + "/temp/aurora.mp4";
        // Robolectric's retriever only reports metadata added for a path, so the temp copy the app
        // downloads is given a 640x480, 3000 ms video's values before the phone copy is made.
        ShadowMediaMetadataRetriever.addMetadata(temp, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(temp, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "480");
        ShadowMediaMetadataRetriever.addMetadata(temp, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        mine.findViewById(R.id.tvAddLocal).performClick();
        pickFromPopup("Z6(56cm)");
        // The expected file lies in the z6 model's folder, whose relative path getFilePathText
        // gives, under the app's external files directory.
        File target = new File(mine.getExternalFilesDir(null).getPath() + cn.com.zentavik.ext.DeviceModelExtKt.getFilePathText("z6"), "aurora.mp4");
        // The download and the ffmpeg fitting can take long, hence the 20 s limit on waiting for
        // the success toast.
        assertTrue(AppRunner.waitUntil(() -> string(R.string.download_success).equals(ShadowToast.getTextOfLatestToast()), 20000));
        assertTrue(target.length() > 0);
    }

    /** The clip the preview screen (MonitorActivity, the player) was started with; not opened here: its player outlives a test. */
    private static String previewUrl() {
        // getNextStartedActivity takes the next queued start, so each call reads a later one; with
        // no start queued the intent is null and getComponent throws.
        android.content.Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MonitorActivity.class.getName(), i.getComponent().getClassName());
        return i.getStringExtra("url");
    }

    /**
     * Taps each row of the latest popup's list whose adapter item equals text, then gives the main
     * looper 100 ms to act on it; with no match nothing is tapped and a later assertion fails.
     */
    private void pickFromPopup(String text) {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = listIn(popup.getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(list.getAdapter().getItem(i))) list.performItemClick(null, i, i);
        }
        app.advance(100);
    }

    /**
     * Depth-first search of a view tree for its first ListView; null when there is none.
     */
    private static ListView listIn(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = listIn(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    /**
     * Both the tutorial and the manual load the cloud's URLs for language key "1", opened from the
     * main screen and from the personal centre.
     */
    @Test
    public void manualAndTutorialLoadTheUrlsOfTheLanguage() throws Exception {
        startLoggedIn("eve");
        Activity main = app.current;
        Activity teach = click(main.findViewById(R.id.ivBg));
        assertEquals(VideoTeachActivity.class, teach.getClass());
        String clip = cloud.shop.tutorials.get("1"); // the phone's language is English
        // The web view loads its URL after a reply, so the test polls its last loaded URL for up
        // to 5 s.
        assertTrue(AppRunner.waitUntil(() -> clip.equals(shadowOf((WebView) teach.findViewById(R.id.webView)).getLastLoadedUrl()), 5000));

        app.current = main;
        Activity personal = openPersonal();
        Activity manual = click(personal.findViewById(R.id.lsShiYong));
        assertEquals(WebViewActivity.class, manual.getClass());
        String page = cloud.shop.manuals.get("1");
        assertTrue(AppRunner.waitUntil(() -> page.equals(shadowOf((WebView) manual.findViewById(R.id.mWeview)).getLastLoadedUrl()), 5000));
        // The manual page is fetched through the loopback address and must contain the word
        // Manual.
        assertTrue(new String(new URL(page.replace("media-server.example", "127.0.0.1")).openStream().readAllBytes()).contains("Manual"));
        app.current = personal;
        Activity teach2 = click(personal.findViewById(R.id.lsVideoTeach));
        assertTrue(AppRunner.waitUntil(() -> clip.equals(shadowOf((WebView) teach2.findViewById(R.id.webView)).getLastLoadedUrl()), 5000));
    }

    /**
     * Fills both caches, clears them through the confirm dialog, and opens each entry of the
     * personal centre.
     */
    @Test
    public void personalCentreClearsTheCacheAndOpensItsEntries() throws Exception {
        startLoggedIn("fay");
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        // One 2048-byte file in the internal cache and one in the external cache add up to 4096
        // bytes, shown as "4.0K".
        File a = new File(ctx.getCacheDir(), "img/a.bin"), b = new File(ctx.getExternalCacheDir(), "b.bin");
        a.getParentFile().mkdirs();
        Files.write(a.toPath(), new byte[2048]);
        Files.write(b.toPath(), new byte[2048]);
        Activity personal = openPersonal();
        assertEquals("4.0K", ((TextView) personal.findViewById(R.id.tvData)).getText().toString());
        personal.findViewById(R.id.lsClean).performClick();
        // The cache is only cleared after the dialog's yes button is tapped.
        app.byText(true, string(R.string.yes)).performClick();
        assertFalse(a.exists() || b.exists());
        // After clearing, the size is shown in megabytes as "0.0M".
        assertEquals("0.0M", ((TextView) personal.findViewById(R.id.tvData)).getText().toString());

        // Each pair is the view id tapped and the screen class it must open.
        Object[][] entries = {{R.id.ivHead, RegisterActivity.class}, {R.id.lsShop, MaterialMallActivity.class},
                {R.id.lsShiYong, WebViewActivity.class}, {R.id.lsVideoTeach, VideoTeachActivity.class},
                {R.id.lsEffectFile, DeviceModelListActivity.class}, {R.id.lsEdition, AboutActivity.class},
                {R.id.lsDowning, UpdateBinActivity.class}, {R.id.lsSetLanguage, SetLanguageActivity.class}};
        for (Object[] e : entries) {
            // click makes the opened screen current, so the personal centre is made current again
            // before each tap.
            app.current = personal;
            assertEquals(e[1], click(personal.findViewById((Integer) e[0])).getClass());
        }
    }
}
