/*
 * Helpers that send intents for sharing and opening links, post the config's notification, show
 * the games dialog, size a list to its content, turn a fetched video into a history row, convert
 * dp and check connectivity. Links go through one private view method, which adds the new-task
 * flag when the caller is not an Activity. The methods hold no state; the two constants fix the
 * channel and the notification id that every notification uses.
 */
package com.sytenia.app.utils;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sytenia.app.db.model.VideoHistory;
import com.sytenia.app.services.domain.Config;
import com.sytenia.app.ui.view.ListGameView;
import com.sytenia.app.ui.view.ListGameView_;
import com.girl.bigolive.videos.R;
import com.sromku.simple.fb.entities.Video;

import java.util.Date;

/**
 * Sharing, notification, link and list helpers used across the screens.
 */
public class Utils {

    static final String CHANNEL_ID = "sources";

    /**
     * With one fixed id, each new notification replaces the one already shown instead of adding
     * another.
     */
    static final int NOTIFICATION_ID = 1;

    public static void shareLink(Activity activity, String link) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, link);
        // The chooser lets the user pick the target app each time, titled with the share label.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.item_share)));
    }

    /**
     * Posts the config's notification; from API 26 on it goes to its own channel.
     */
    public static void showNotification(NotificationManager notificationManager, Context context, Config.Notification notification) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists with the same values changes nothing, so
            // calling this for every notification adds no duplicates; below API 26 the builder
            // ignores the channel id.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getContent())
                .setAutoCancel(true);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * A dialog listing the config's games; callback, when given, runs on its positive button.
     */
    public static void showMoreGames(Activity activity, MaterialDialog.SingleButtonCallback callback) {
        // The games view is built for this activity and filled before the dialog shows it; the
        // true flag wraps it in a scroll view.
        ListGameView gameView = ListGameView_.build(activity);
        gameView.loadGames();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .title(R.string.action_more_game)
                .customView(gameView, true)
                .positiveText(R.string.quit_ok);
        // Without a callback, the positive button only closes the dialog.
        if (callback != null) {
            builder.onPositive(callback);
        }
        builder.show();
    }

    /**
     * Sizes the list to all its rows, so it shows whole inside a scrolling parent.
     */
    public static void adjustListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        // Each row is built fresh and measured with no size limit, so its natural height is what
        // gets added.
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: three rows of 40 px with a 2 px divider give 120 + 2 × 2
        // = 124 px. An empty adapter gives 0, since max keeps the divider count from going
        // negative.
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * Opens a link as given (web, store or app link).
     */
    public static void openLink(Context context, String link) {
        view(context, Uri.parse(link));
    }

    /**
     * Opens a web address; one without a scheme is taken as http.
     */
    public static void openUrl(Context context, String url) {
        view(context, Uri.parse(url.contains("://") ? url : "http://" + url));
    }

    private static void view(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws,
        // so those contexts get the flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A history row for video, modified now, with a view count of 0 for the view path to add to.
     */
    public static VideoHistory toVideoHistory(Video video) {
        VideoHistory history = new VideoHistory();
        history.setId(video.getId());
        history.setVideoLink(video.getSource());
        history.setAvatarPath(video.getPicture());
        history.setTitle(video.getName());
        // A video with no owner leaves ownerId and ownerName unset instead of failing.
        if (video.getFrom() != null) {
            history.setOwnerId(video.getFrom().getId());
            history.setOwnerName(video.getFrom().getName());
        }
        history.setDesc(video.getDescription());
        history.setCreatedDate(video.getCreatedTime());
        history.setModifiedDate(new Date());
        history.setViewCount(0);
        history.setPermalinkUrl(video.getPermalinkUrl());
        return history;
    }

    public static int dpToPx(Context context, int dp) {
        // For example, 10 dp at density 1.5 gives 15 px; results are rounded to the nearest pixel.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // When there is no active network this is null, which counts as offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
