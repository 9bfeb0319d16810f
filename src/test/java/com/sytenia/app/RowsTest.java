/*
 * Tests the Home video row, the player activity and the VideoHistory rules behind the row's
 * bookmark and view actions. The config is narrowed to one group holding source s1, so the Home
 * rows are s1's videos in order. row() scrolls a position into view and returns its holder view,
 * historyDao() opens the ORMLite DAO for VideoHistory, and logs() counts matching log messages
 * under a tag. Results are checked through the server's recorded posts, started intents, ShadowLog
 * counts and the stored history rows.
 */
package com.sytenia.app;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.girl.bigolive.videos.R;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.sromku.simple.fb.SimpleFacebook;
import com.sytenia.app.db.DatabaseHelper;
import com.sytenia.app.db.model.VideoHistory;
import com.sytenia.app.ui.activity.VideoActivity_;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Video row on Home, player, and the history-row rules the row rests on. */
public class RowsTest extends AppTest {

    /** Home shows only s1's videos, so its first rows are s1v1, s1v2, ... */
    @Override
    protected JSONObject config() throws Exception {
        // A single Music group containing only s1 replaces the configured groups.
        return super.config().put("groups", new JSONArray().put(group("Music", entry("s1", "Source One"))));
    }

    @Test
    public void videoRowShowsExpandsSharesAndOpensThePlayerWithAnInterstitialEveryOtherTap() throws Exception {
        launch();
        // Seven rows are waited for before any row is read.
        waitForRows(7);
        View row = row(0);
        assertEquals("Source One", text(row, R.id.name));
        // The date is expected in the device's time zone, formatted as year-month-day and 24-hour
        // time.
        assertEquals(OffsetDateTime.parse("2026-10-30T08:00:00Z").atZoneSameInstant(ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")), text(row, R.id.date));
        // The length shows minutes and seconds, as in 1:35.
        assertEquals("1:35", text(row, R.id.length));
        TextView desc = row.findViewById(R.id.desc);
        assertEquals("About s1v1", desc.getText().toString());
        // The description starts clamped to three lines; one tap sets the maximum to
        // Integer.MAX_VALUE, and another tap restores three.
        assertEquals(3, desc.getMaxLines());
        click(desc);
        assertEquals(Integer.MAX_VALUE, desc.getMaxLines());
        click(desc);
        assertEquals(3, desc.getMaxLines());

        // Share sends one POST, and its URL-encoded body must carry a link to the video's page
        // under its owner.
        click(row.findViewById(R.id.shareBox));
        waitFor(() -> server.posts().size() == 1);
        assertTrue(URLDecoder.decode(server.posts().get(0), "UTF-8")
                .contains("link=https://www.facebook.com/s1/videos/s1v1"));

        // Interstitial show counts after each tap: 1, 1, 2, so it shows on the first and third
        // taps, and every tap still opens the player.
        int[] shows = {1, 1, 2};
        for (int tap = 0; tap < 3; tap++) {
            click(row.findViewById(R.id.cv));
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(VideoActivity_.class.getName(), started.getComponent().getClassName());
            // Owner, video id and video link reach the player as intent extras.
            assertEquals("s1", started.getStringExtra("ownerId"));
            assertEquals("s1v1", started.getStringExtra("videoId"));
            assertEquals("https://videos.example/s1v1.mp4", started.getStringExtra("videoLink"));
            assertEquals(shows[tap], logs("InterstitialAd", "show"));
        }
        // While an interstitial is available, StartApp shows nothing.
        assertEquals(0, logs("StartAppAd", "showAd"));
    }

    @Test
    public void tapWithoutAnInterstitialShowsStartApp() throws Exception {
        // An empty admobInter leaves no interstitial, so the tap falls back to StartApp, which
        // shows exactly once.
        write("config.json", config().put("admobInter", "").toString());
        SimpleFacebook.getInstance().login(null); // signed in earlier, so StartApp is set up at start
        launch();
        waitForRows(7);
        click(row(0).findViewById(R.id.cv));
        assertEquals(0, logs("InterstitialAd", "show"));
        assertEquals(1, logs("StartAppAd", "showAd"));
    }

    @Test
    public void playerPlaysTheLinkAndShowsTheVideosDescription() throws Exception {
        // A Graph answer is served for s1v1, whose description the player fetches and shows.
        write("graph/s1v1.json", new JSONObject().put("id", "s1v1").put("description", "All about s1v1").toString());
        Intent intent = VideoActivity_.intent(RuntimeEnvironment.getApplication())
                .ownerId("s1").videoId("s1v1").videoLink("https://videos.example/s1v1.mp4").get();
        VideoActivity_ player = Robolectric.buildActivity(VideoActivity_.class, intent).setup().get();
        VideoView video = player.findViewById(R.id.video_view);
        // The player's VideoView must be given the videoLink extra as its URI.
        assertEquals("https://videos.example/s1v1.mp4", shadowOf(video).getVideoURIString());
        waitFor(() -> player.findViewById(R.id.textView) != null
                && "All about s1v1".equals(text(player.getWindow().getDecorView(), R.id.textView)));

        // left before the description arrives: a Graph root that answers only once the player is gone
        try (ServerSocket graph = new ServerSocket(0)) {
            // The Graph root is pointed at this socket, so the player's request waits until the
            // test answers it.
            System.setProperty("graph.root", "http://127.0.0.1:" + graph.getLocalPort());
            ActivityController<VideoActivity_> left = Robolectric.buildActivity(VideoActivity_.class, intent).setup();
            try (Socket request = graph.accept()) {
                BufferedReader lines = new BufferedReader(new InputStreamReader(request.getInputStream()));
                // Reads the request headers up to the blank line that ends them before replying.
                while (!lines.readLine().isEmpty()) {
                }
                // The player is destroyed first, and only then does the late description arrive.
                left.pause().stop().destroy();
                request.getOutputStream().write("HTTP/1.0 200 OK\r\n\r\n{\"id\": \"s1v1\", \"description\": \"Late\"}".getBytes());
            }
        }
        // Waits until no thread whose name starts with simple-fb- is left running.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("simple-fb-")));
    }

    /** Rules: the first bookmark creates a favorite row and the next one clears it; a view creates a viewed row. */
    @Test
    public void bookmarkAndViewOnNewHistoryRows() throws Exception {
        // The first bookmark creates a row for s1v1 with favorite set, view unset and the video's
        // name as title, and the label changes to un-bookmark.
        launch();
        waitForRows(7);
        Dao<VideoHistory, String> dao = historyDao();
        View first = row(0);
        click(first.findViewById(R.id.bookMark));
        VideoHistory bookmarked = dao.queryForId("s1v1");
        assertTrue(bookmarked.isFavorite());
        assertFalse(bookmarked.isView());
        assertEquals("Video s1v1", bookmarked.getTitle());
        assertEquals(activity.getString(R.string.text_un_bookmark), text(first, R.id.bookMarkText));
        // The second bookmark clears favorite and restores the bookmark label.
        click(first.findViewById(R.id.bookMark));
        assertFalse(dao.queryForId("s1v1").isFavorite());
        assertEquals(activity.getString(R.string.text_bookmark), text(first, R.id.bookMarkText));

        // s1v2 has no row until its card is tapped; the tap creates a viewed row carrying its link
        // and owner.
        assertNull(dao.queryForId("s1v2"));
        click(row(1).findViewById(R.id.cv));
        VideoHistory viewed = dao.queryForId("s1v2");
        assertTrue(viewed.isView());
        assertFalse(viewed.isFavorite());
        assertEquals("https://videos.example/s1v2.mp4", viewed.getVideoLink());
        assertEquals("s1", viewed.getOwnerId());
    }

    /** Rules: on a stored row, bookmark flips only the favorite flag and a view adds one to the count. */
    @Test
    public void bookmarkAndViewOnAnExistingHistoryRow() throws Exception {
        Dao<VideoHistory, String> dao = historyDao();
        // A row stored before launch with favorite set and a view count of 2 makes the row start
        // with the un-bookmark label.
        VideoHistory stored = new VideoHistory();
        stored.setId("s1v1");
        stored.setTitle("Stored title");
        stored.setFavorite(true);
        stored.setViewCount(2);
        dao.create(stored);
        launch();
        waitForRows(7);
        View row = row(0);
        assertEquals(activity.getString(R.string.text_un_bookmark), text(row, R.id.bookMarkText));
        // Bookmarking flips only the favorite flag; the count of 2 and the stored title are kept.
        click(row.findViewById(R.id.bookMark));
        VideoHistory unbookmarked = dao.queryForId("s1v1");
        assertFalse(unbookmarked.isFavorite());
        assertEquals(2, (int) unbookmarked.getViewCount());
        assertEquals("Stored title", unbookmarked.getTitle());
        assertEquals(activity.getString(R.string.text_bookmark), text(row, R.id.bookMarkText));

        // Two taps add one each, 2 + 2 = 4, and countOf staying at 1 shows no second row was
        // created.
        click(row.findViewById(R.id.cv));
        click(row.findViewById(R.id.cv));
        VideoHistory viewed = dao.queryForId("s1v1");
        assertTrue(viewed.isView());
        assertEquals(4, (int) viewed.getViewCount());
        assertFalse(viewed.isFavorite());
        assertEquals(1, dao.countOf());
    }

    /**
     * The helper is obtained through OpenHelperManager for the application context.
     */
    private Dao<VideoHistory, String> historyDao() throws Exception {
        return OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class)
                .getDao(VideoHistory.class);
    }

    /** The shown row at that position, scrolled into view. */
    private View row(int position) {
        // Scrolling alone does not lay out the row; idle() lets layout run so the holder exists at
        // that position.
        list().scrollToPosition(position);
        idle();
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Counts only exact message matches, so other messages under the same tag are ignored.
     */
    private static long logs(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> message.equals(item.msg)).count();
    }
}
