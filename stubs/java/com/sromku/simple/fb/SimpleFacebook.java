// Replacement for the simple-fb library's SimpleFacebook (not served by any registry), written
// from the app's callers: MainActivity, BaseFragment, VideoInfoFragment, AddSourceFragment,
// HomeFragment, VideoListFragment, VideoItemView, VideoHistoryItemView, DialogUtils and
// StartAppManager.
package com.sromku.simple.fb;

import android.app.Activity;

import com.sromku.simple.fb.actions.GetPictureAction;
import com.sromku.simple.fb.actions.GetVideoAction;
import com.sromku.simple.fb.actions.GetVideosAction;
import com.sromku.simple.fb.actions.ItemInfoAction;
import com.sromku.simple.fb.actions.PublishFeedAction;
import com.sromku.simple.fb.entities.Feed;
import com.sromku.simple.fb.listeners.OnItemInfoListener;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnPictureListener;
import com.sromku.simple.fb.listeners.OnPublishListener;
import com.sromku.simple.fb.listeners.OnVideoListener;
import com.sromku.simple.fb.listeners.OnVideosListener;

/** Entry point: sign-in plus one method per Graph action the app uses. */
public class SimpleFacebook {

    private static SimpleFacebook sInstance;
    private static SimpleFacebookConfiguration sConfiguration =
            new SimpleFacebookConfiguration.Builder().build();

    private final SessionManager mSessionManager = new SessionManager();

    private SimpleFacebook() {
    }

    public static synchronized SimpleFacebook getInstance() {
        if (sInstance == null) {
            sInstance = new SimpleFacebook();
        }
        return sInstance;
    }

    public static SimpleFacebook getInstance(Activity activity) {
        SimpleFacebook facebook = getInstance();
        facebook.mSessionManager.setActivity(activity);
        return facebook;
    }

    public static void setConfiguration(SimpleFacebookConfiguration configuration) {
        sConfiguration = configuration;
    }

    /** The configuration set last, or an empty one before setConfiguration. */
    public static SimpleFacebookConfiguration getConfiguration() {
        return sConfiguration;
    }

    public void login(OnLoginListener listener) {
        mSessionManager.login(listener);
    }

    public boolean isLogin() {
        return mSessionManager.isLogin();
    }

    /** Videos of a page, group or user, limit per page; later pages through the listener. */
    public void getVideos(String entityId, int limit, OnVideosListener listener) {
        GetVideosAction action = new GetVideosAction(mSessionManager);
        action.setTarget(entityId);
        action.setLimit(limit);
        action.setActionListener(listener);
        action.execute();
    }

    public void getVideo(String videoId, OnVideoListener listener) {
        GetVideoAction action = new GetVideoAction(mSessionManager);
        action.setTarget(videoId);
        action.setActionListener(listener);
        action.execute();
    }

    /** Id, name and cover of a page or other object. */
    public void getInfo(String entityId, OnItemInfoListener listener) {
        ItemInfoAction action = new ItemInfoAction(mSessionManager);
        action.setTarget(entityId);
        action.setActionListener(listener);
        action.execute();
    }

    public void getPicture(String entityId, String type, OnPictureListener listener) {
        GetPictureAction action = new GetPictureAction(mSessionManager);
        action.setTarget(entityId);
        action.setType(type);
        action.setActionListener(listener);
        action.execute();
    }

    /**
     * Posts the feed to the user's wall. withDialog is accepted but no dialog is shown: the
     * stand-in always posts directly.
     */
    public void publish(Feed feed, boolean withDialog, OnPublishListener listener) {
        PublishFeedAction action = new PublishFeedAction(mSessionManager);
        action.setFeed(feed);
        action.setActionListener(listener);
        action.execute();
    }
}
