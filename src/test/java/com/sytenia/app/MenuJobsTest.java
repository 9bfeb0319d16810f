/*
 * Drives the main activity's menu jobs under Robolectric and checks what each one leaves behind:
 * started intents, shown dialogs, ad log lines, parsed Graph results and a view's typeface. Most
 * tests call launch() and then act through drawer clicks, menu items, back presses or direct
 * library calls. getNextStartedActivity removes the intent it returns, so a null read right after
 * a successful read proves that only one activity was started. The ad checks compare ShadowLog
 * messages by tag in the order they were logged, so they pin down the order of the lifecycle calls
 * as well as which calls were made.
 */
package com.sytenia.app;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.devspark.robototextview.util.RobotoTypefaceManager;
import com.devspark.robototextview.util.RobotoTypefaceUtils;
import com.girl.bigolive.videos.R;
import com.onesignal.OneSignal;
import com.sromku.simple.fb.SessionManager;
import com.sromku.simple.fb.actions.GetSearchGroupAction;
import com.sromku.simple.fb.actions.GetVideoBroadcastsAction;
import com.sromku.simple.fb.entities.Group;
import com.sromku.simple.fb.entities.SearchGroup;
import com.sromku.simple.fb.entities.VideoBroadcasts;
import com.sromku.simple.fb.listeners.OnSearchGroupsListener;
import com.sromku.simple.fb.listeners.OnVideoBroadcastsListener;
import com.sytenia.app.ui.fragment.AddSourceFragment;
import com.sytenia.app.ui.fragment.HelpFragment;
import com.sytenia.app.utils.DialogUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Share, rate, more games, back and quit, push, ads, Graph calls, typeface. */
public class MenuJobsTest extends AppTest {

    @Test
    public void shareSendsTheConfigLinkAndNothingWhenItIsEmpty() throws Exception {
        launch();
        clickDrawer("Share");
        // Share starts a chooser, and the real send intent travels inside it as EXTRA_INTENT, so
        // the link is read from the inner intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://share.example/app", share.getStringExtra(Intent.EXTRA_TEXT));

        // A freshly built Config stands in for a config without a share link, and the share menu
        // item must then start nothing at all.
        activity.mainApplication.config = new com.sytenia.app.services.domain.Config();
        shadowOf(activity).clickMenuItem(R.id.action_share_app);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rateShowsTheRateDialog() throws Exception {
        launch();
        clickDrawer("Rate");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void moreGamesListsTheGamesAndATapOpensTheLinkElseTheUrl() throws Exception {
        launch();
        clickDrawer("More games");
        // The games dialog lists its games in cardListView, and two entries are expected.
        ListView games = (ListView) dialog().findViewById(R.id.cardListView);
        assertEquals(2, games.getAdapter().getCount());
        View first = games.getAdapter().getView(0, null, games);
        assertEquals("Game A", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals("First game", ((TextView) first.findViewById(R.id.desc)).getText().toString());
        // Tapping the first game starts exactly one activity for its store link; the second game
        // is expected to open its web URL instead.
        first.performClick();
        assertEquals("market://details?id=game.a", shadowOf(activity).getNextStartedActivity().getDataString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        games.getAdapter().getView(1, null, games).performClick();
        assertEquals("https://game-b.example", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void navigationPopsTheBackStackOrOpensTheDrawer() throws Exception {
        launch();
        // Opening Help from Add source puts a screen above it, which is the case in which the
        // toolbar shows the up arrow.
        clickDrawer("Add source");
        activity.drawer.closeDrawer();
        shadowOf(activity).clickMenuItem(R.id.action_help);
        idle();
        assertTrue(screen() instanceof HelpFragment);
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // With a screen to go back to, navigation pops back to Add source and the up flag is
        // cleared again.
        navigation(toolbar).performClick();
        idle();
        assertTrue(screen() instanceof AddSourceFragment);
        assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

        // With nothing left to pop, the same button opens the drawer instead.
        navigation(toolbar).performClick();
        assertTrue(activity.drawer.isDrawerOpen());
    }

    @Test
    public void backAtTheRootAsksToQuitThenShowsTheGamesAndExitsFromThem() throws Exception {
        launch();
        // Back at the root does not finish the activity; it first shows the quit dialog with
        // quit_message.
        activity.onBackPressed();
        idle();
        MaterialDialog quit = (MaterialDialog) dialog();
        assertEquals(activity.getString(R.string.quit_message), quit.getContentView().getText().toString());
        // Confirming the quit dialog shows the games dialog without finishing, and only the games
        // dialog's positive action finishes the activity.
        quit.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        MaterialDialog games = (MaterialDialog) dialog();
        assertNotNull(games.getCustomView().findViewById(R.id.cardListView));
        assertFalse(activity.isFinishing());
        games.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutGamesTheQuitDialogDoesTheUsualBack() throws Exception {
        // An empty games array is written before launch, so confirming the quit dialog finishes
        // the activity directly.
        write("config.json", config().put("games", new JSONArray()).toString());
        launch();
        activity.onBackPressed();
        idle();
        ((MaterialDialog) dialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTappedPushOpensTheLinkItNames() throws Exception {
        launch();
        // The payload's openLink becomes the data of the started view intent.
        OneSignal.openNotification(new JSONObject().put("openLink", "https://news.example/1"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://news.example/1", opened.getDataString());
        // The intent is started from the application context, which outside an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // A payload without an openLink key starts nothing.
        OneSignal.openNotification(new JSONObject().put("other", "https://news.example/2"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theBannerFollowsTheScreenAndStartAppTheActivity() throws Exception {
        launch();
        // The first activity is torn down and the log cleared, so the lists below hold only the
        // second launch's ad calls.
        controller.pause().stop().destroy();
        ShadowLog.clear();
        launch();
        // The banner is the first child of the screen's av_banner container.
        View banner = ((android.view.ViewGroup) screen().getView().findViewById(R.id.av_banner)).getChildAt(0);
        assertTrue(banner instanceof com.google.android.gms.ads.AdView);
        controller.pause().saveInstanceState(new android.os.Bundle());
        controller.resume();
        controller.pause().stop().destroy();
        // Traced calls: setup gives loadAd and resume, the first pause gives pause, resume gives
        // resume, and the final pause and destroy give pause and destroy.
        assertEquals(listOf("loadAd", "resume", "pause", "resume", "pause", "destroy"), messages("AdView"));
        // StartApp logs onSaveInstanceState between onPause and onResume and logs nothing on
        // destroy, so its list has five entries against the banner's six.
        assertEquals(listOf("loadAd", "onPause", "onSaveInstanceState", "onResume", "onPause"), messages("StartAppAd"));
    }

    @Test
    public void noBannerWithoutANetwork() throws Exception {
        // With no active network at launch, the banner container stays empty.
        shadowOf(activityConnectivity()).setActiveNetworkInfo(null);
        launch();
        assertEquals(0, ((android.view.ViewGroup) screen().getView().findViewById(R.id.av_banner)).getChildCount());
    }

    @Test
    public void graphActionsGiveParsedGroupsAndBroadcasts() throws Exception {
        // Three groups are served, and only the one whose name matches the target, ignoring case,
        // may come back; Chess Club and Piano are dropped.
        write("graph/groups.json", new JSONObject().put("data", new JSONArray()
                .put(new JSONObject().put("id", "g1").put("name", "Chess & Go").put("privacy", "OPEN"))
                .put(new JSONObject().put("id", "g3").put("name", "Chess Club").put("privacy", "OPEN"))
                .put(new JSONObject().put("id", "g2").put("name", "Piano").put("privacy", "CLOSED"))).toString());
        write("graph/s1/video_broadcasts.json", new JSONObject().put("id", "s1").put("video_broadcasts",
                new JSONObject().put("data", new JSONArray().put(new JSONObject().put("status", "LIVE")
                        .put("description", "Now").put("live_views", 12)
                        .put("broadcast_start_time", "2026-12-01T10:00:00+0000")
                        .put("video", new JSONObject().put("id", "v9"))))).toString());
        // Both actions report through listeners, so each result is collected into a list and
        // waitFor polls until both lists are filled.
        final List<SearchGroup> groups = new ArrayList<>();
        final List<VideoBroadcasts> live = new ArrayList<>();
        GetSearchGroupAction search = new GetSearchGroupAction(new SessionManager());
        search.setTarget("chess & go");
        search.setActionListener(new OnSearchGroupsListener() {
            @Override
            public void onComplete(List<SearchGroup> result) {
                groups.addAll(result);
            }
        });
        search.execute();
        GetVideoBroadcastsAction broadcasts = new GetVideoBroadcastsAction(new SessionManager());
        broadcasts.setTarget("s1");
        broadcasts.setActionListener(new OnVideoBroadcastsListener() {
            @Override
            public void onComplete(List<VideoBroadcasts> result) {
                live.addAll(result);
            }
        });
        broadcasts.execute();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !groups.isEmpty() && !live.isEmpty();
            }
        });
        assertEquals(1, groups.size());
        assertEquals("Chess & Go", groups.get(0).getName());
        assertEquals(Group.GroupPrivacy.OPEN, groups.get(0).getPrivacy());
        assertEquals("LIVE", live.get(0).getStatus());
        assertEquals(Integer.valueOf(12), live.get(0).getLiveViews());
        assertEquals("v9", live.get(0).getVideo().getId());
        // The broadcast_start_time string is parsed into a Date and compared by its millisecond
        // value.
        assertEquals(1796119200000L, live.get(0).getBroadcasStartTime().getTime());
    }

    @Test
    public void robotoUtilsApplyTheTypefaceTheAttributesName() throws Exception {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // The typeface attribute is given by its name, roboto_medium, and initView turns it into
        // the managed Roboto typeface.
        RobotoTypefaceUtils.initView(view, view.getContext(), Robolectric.buildAttributeSet()
                .addAttribute(com.devspark.robototextview.R.attr.typeface, "roboto_medium").build());
        // The same typeface instance is expected, as RobotoTypefaceManager returns it for
        // ROBOTO_MEDIUM.
        assertEquals(RobotoTypefaceManager.obtainTypeface(view.getContext(),
                RobotoTypefaceManager.Typeface.ROBOTO_MEDIUM), view.getTypeface());
        // Applying the typeface also sets SUBPIXEL_TEXT_FLAG on the view's paint.
        assertTrue((view.getPaintFlags() & android.graphics.Paint.SUBPIXEL_TEXT_FLAG) != 0);
    }

    @Test
    public void dialogUtilsKeepsOneDialogShowing() throws Exception {
        launch();
        // The second dialog replaces the first: the first is no longer showing, and the latest
        // dialog is a different object.
        DialogUtils.showError(activity, "first");
        idle();
        SweetAlertDialog first = (SweetAlertDialog) dialog();
        DialogUtils.showSuccess(activity, "second");
        idle();
        assertFalse(first.isShowing());
        assertTrue(dialog().isShowing());
        assertTrue(dialog() != first);
    }

    /**
     * Returns the message texts logged under a tag, in logging order, for comparison with whole
     * expected sequences.
     */
    private static List<String> messages(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static List<String> listOf(String... items) {
        return java.util.Arrays.asList(items);
    }

    /**
     * The toolbar's navigation button is its ImageButton child, and the test fails if the toolbar
     * has none.
     */
    private static View navigation(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }

    /**
     * The application's connectivity service, whose shadow decides whether an active network
     * exists.
     */
    private static android.net.ConnectivityManager activityConnectivity() {
        return (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
    }
}
