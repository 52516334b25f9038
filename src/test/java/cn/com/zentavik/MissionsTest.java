/*
 * Walks one mission through its life against the cloud and one bound device: added from the
 * mission list, renamed in the same form, given the account's device, that device removed again,
 * then the mission deleted. The mission map read after adding is the cloud's own record, so later
 * steps wait on its fields changing and on the cloud's device-to-mission map.
 */
package cn.com.zentavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import cn.com.zentavik.ui.activity.AddMissionActivity;
import cn.com.zentavik.ui.activity.AddMissionDeviceActivity;
import cn.com.zentavik.ui.activity.DeviceListActivity;
import cn.com.zentavik.ui.widget.CommonActionBar;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Cloud;

/**
 * The missions job from the launcher, in a JVM of its own: activities that earlier tests left
 * registered on the app's event bus would refresh and toast along with this one's.
 */
@RunWith(RobolectricTestRunner.class)
public class MissionsTest extends CloudScreensTest {
    @Test
    public void missionIsAddedEditedGivenDevicesAndDeleted() throws Exception {
        standIns.start();
        devicesStarted = true;
        Cloud.User u = startLoggedIn("amy");
        AppRunner.bindDevice("127.0.0.2", "A1", u.idAdvertiser);
        Activity missions = openMissions();
        assertEquals(AddMissionActivity.class, click(((CommonActionBar) app.current.findViewById(R.id.mActionBar)).getRightOne()).getClass());
        pickAndConfirm("Morning", 23, 59);
        toast(string(R.string.add_success));
        assertEquals(1, cloud.shop.missions.get("amy").size());
        Map<String, Object> mission = cloud.shop.missions.get("amy").get(0);
        assertEquals("Morning", mission.get("className"));
        assertEquals("0", mission.get("playing"));
        assertTrue(app.current.isFinishing());
        app.current = missions;

        View morning = row("Morning", R.id.swipeMenuLayout);
        // A new mission, stored with playing "0", is listed with the open state.
        assertEquals(string(R.string.mission_open), ((TextView) morning.findViewById(R.id.tvState)).getText().toString());

        // edit: the name changes, the mission stays the same one
        click(morning.findViewById(R.id.ivEdit));
        assertEquals(AddMissionActivity.class, app.current.getClass());
        pickAndConfirm("Evening", 23, 59);
        // The edit changes className in the same cloud record, and the count staying one shows no
        // second mission was added.
        assertTrue(AppRunner.waitUntil(() -> "Evening".equals(mission.get("className")), 5000));
        assertEquals(1, cloud.shop.missions.get("amy").size());
        app.current = missions;

        // add the account's device to it
        assertEquals(DeviceListActivity.class, click(row("Evening", R.id.swipeMenuLayout).findViewById(R.id.tvAdd)).getClass());
        shown("A1");
        app.current.findViewById(R.id.cb).performClick();
        app.current.findViewById(R.id.btAdd).performClick();
        // The cloud keys device missions by the device's MAC address and stores the mission's
        // cronJobID there.
        String id = (String) mission.get("cronJobID");
        assertTrue(AppRunner.waitUntil(() -> id.equals(cloud.shop.deviceMissions.get("AA:BB:CC:00:00:02")), 5000));
        // The device list screen finishes on its own after the add, which is awaited before the
        // mission list is made current.
        assertTrue(AppRunner.waitUntil(app.current::isFinishing, 3000));
        app.current = missions;
        View evening = row("Evening", R.id.swipeMenuLayout);
        // The row's count shows the one device once the list has refreshed.
        assertTrue(AppRunner.waitUntil(() -> "1".equals(((TextView) evening.findViewById(R.id.tvCount)).getText().toString()), 5000));

        // its devices, and one removed
        assertEquals(AddMissionDeviceActivity.class, click(evening.findViewById(R.id.tvWatch)).getClass());
        shown("A1");
        app.current.findViewById(R.id.btnDelete).performClick();
        // Deleting the only device empties the cloud's device-to-mission map.
        assertTrue(AppRunner.waitUntil(() -> cloud.shop.deviceMissions.isEmpty(), 5000));
        toast(string(R.string.del_success));

        // back on the list, the mission deleted
        app.current = missions;
        // The delete button sits in the row's swipe menu, so it is tapped directly without
        // swiping.
        click(row("Evening", R.id.swipeMenuLayout).findViewById(R.id.btDelete));
        assertTrue(AppRunner.waitUntil(() -> cloud.shop.missions.get("amy").isEmpty(), 5000));
    }
}
