/*
 * Checks start-up against the remote config: fetching, caching and storing it, the one-hour
 * refetch window, falling back on bad or unreachable input, building the drawer, the sign-in gate
 * and the auto-update switch. Each test starts the activity and reads the result from UserPrefs_,
 * the DAOs, the notification shadow or the drawer items. A test that needs a fresh fetch first
 * puts lastUpdate back, then destroys the controller before relaunching.
 */
package com.sytenia.app;

import android.app.Notification;
import android.text.format.DateUtils;

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.sytenia.app.ui.fragment.HomeFragment;
import com.sytenia.app.ui.fragment.VideoHistoryListFragment;
import com.sytenia.app.utils.UserPrefs_;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start and remote config, drawer, sign-in gate, auto-update, and the config rules. */
public class StartTest extends AppTest {

    @Test
    public void startFetchesCachesAndStoresTheConfig() throws Exception {
        launch();
        UserPrefs_ prefs = new UserPrefs_(activity);
        assertTrue(prefs.clipList().get().contains("Source Four"));
        assertTrue(prefs.lastUpdate().get() > 0);
        assertEquals(2, activity.menuGroupDao.countOf());
        assertEquals(3, activity.videoGroupDao.countOf());
        // s4 is a config source that no group stored
        Notification notification = shadowOf(activity.notificationManager).getAllNotifications().get(0);
        assertEquals("New sources", notification.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void aStartWithinTheHourUsesTheCachedConfigAndALaterOneFetchesAgain() throws Exception {
        launch();
        controller.pause().stop().destroy();
        // The new config holds only a group named "Later", so its presence in the drawer shows
        // which config the start applied.
        write("config.json", config().put("groups", new org.json.JSONArray().put(group("Later", entry("s2", "Source Two")))).toString());
        relaunch();
        // This relaunch falls within the hour of the first fetch, so the cached config applies and
        // "Later" is absent.
        assertFalse(drawerNames().contains("Later"));

        // Sets lastUpdate to now − 3,600,000 − 1 ms, one millisecond past the hour, so the next
        // start fetches again.
        new UserPrefs_(activity).lastUpdate().put(System.currentTimeMillis() - DateUtils.HOUR_IN_MILLIS - 1);
        controller.pause().stop().destroy();
        relaunch();
        assertTrue(drawerNames().contains("Later"));
    }

    @Test
    public void anUndecodablePayloadIsNotStoredAndTheCachedConfigApplies() throws Exception {
        launch();
        String cached = new UserPrefs_(activity).clipList().get();
        // Zero puts the last fetch far in the past, so the relaunch must fetch again.
        new UserPrefs_(activity).lastUpdate().put(0L);
        controller.pause().stop().destroy();
        // A truncated JSON body that cannot be parsed.
        write("config.json", "{\"groups\": [");
        relaunch();
        assertEquals(cached, new UserPrefs_(activity).clipList().get());
        assertTrue(drawerNames().contains("Source One"));
    }

    @Test
    public void aHostThatFailsGivesADefaultConfigAndTheAppGoesOn() throws Exception {
        // Port 0 makes the system pick a free port; closing the socket before launch leaves
        // nothing listening there, so the request fails.
        ServerSocket socket = new ServerSocket(0);
        System.setProperty("clips.host", "http://127.0.0.1:" + socket.getLocalPort());
        socket.close();
        launch();
        assertFalse(ShadowLog.getLogsForTag("ErrorHandler").isEmpty());
        assertTrue(activity.mainApplication.config.getGroups().isEmpty());
        assertTrue(drawerNames().contains("Help"));
    }

    @Test
    public void drawerListsHomeTheStoredGroupsAndTheMenu() throws Exception {
        launch();
        // Sub-items follow their parent in this list, as drawerNames flattens them.
        assertEquals(Arrays.asList("Home", "Music", "Source One", "Source Two", "Me", "Source Three", "",
                "History", "Favorites", "", "Add source", "Sources", "Auto update", "",
                "Share", "Rate", "More games", "Help"), drawerNames());
    }

    @Test
    public void signInGuardsAScreenUntilTheLoginSucceeds() throws Exception {
        launch();
        // Clearing the session preferences removes the stored token, so isLogin() turns false and
        // the History screen is gated.
        activity.getSharedPreferences("com.sromku.simple.fb.session", 0).edit().clear().commit();
        clickDrawer("History");
        assertEquals(activity.getString(com.girl.bigolive.videos.R.string.must_login), text(cn.pedant.SweetAlert.R.id.content_text));
        clickInDialog(cn.pedant.SweetAlert.R.id.cancel_button);
        assertTrue(screen() instanceof HomeFragment);

        clickDrawer("History");
        // Confirming signs in; the screen change is not checked at once but waited for.
        clickInDialog(cn.pedant.SweetAlert.R.id.confirm_button);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen() instanceof VideoHistoryListFragment;
            }
        });
    }

    @Test
    public void theAutoUpdateSwitchDecidesWhetherTheNextConfigIsStored() throws Exception {
        launch();
        // Clicking the switch turns auto update off, which the next line checks in the
        // preferences.
        drawerRow("Auto update").findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_switch).performClick();
        assertFalse(new UserPrefs_(activity).autoUpdate().get());

        // With s1 deleted and a refetch forced, s1 staying absent on relaunch shows the fetched
        // config was not stored.
        activity.videoGroupDao.deleteById("s1");
        new UserPrefs_(activity).lastUpdate().put(0L);
        controller.pause().stop().destroy();
        relaunch();
        assertFalse(activity.videoGroupDao.idExists("s1"));
    }

    @Test
    public void noNotificationWhenEveryConfigSourceIsStored() throws Exception {
        // The only config source is s1, which a stored group already holds.
        write("config.json", config().put("sources", new org.json.JSONArray().put(entry("s1", "Source One"))).toString());
        launch();
        assertTrue(shadowOf(activity.notificationManager).getAllNotifications().isEmpty());
    }

    /**
     * Same as launch(); used after the previous controller has been destroyed.
     */
    private void relaunch() {
        launch();
    }

    /**
     * Flattens the top-level items and one level of sub-items, keeping their order.
     */
    private List<String> drawerNames() {
        List<String> names = new ArrayList<>();
        for (IDrawerItem item : activity.drawer.getDrawerItems()) {
            names.add(nameOf(item));
            if (item.getSubItems() != null) {
                for (Object sub : item.getSubItems()) {
                    names.add(nameOf((IDrawerItem) sub));
                }
            }
        }
        return names;
    }

    /**
     * Reads the text of a TextView inside the shown dialog.
     */
    private static String text(int id) {
        return String.valueOf(((android.widget.TextView) dialog().findViewById(id)).getText());
    }
}
