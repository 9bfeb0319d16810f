/*
 * Checks the paged lists behind the drawer. The Home feed takes each source's videos in turns
 * ordered by group ord, a source item pages its videos ten at a time, and History and Favorites
 * page stored rows ten at a time, newest first, filtered by their flags. Data comes from the
 * server files AppTest writes, which source() can rewrite before launch, and from history rows put
 * straight into the database after launch. Paging is driven as a user would, by scrolling to the
 * end, and checked through the fragment's Pager methods shouldLoad and loadNextPage.
 */
package com.sytenia.app;

import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.github.yasevich.endlessrecyclerview.EndlessRecyclerView;
import com.girl.bigolive.videos.R;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.sromku.simple.fb.entities.Video;
import com.sytenia.app.db.DatabaseHelper;
import com.sytenia.app.db.model.VideoGroup;
import com.sytenia.app.db.model.VideoHistory;
import com.sytenia.app.ui.adapter.RecyclerViewAdapterBase;
import com.sytenia.app.ui.fragment.HelpFragment_;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Home feed, a source's videos, history, favorites, and the paging rules. */
public class ListsTest extends AppTest {

    /** Ids of the shown list's items, in order. */
    private List<String> ids() {
        List<String> ids = new ArrayList<>();
        for (Object item : ((RecyclerViewAdapterBase<?, ?>) list().getAdapter()).getItems()) {
            // Feed and source lists hold videos, while History and Favorites hold history rows;
            // both kinds expose an id.
            ids.add(item instanceof Video ? ((Video) item).getId() : ((VideoHistory) item).getId());
        }
        return ids;
    }

    /** Waits until the shown list has hidden its spinner, which it does once a page is in. */
    private void waitForLoaded() {
        // The view is checked first because the fragment may have no view yet right after a
        // switch.
        waitFor(() -> screen().getView() != null
                && screen().getView().findViewById(R.id.spin).getVisibility() == android.view.View.GONE);
    }

    private EndlessRecyclerView.Pager pager() {
        // The shown fragment itself is the pager, so the cast throws on a screen that isn't one.
        return (EndlessRecyclerView.Pager) screen();
    }

    /** Scrolls to the end, as a user keeps doing, until the list holds at least count rows. */
    private void scrollUntil(int count) {
        waitFor(() -> {
            // Scrolling happens inside the condition, so each round asks again until enough pages
            // have come in.
            scrollToEnd();
            return list().getAdapter().getItemCount() >= count;
        });
    }

    /** Stores history rows h1..hN, hN modified last; flags[i] = {view, favorite}. */
    private void histories(boolean[]... flags) throws Exception {
        Dao<VideoHistory, String> dao =
                OpenHelperManager.getHelper(activity, DatabaseHelper.class).getDao(VideoHistory.class);
        for (int i = 1; i <= flags.length; i++) {
            VideoHistory row = new VideoHistory();
            row.setId("h" + i);
            row.setTitle("Title h" + i);
            row.setView(flags[i - 1][0]);
            row.setFavorite(flags[i - 1][1]);
            // Rows are a minute apart, so a higher number is always newer and h1 is the oldest.
            row.setModifiedDate(new Date(1_700_000_000_000L + i * 60_000L));
            dao.create(row);
        }
    }

    private static boolean[][] rows(int count, boolean view, boolean favorite) {
        boolean[][] rows = new boolean[count][];
        // All entries share one array, so callers replace whole entries, as the filter test does;
        // changing one in place would change every row.
        Arrays.fill(rows, new boolean[]{view, favorite});
        return rows;
    }

    private static List<String> newestFirst(int... numbers) {
        List<String> ids = new ArrayList<>();
        // Walks the numbers backwards: (1, 2, 3) gives h3, h2, h1.
        for (int i = numbers.length - 1; i >= 0; i--) {
            ids.add("h" + numbers[i]);
        }
        return ids;
    }

    @Test
    public void homeFeedTakesSevenVideosFromEachSourceInTurn() throws Exception {
        // With eight videos each, s2 and s3 join s1 in having more than the seven a turn takes.
        source("s2", "Source Two", 8);
        source("s3", "Source Three", 8);
        launch();
        waitForRows(7);
        scrollToEnd();
        // Pages come seven at a time, so the feed grows from 7 to 14 to 21 rows, one turn per
        // source.
        waitForRows(14);
        scrollToEnd();
        waitForRows(21);
        for (String source : new String[]{"s1", "s2", "s3"}) {
            for (int i = 1; i <= 7; i++) {
                assertTrue(ids().contains(source + "v" + i));
            }
        }
    }

    @Test
    public void homeFeedGoesRoundRobinByOrdHighestFirstAndStopsAt500Pages() throws Exception {
        launch();
        waitForRows(7);
        int ord = 100;
        for (String id : new String[]{"s1", "s2", "s3"}) {
            VideoGroup group = activity.videoGroupDao.queryForId(id);
            // ord is raised before it is used, giving s1 200, s2 300 and s3 400, so s3 comes
            // first.
            group.setOrd(ord += 100);
            activity.videoGroupDao.update(group);
        }
        // Reopening Home builds a new feed from the changed ords.
        clickDrawer("Home");
        scrollUntil(13);
        // s2 and s3 have only three videos each, so their turns end early and s1 fills the seventh
        // place.
        assertEquals(Arrays.asList("s3v1", "s3v2", "s3v3", "s2v1", "s2v2", "s2v3", "s1v1"), ids().subList(0, 7));

        List<Object> items = ((RecyclerViewAdapterBase) list().getAdapter()).getItems();
        // Null padding to 3499 items, one below 500 × 7 = 3500, still allows a load; adding the
        // 3500th item stops it.
        items.addAll(Collections.nCopies(3499 - items.size(), null));
        assertTrue(pager().shouldLoad());
        items.add(null);
        assertFalse(pager().shouldLoad());
    }

    @Test
    public void sourceItemPagesItsVideosTenAtATimeByCursor() {
        launch();
        clickDrawer("Source One");
        // Ten rows come first, and the remaining two of s1's twelve arrive on the next page.
        waitForRows(10);
        assertEquals("s1v1", ids().get(0));
        scrollToEnd();
        waitForRows(12);
        assertEquals("s1v12", ids().get(11));
    }

    @Test
    public void aFailedPageOfSourceVideosShowsNetworkErrorAndLeavesPagingOpen() {
        launch();
        clickDrawer("Source One");
        waitForRows(10);
        // Points graph requests at port 1 on loopback so that the next page request fails, as the
        // dialog check below expects.
        System.setProperty("graph.root", "http://127.0.0.1:1");
        scrollToEnd();
        waitFor(() -> dialog() instanceof SweetAlertDialog && dialog().isShowing());
        assertEquals(activity.getString(R.string.error_network), ((SweetAlertDialog) dialog()).getContentText());
        // After the failure the pager still wants to load, so a later scroll can try again.
        assertTrue(pager().shouldLoad());
    }

    @Test
    public void listsShowNoRowTwiceWhenComingBackToThem() throws Exception {
        launch();
        histories(rows(3, true, false));
        activity.videoGroupDao.deleteById("s2");
        activity.videoGroupDao.deleteById("s3");
        for (String item : new String[]{"Home", "Source One", "History"}) {
            clickDrawer(item);
            waitForLoaded();
            // Pushing another screen onto the back stack and popping it brings the list's fragment
            // back, which is where its rows could be loaded a second time.
            activity.replaceFragment(HelpFragment_.builder().build(), R.id.frame_container, true);
            activity.getSupportFragmentManager().executePendingTransactions();
            activity.getSupportFragmentManager().popBackStackImmediate();
            waitForLoaded();
            assertFalse(ids().isEmpty());
            // A set of the ids is as large as the list only if no id repeats.
            assertEquals(new HashSet<>(ids()).size(), ids().size());
        }
    }

    @Test
    public void sourceVideosStopPagingWithoutNextPage() {
        launch();
        clickDrawer("Source Two");
        waitForRows(3);
        // s2 has three videos, fewer than a page, so after asking once more the pager has nothing
        // left to load.
        pager().loadNextPage();
        assertFalse(pager().shouldLoad());
    }

    @Test
    public void historyShowsViewedVideosNewestFirstTenAPage() throws Exception {
        launch();
        histories(rows(12, true, false));
        // The first page runs from h12 down to h3, and the second holds h2 and h1.
        assertPages("History", newestFirst(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12));
        list().scrollToPosition(0);
        idle();
        TextView name = list().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name);
        assertEquals("Title h12", name.getText().toString());
    }

    @Test
    public void favoritesShowBookmarkedVideosNewestFirstTenAPage() throws Exception {
        launch();
        histories(rows(12, false, true));
        assertPages("Favorites", newestFirst(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12));
    }

    @Test
    public void historyAndFavoritesFilterByFlagOrderByDateAndPageByOffset() throws Exception {
        launch();
        boolean[][] flags = rows(15, true, true);
        // h1 and h14 are only viewed and h2 and h15 are only favorites, while the rest are both,
        // so each list holds 13 rows and misses the other list's two.
        flags[0] = flags[13] = new boolean[]{true, false};
        flags[1] = flags[14] = new boolean[]{false, true};
        histories(flags);
        assertPages("History", newestFirst(1, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14));
        assertPages("Favorites", newestFirst(2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 15));
    }

    /** Opens the list from the drawer: the first page shows expected's first ten, a scroll the rest. */
    private void assertPages(String item, List<String> expected) {
        clickDrawer(item);
        waitForRows(10);
        assertEquals(expected.subList(0, 10), ids());
        scrollToEnd();
        waitForRows(expected.size());
        assertEquals(expected, ids());
    }
}
