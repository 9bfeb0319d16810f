/*
 * Base for the app tests under Robolectric. Before each test it writes a config and the graph data
 * of four sources into a temporary folder, starts a server on loopback over that folder, and
 * points the app at it through the clips.host and graph.root system properties. Subclasses change
 * the data by overriding config() or by calling source() again before launch(), which starts
 * MainActivity_ and waits for the Home screen. waitFor and idle drive the paused main looper while
 * real background threads keep running. The drawer, list and dialog helpers act on the activity
 * that launch() stored, and after each test the activity is torn down, the server stopped and
 * static state reset.
 */
package com.sytenia.app;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;
import com.sytenia.app.db.DatabaseHelper;
import com.sytenia.app.utils.AdmodAdsManager;
import com.sytenia.app.utils.StartAppManager;
import com.girl.bigolive.videos.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in server, started on loopback over data that
 * each test writes (by default: menu groups "Music" with s1 and s2, "Me" with s3; s4 only in the
 * config's top-level sources; two games; s1 has 12 videos, s2, s3 and s4 have 3).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Each test gets its own folder, deleted afterwards, so data written by one test never reaches
     * the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected File data;
    protected StandInServer server;
    protected ActivityController<MainActivity_> controller;
    protected MainActivity_ activity;

    @Before
    public void startServer() throws Exception {
        data = folder.newFolder("data");
        // All files are written before the server starts over the folder.
        write("config.json", config().toString());
        source("s1", "Source One", 12);
        source("s2", "Source Two", 3);
        source("s3", "Source Three", 3);
        source("s4", "Source Four", 3);
        server = StandInServer.start(data);
        // Both properties hold the server's address, so a test can change one to make only those
        // requests fail, as a paging test does with graph.root.
        System.setProperty("clips.host", server.url());
        System.setProperty("graph.root", server.url());
    }

    @After
    public void stopAll() throws Exception {
        // Only a launched activity that is still alive is paused, stopped and destroyed; tests
        // that never call launch() leave controller null.
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        server.stop();
        // The library and ad managers keep static state that outlives one test's application.
        DatabaseHelper helper = (DatabaseHelper) setStatic(OpenHelperManager.class, "helper", null);
        if (helper != null) {
            helper.close();
        }
        setStatic(OpenHelperManager.class, "instanceCount", 0);
        setStatic(AdmodAdsManager.class, "adCounter", 0);
        setStatic(AdmodAdsManager.class, "interstitialAd", null);
        setStatic(StartAppManager.class, "startAppAd", null);
    }

    /** The default config: two menu groups, four sources, two games, share link, notification. */
    protected JSONObject config() throws Exception {
        // The two games differ in whether a link is given and whether the url carries a scheme,
        // and s4 appears only in the top-level sources, in no group.
        return new JSONObject()
                .put("shareLink", "https://share.example/app")
                .put("admobInter", "inter-unit")
                .put("admobBanner", "banner-unit")
                .put("startAppId", "200")
                .put("applicationId", "100")
                .put("notification", new JSONObject().put("title", "New sources").put("content", "Have a look"))
                .put("groups", new JSONArray()
                        .put(group("Music", entry("s1", "Source One"), entry("s2", "Source Two")))
                        .put(group("Me", entry("s3", "Source Three"))))
                .put("sources", new JSONArray().put(entry("s1", "Source One")).put(entry("s2", "Source Two"))
                        .put(entry("s3", "Source Three")).put(entry("s4", "Source Four")))
                .put("games", new JSONArray()
                        .put(new JSONObject().put("name", "Game A").put("url", "game-a.example")
                                .put("desc", "First game").put("link", "market://details?id=game.a"))
                        .put(new JSONObject().put("name", "Game B").put("url", "https://game-b.example")
                                .put("desc", "Second game")));
    }

    /**
     * Sources keep the order given, which becomes the order of the group's entries in the config.
     */
    protected static JSONObject group(String name, JSONObject... sources) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject source : sources) {
            list.put(source);
        }
        return new JSONObject().put("name", name).put("sources", list);
    }

    protected static JSONObject entry(String id, String name) throws Exception {
        return new JSONObject().put("id", id).put("name", name).put("desc", name + " desc")
                .put("avatarLink", "https://pictures.example/" + id + ".jpg");
    }

    /** Graph data of one source: its info, picture and count videos, newest first. */
    protected void source(String id, String name, int count) throws Exception {
        // Each source gets three files: its info, its picture under data.url, and its videos under
        // data.
        write("graph/" + id + ".json", new JSONObject().put("id", id).put("name", name).toString());
        write("graph/" + id + "/picture.json", new JSONObject().put("data",
                new JSONObject().put("url", "https://pictures.example/" + id + "-large.jpg")).toString());
        JSONArray videos = new JSONArray();
        for (int i = 1; i <= count; i++) {
            // Ids are the source id plus "v" and a number, so s1 gets s1v1 to s1v12. The day of
            // the month is 31 - i, so v1 is the newest.
            String videoId = id + "v" + i;
            videos.put(new JSONObject().put("id", videoId).put("name", "Video " + videoId)
                    .put("description", "<b>About</b> " + videoId)
                    .put("picture", "https://pictures.example/" + videoId + ".jpg")
                    .put("source", "https://videos.example/" + videoId + ".mp4")
                    .put("permalink_url", "/" + id + "/videos/" + videoId)
                    .put("created_time", String.format("2026-10-%02dT08:00:00+0000", 31 - i))
                    .put("length", 95.5)
                    .put("from", new JSONObject().put("id", id).put("name", name)));
        }
        write("graph/" + id + "/videos.json", new JSONObject().put("data", videos).toString());
    }

    protected void write(String path, String text) throws Exception {
        File file = new File(data, path);
        // Creates folders such as graph/s1 on the way.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Starts the launcher activity and waits until the config is applied and Home shows. */
    protected MainActivity_ launch() {
        // setup() takes the activity through create, start, resume and visible before the wait
        // begins.
        controller = Robolectric.buildActivity(MainActivity_.class).setup();
        activity = controller.get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen() instanceof com.sytenia.app.ui.fragment.HomeFragment;
            }
        });
        return activity;
    }

    /** Runs the main looper (and frames) until the condition holds; background work goes on. */
    protected static void waitFor(Callable<Boolean> condition) {
        // The deadline is 15 seconds of wall time, since background loading runs on real threads
        // and not on the looper's clock.
        long end = System.nanoTime() + 15_000_000_000L;
        try {
            while (!condition.call()) {
                // fail throws an AssertionError, which the catch below lets through unchanged;
                // only exceptions from the condition get wrapped.
                if (System.nanoTime() > end) {
                    fail("timed out waiting");
                }
                // Each round runs the main-looper tasks due within 20 ms, then sleeps 20 ms so
                // worker threads can post their results.
                idle();
                Thread.sleep(20);
            }
            // One more idle after success runs whatever was posted together with the change the
            // condition saw.
            idle();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    protected Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    protected RecyclerView list() {
        return screen().getView().findViewById(R.id.listview);
    }

    /** Waits until the shown list holds count rows. */
    protected RecyclerView waitForRows(final int count) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The checks run in order, so list() is reached only once the screen and its view
                // exist.
                return screen() != null && screen().getView() != null && list().getAdapter().getItemCount() == count;
            }
        });
        return list();
    }

    /** Scrolls the shown list to its end, as a user would, so it asks for the next page. */
    protected void scrollToEnd() {
        RecyclerView list = list();
        // Moving to the last row is what makes the list ask for its next page; idle runs the
        // scroll's layout.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
    }

    /** Opens the drawer and clicks the item with that name. */
    protected void clickDrawer(String name) {
        drawerRow(name).performClick();
        idle();
    }

    /** Opens the drawer and shows the row of the item with that name, expanding its group first. */
    protected View drawerRow(String name) {
        // Passing false opens the drawer without animation, so its rows are there at once.
        activity.drawer.getDrawerLayout().openDrawer(GravityCompat.START, false);
        // A copy is iterated because clicking a group expands it, which changes the drawer's item
        // list.
        for (IDrawerItem item : new ArrayList<IDrawerItem>(activity.drawer.getDrawerItems())) {
            if (item.getSubItems() != null && !item.isExpanded()) {
                for (Object sub : item.getSubItems()) {
                    if (name.equals(nameOf((IDrawerItem) sub))) {
                        // The group is expanded by clicking its own top-level row, which puts its
                        // sub-items into the adapter.
                        clickDrawer(nameOf(item));
                    }
                }
            }
        }
        RecyclerView list = activity.drawer.getRecyclerView();
        for (int i = 0; i < activity.drawer.getAdapter().getItemCount(); i++) {
            if (name.equals(nameOf(activity.drawer.getAdapter().getItem(i)))) {
                // Scrolling lays out the row first; without it, findViewHolderForAdapterPosition
                // returns null for rows off screen.
                list.scrollToPosition(i);
                idle();
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no drawer item " + name);
    }

    protected static String nameOf(IDrawerItem item) {
        // Items without a name give an empty string, so they never match a requested name.
        return item instanceof Nameable && ((Nameable) item).getName() != null
                ? ((Nameable) item).getName().getText(RuntimeEnvironment.getApplication()) : "";
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static void click(View view) {
        // performClick returns true only when a click listener ran, so a view without one fails
        // here; clickInDialog has no such check.
        assertTrue(view.performClick());
        idle();
    }

    protected static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    /** Clicks a view of the latest dialog by id. */
    protected static void clickInDialog(int id) {
        View view = dialog().findViewById(id);
        view.performClick();
        idle();
    }

    protected static Object setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        // Returns the previous value so callers can clean it up, as stopAll does with the database
        // helper.
        Object old = field.get(null);
        field.set(null, value);
        return old;
    }
}
