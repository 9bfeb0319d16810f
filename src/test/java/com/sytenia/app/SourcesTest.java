/*
 * Tests the Add source screen, the Sources list, Help and the removal of a source, checking the
 * stored VideoGroup rows, the dialogs, the cards and the drawer. Helpers act on the current
 * screen: load types an id and presses load, dialogSays checks the latest SweetAlertDialog's text,
 * and cardTitles and card read the laid-out cards of cardListView. drawerGroup reads the drawer's
 * sub-items under a named group, so a test can check that adding or removing a source reaches the
 * drawer. The waitFor calls cover work that finishes after the click, such as storing the avatar
 * path and refreshing the drawer.
 */
package com.sytenia.app;

import android.app.Notification;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.girl.bigolive.videos.R;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.sromku.simple.fb.entities.Video;
import com.sytenia.app.db.model.VideoGroup;
import com.sytenia.app.ui.adapter.VideoAdapter;
import com.sytenia.app.ui.fragment.AddSourceFragment;
import com.sytenia.app.ui.fragment.HelpFragment;
import com.sytenia.app.ui.fragment.ListSourceFragment;
import com.sytenia.app.ui.fragment.VideoListFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Add source, sources list, help, and the rules for adding a stored id and removing a source. */
public class SourcesTest extends AppTest {

    @Test
    public void addSourceLoadsFiveAPageAndStoresItUnderMe() throws Exception {
        // s6 has no videos, so loading it shows the no-more-videos dialog; s5 shows five rows, and
        // scrolling to the end pages in the rest, 5 + 2 = 7.
        source("s5", "Source Five", 7);
        source("s6", "Source Six", 0);
        launch();
        clickDrawer("Add source");
        assertTrue(screen() instanceof AddSourceFragment);
        load("s6");
        waitFor(() -> dialogSays(R.string.no_more_videos));
        load("s5");
        waitForRows(5);
        scrollToEnd();
        waitForRows(7);

        // Adding stores s5 under the Me group; the avatar path is filled in later, so the wait
        // requires it to be non-null.
        click(R.id.add_button);
        waitFor(() -> dialogSays(R.string.item_add_success));
        waitFor(() -> activity.videoGroupDao.idExists("s5")
                && activity.videoGroupDao.queryForId("s5").getAvatarPath() != null);
        VideoGroup added = activity.videoGroupDao.queryForId("s5");
        assertEquals("Source Five", added.getName());
        assertEquals("Me", added.getGroupMenu().getName());
        // The stored avatar is the large picture.
        assertEquals("https://pictures.example/s5-large.jpg", added.getAvatarPath());
        // The drawer's Me group must pick up the new source.
        waitFor(() -> drawerGroup("Me").contains("Source Five"));

        shadowOf(activity).clickMenuItem(R.id.action_help);
        idle();
        assertTrue(screen() instanceof HelpFragment);
    }

    @Test
    public void sourcesListShowsACardPerSourceThatOpensItsVideos() throws Exception {
        launch();
        clickDrawer("Sources");
        assertTrue(screen() instanceof ListSourceFragment);
        // One card per stored source, in this order.
        assertEquals(Arrays.asList("Source One", "Source Two", "Source Three"), cardTitles());

        // A card opens that source's video list, whose first item is the source's first video.
        click(card("Source Two"));
        assertTrue(screen() instanceof VideoListFragment);
        assertEquals("Video s2v1", ((Video) ((VideoAdapter) waitForRows(3).getAdapter()).getItems().get(0)).getName());

        // Back returns from the video list to the sources list.
        activity.onBackPressed();
        idle();
        assertTrue(screen() instanceof ListSourceFragment);
        shadowOf(activity).clickMenuItem(R.id.action_help);
        idle();
        assertTrue(screen() instanceof HelpFragment);
    }

    @Test
    public void helpListsConfigSourcesNotStoredAndOpensAddSourceWithTheId() throws Exception {
        launch();
        // Notifications are cleared first, so the one counted below comes from opening Help.
        activity.notificationManager.cancelAll();
        clickDrawer("Help");
        // Help lists only the config's sources that are not stored, here Source Four alone, and
        // posts one New sources notification.
        assertEquals(Arrays.asList("Source Four"), cardTitles());
        List<Notification> notifications = shadowOf(activity.notificationManager).getAllNotifications();
        assertEquals(1, notifications.size());
        assertEquals("New sources", notifications.get(0).extras.getString(Notification.EXTRA_TITLE));

        // Tapping a Help card opens Add source with that source's id already typed in.
        click(card("Source Four"));
        assertTrue(screen() instanceof AddSourceFragment);
        assertEquals("s4", text(R.id.inputText));
    }

    /** Rule: adding an id that is stored already says so and leaves the stored source as it was. */
    @Test
    public void addingAStoredIdKeepsTheStoredSource() throws Exception {
        launch();
        clickDrawer("Add source");
        // s1 is stored already, so adding it shows item_has_exits and keeps the count at 3.
        load("s1");
        waitForRows(5);
        click(R.id.add_button);
        waitFor(() -> dialogSays(R.string.item_has_exits));
        assertEquals(3, activity.videoGroupDao.countOf());
        VideoGroup stored = activity.videoGroupDao.queryForId("s1");
        // The stored row keeps its Music group and avatar rather than being replaced by the loaded
        // data.
        assertEquals("Music", stored.getGroupMenu().getName());
        assertEquals("https://pictures.example/s1.jpg", stored.getAvatarPath());
    }

    /** Rule: remove asks first; cancel keeps the source, confirm deletes only it and refreshes drawer and cards. */
    @Test
    public void removingASourceAsksThenDeletesItAndRefreshes() throws Exception {
        launch();
        clickDrawer("Sources");
        click(card("Source Three").findViewById(R.id.action_remove));
        // Cancelling the confirm dialog keeps s3 and all three cards.
        clickInDialog(cn.pedant.SweetAlert.R.id.cancel_button);
        assertTrue(activity.videoGroupDao.idExists("s3"));
        assertEquals(3, cardTitles().size());

        click(card("Source Three").findViewById(R.id.action_remove));
        // Confirming deletes only s3, leaving two rows, and shows a Deleted! dialog.
        clickInDialog(cn.pedant.SweetAlert.R.id.confirm_button);
        assertFalse(activity.videoGroupDao.idExists("s3"));
        assertEquals(2, activity.videoGroupDao.countOf());
        assertEquals("Deleted!", ((SweetAlertDialog) dialog()).getTitleText());
        assertEquals(Arrays.asList("Source One", "Source Two"), cardTitles());
        // s3 leaves the drawer's Me group, while the Music group still holds its two sources.
        waitFor(() -> !drawerGroup("Me").contains("Source Three"));
        assertEquals(Arrays.asList("Source One", "Source Two"), drawerGroup("Music"));
    }

    private void load(String id) {
        ((TextView) screen().getView().findViewById(R.id.inputText)).setText(id);
        click(R.id.load_button);
    }

    private void click(int id) {
        click(screen().getView().findViewById(id));
    }

    private String text(int id) {
        return text(screen().getView(), id);
    }

    private boolean dialogSays(int message) {
        // True only while the latest dialog is a showing SweetAlertDialog whose content text is
        // exactly the given string.
        return dialog() instanceof SweetAlertDialog && dialog().isShowing()
                && activity.getString(message).equals(((SweetAlertDialog) dialog()).getContentText());
    }

    private ListView cards() {
        return screen().getView().findViewById(R.id.cardListView);
    }

    /** The titles of the shown cards, in order. */
    private List<String> cardTitles() {
        List<String> titles = new ArrayList<>();
        // Reads only the children that are laid out, so cards scrolled out of view are not listed.
        for (int i = 0; i < cards().getChildCount(); i++) {
            titles.add(((TextView) cards().getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    private View card(String title) {
        // For a missing title indexOf gives -1, and getChildAt(-1) returns null.
        return cards().getChildAt(cardTitles().indexOf(title));
    }

    /** The names of the sources under a drawer group. */
    private List<String> drawerGroup(String group) {
        List<String> names = new ArrayList<>();
        for (IDrawerItem item : activity.drawer.getDrawerItems()) {
            // Matches top-level items by name and skips those without sub-items; groups sharing a
            // name add their sources together.
            if (group.equals(nameOf(item)) && item.getSubItems() != null) {
                for (Object sub : item.getSubItems()) {
                    names.add(nameOf((IDrawerItem) sub));
                }
            }
        }
        return names;
    }
}
