/*
 * Wires the history list fragment into the view lifecycle and moves its work across threads.
 * onCreate creates the adapter and obtains a DatabaseHelper and its VideoHistory DAO. Once the
 * view exists, onViewCreated fires the notifier, and onViewChanged binds the list and spinner and
 * calls initViews. loadHistory is overridden to run the query on a background executor, and
 * onHistoryLoaded to post the result back to the UI thread, so the adapter is only changed there.
 * The helper taken in onCreate is released in onDestroy.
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

public final class VideoHistoryListFragment_
        extends VideoHistoryListFragment
        implements HasViews, OnViewChangedListener
{


    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    private View rootView;
    private DatabaseHelper databaseHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener registration inside initComponents goes to whichever notifier is current.
        // So this fragment's notifier is swapped in first, and the previous one is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
        initComponents(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when rootView has been
        // cleared.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The fragment_home layout is inflated only when the base class supplies no view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // Nulling the views lets the progressView null check in onHistoryLoaded skip the spinner
        // when a result lands after the view is gone.
        recyclerView = null;
        progressView = null;
    }

    private void initComponents(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        adapter = VideoHistoryAdapter_.newInstance(getActivity());
        databaseHelper = OpenHelperManager.getHelper(getActivity(), DatabaseHelper.class);
        try {
            // If the DAO cannot be created, the error is only logged and dao stays null.
            dao = databaseHelper.getDao(VideoHistory.class);
        } catch (SQLException e) {
            Log.e("VideoHistoryListFragmen", "Could not create DAO videoVideoHistoryDao", e);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.notifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = hasViews.internalFindViewById(R.id.listview);
        progressView = hasViews.internalFindViewById(R.id.spin);
        initViews();
    }

    @Override
    public void onDestroy() {
        // Pairs with the getHelper call in initComponents. ORMLite counts these calls and closes
        // the helper on the last release.
        OpenHelperManager.releaseHelper();
        databaseHelper = null;
        super.onDestroy();
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onHistoryLoaded(final List<VideoHistory> history) {
        // Runs the base method on the UI thread with no delay, because loadHistory calls this from
        // a background thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                VideoHistoryListFragment_.super.onHistoryLoaded(history);
            }
        }, 0);
    }

    @Override
    public void loadHistory() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    // The base method runs the query and then calls onHistoryLoaded, which this
                    // class reposts to the UI thread.
                    VideoHistoryListFragment_.super.loadHistory();
                } catch (Throwable e) {
                    // Anything thrown in the background task is handed to the default uncaught
                    // exception handler rather than being lost with the task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, VideoHistoryListFragment>
    {


        @Override
        public VideoHistoryListFragment build() {
            // Builds this subclass rather than the base fragment, so the lifecycle wiring above
            // takes effect. args carries whatever was set on the builder.
            VideoHistoryListFragment_ fragment_ = new VideoHistoryListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
