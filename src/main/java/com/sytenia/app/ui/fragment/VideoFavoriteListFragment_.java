/*
 * Connects VideoFavoriteListFragment to a view, a history DAO and an adapter, and splits its
 * paging across threads. loadPage runs the database query on a background executor. The
 * onPageLoaded call that the query makes is sent to the UI thread before it touches the adapter
 * and spinner. onViewChanged finds the list and spinner and then calls setup, and onDestroy
 * releases the helper taken in onCreate.
 */
package com.sytenia.app.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytenia.app.db.DatabaseHelper;
import com.sytenia.app.db.model.VideoHistory;
import com.sytenia.app.ui.adapter.VideoHistoryAdapter_;
import com.girl.bigolive.videos.R;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoFavoriteListFragment_
    extends VideoFavoriteListFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private DatabaseHelper databaseHelper_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Reuses the fragment_home layout, which must provide the listview and spin ids that
            // onViewChanged looks up.
            contentView_ = inflater.inflate(R.layout.fragment_home, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // onPageLoaded checks progressView for null, so a page that arrives after the view is gone
        // skips the spinner but still fills the adapter.
        recyclerView = null;
        progressView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Created in onCreate, so the adapter survives view rebuilds, and setup clears it each
        // time.
        adapter = VideoHistoryAdapter_.newInstance(getActivity());
        // Balanced by releaseHelper in onDestroy.
        databaseHelper_ = OpenHelperManager.getHelper(getActivity(), DatabaseHelper.class);
        try {
            historyDao = databaseHelper_.getDao(VideoHistory.class);
        } catch (SQLException e) {
            Log.e("VideoFavoriteListFragme", "Could not create DAO videoVideoHistoryDao", e);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static VideoFavoriteListFragment_.FragmentBuilder_ builder() {
        return new VideoFavoriteListFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = hasViews.internalFindViewById(R.id.listview);
        progressView = hasViews.internalFindViewById(R.id.spin);
        setup();
    }

    @Override
    void onPageLoaded(final List<VideoHistory> list) {
        // Posts to the main thread with no delay, because loadPage calls this from a background
        // thread and the adapter and spinner must be changed on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                VideoFavoriteListFragment_.super.onPageLoaded(list);
            }

        }, 0L);
    }

    @Override
    void loadPage() {
        // Both setup and loadNextPage go through this override, so every favorites query runs off
        // the main thread. The caller has already set loading, which keeps shouldLoad false until
        // onPageLoaded runs.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    VideoFavoriteListFragment_.super.loadPage();
                } catch (Throwable _t) {
                    // Throwables that get past the superclass's own SQLException catch are passed
                    // to the default uncaught-exception handler for the current thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), _t);
                }
            }

        });
    }

    @Override
    public void onDestroy() {
        OpenHelperManager.releaseHelper();
        databaseHelper_ = null;
        super.onDestroy();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<VideoFavoriteListFragment_.FragmentBuilder_, VideoFavoriteListFragment> {


        @Override
        public VideoFavoriteListFragment build() {
            // build always returns the VideoFavoriteListFragment_ subclass and carries the
            // builder's arguments.
            VideoFavoriteListFragment_ fragment_ = new VideoFavoriteListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
