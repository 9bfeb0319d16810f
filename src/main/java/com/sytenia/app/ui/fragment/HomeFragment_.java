/*
 * Connects HomeFragment to its view and its database. onCreate builds the adapter and the
 * VideoGroup DAO, and once the view exists onViewChanged looks up the list and spinner and calls
 * setup, which starts paging. The adapter and DAO last from onCreate to onDestroy, while the view
 * fields are cleared in onDestroyView and filled again on the next onViewCreated. Create instances
 * through builder() so this wiring runs.
 */
package com.sytenia.app.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytenia.app.db.DatabaseHelper;
import com.sytenia.app.db.model.VideoGroup;
import com.sytenia.app.ui.adapter.VideoAdapter_;
import com.girl.bigolive.videos.R;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeFragment_
    extends HomeFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private DatabaseHelper databaseHelper_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers this listener while viewChangedNotifier_ is in place, and the earlier
        // value is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups made before onCreateView or after onDestroyView give null rather than a stale
        // view.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Used when the superclass supplies no view; fragment_home must contain the listview and
        // spin ids that onViewChanged looks up.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_home, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // With recyclerView null, a video reply that arrives late is dropped by HomeFragment's
        // listener instead of touching a view that is gone.
        recyclerView = null;
        progressView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The adapter is made once per fragment instance, so it outlives view rebuilds, and setup
        // empties it each time.
        adapter = VideoAdapter_.newInstance(getActivity());
        // Balanced by releaseHelper in onDestroy; the helper count must stay paired.
        databaseHelper_ = OpenHelperManager.getHelper(getActivity(), DatabaseHelper.class);
        try {
            videoGroupDao = databaseHelper_.getDao(VideoGroup.class);
        } catch (SQLException e) {
            // The error is only logged, and videoGroupDao stays unset.
            Log.e("HomeFragment_", "Could not create DAO videoGroupDao", e);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static HomeFragment_.FragmentBuilder_ builder() {
        return new HomeFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = hasViews.internalFindViewById(R.id.listview);
        progressView = hasViews.internalFindViewById(R.id.spin);
        // setup runs for every new view, reloading the group ids and restarting paging from an
        // emptied adapter.
        setup();
    }

    @Override
    public void onDestroy() {
        OpenHelperManager.releaseHelper();
        databaseHelper_ = null;
        super.onDestroy();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<HomeFragment_.FragmentBuilder_, HomeFragment> {


        @Override
        public HomeFragment build() {
            // build always returns the HomeFragment_ subclass and carries the builder's arguments.
            HomeFragment_ fragment_ = new HomeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
