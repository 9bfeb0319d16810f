package com.sytenia.app;

import android.app.Notification;

import com.sytenia.app.utils.UserPrefs_;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1 start and remote config, J2 drawer, J3 sign-in gate, J13 auto-update, and the config rules. */
public class StartTest extends AppTest {

    @Test
    public void startFetchesCachesAndStoresTheConfig() throws Exception {
        launch();
        UserPrefs_ prefs = new UserPrefs_(activity);
        assertTrue(prefs.c().get().contains("Source Four"));
        assertTrue(prefs.d().get() > 0);
        assertEquals(2, activity.menuGroupDao.countOf());
        assertEquals(3, activity.videoGroupDao.countOf());
        Notification notification = shadowOf(activity.notificationManager).getAllNotifications().get(0);
        assertEquals("New sources", notification.extras.getString(Notification.EXTRA_TITLE));
    }
}
