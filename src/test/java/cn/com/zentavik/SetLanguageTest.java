/*
 * Chooses German on the language screen, reached from the main screen's left action-bar button and
 * the personal screen, and saves it with the right action-bar button. Then it checks that the
 * choice is stored under current_language and applied to the application's resources and the
 * reopened main screen. Last it checks that a fresh launch applies German again from the loading
 * screen onward.
 */
package cn.com.zentavik;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import cn.com.zentavik.ui.activity.MainActivity;
import cn.com.zentavik.ui.activity.SetLanguageActivity;
import cn.com.zentavik.ui.widget.CommonActionBar;
import cn.com.zentavik.utils.UserSPUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The language, in a class of its own: the activities read the language from this test's
 * preferences, which the app's preferences object (kept from the JVM's first test) only is in the first test.
 */
@RunWith(RobolectricTestRunner.class)
public class SetLanguageTest {
    @org.junit.Rule
    public final AppRunner app = new AppRunner();
    /**
     * The same preferences object the app reads, used to check the saved language key.
     */
    private final UserSPUtils sp = UserSPUtils.INSTANCE;

    @Test
    public void languageChoiceIsAppliedAndSurvivesTheNextStart() throws Exception {
        app.launch();
        app.advance(1100);
        ((CommonActionBar) app.current.findViewById(R.id.mActionBar)).leftImgView().performClick();
        app.advance(100).findViewById(R.id.lsSetLanguage).performClick();
        Activity languages = app.advance(100);
        assertEquals(SetLanguageActivity.class, languages.getClass());
        View root = languages.getWindow().getDecorView();
        // RecyclerView only creates its rows once laid out, so the decor view is measured and laid
        // out at 1080x1920 by hand before the Deutsch text is searched for.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View v = app.byText(false, "Deutsch");
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        // The text view is climbed up to the RecyclerView's direct child, the row, which is what
        // gets tapped.
        v.performClick();
        ((CommonActionBar) languages.findViewById(R.id.mActionBar)).getRightOne().performClick();
        assertEquals("de", sp.getString("current_language"));
        assertEquals("de", RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0).getLanguage());
        // Saving returns to a main screen already in German.
        assertEquals(MainActivity.class, app.advance(100).getClass());
        assertEquals("de", app.current.getResources().getConfiguration().getLocales().get(0).getLanguage());

        // the next start applies it again, from the launcher on
        app.launch();
        // The loading screen has German before any time passes, and the main screen after it keeps
        // it.
        assertEquals("de", app.current.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(MainActivity.class, app.advance(1100).getClass());
        assertEquals("de", app.current.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
