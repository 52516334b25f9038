/*
 * Launches the app from its launcher, lets 1100 ms of main-looper time pass, and checks that the
 * main screen shows the local tab with its not-connected panel, then that tapping the internet tab
 * brings up the login panel.
 */
package cn.com.zentavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import cn.com.zentavik.ui.activity.LoadingActivity;
import cn.com.zentavik.ui.activity.MainActivity;
import cn.com.zentavik.ui.fragment.LocalFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherReachesMainActivityWithBothTabs() {
        AppRunner app = new AppRunner();
        assertEquals(LoadingActivity.class, app.launch().getClass());
        app.advance(1100);
        assertEquals(MainActivity.class, app.current.getClass());
        // The last visible fragment is kept; if none is visible, shown stays null and the
        // instanceof check fails.
        Fragment shown = null;
        for (Fragment f : ((FragmentActivity) app.current).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) shown = f;
        }
        assertTrue(shown instanceof LocalFragment);
        assertTrue(app.current.findViewById(R.id.llUnConnect).isShown());

        app.current.findViewById(R.id.rbInternet).performClick();
        app.advance(100);
        assertTrue(app.current.findViewById(R.id.rlLogin).isShown());
    }
}
