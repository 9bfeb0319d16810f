package com.sytenia.app.ui.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytenia.app.MainApplication_;
import com.sytenia.app.db.DatabaseHelper;
import com.sytenia.app.db.model.VideoGroup;
import com.girl.bigolive.videos.R;
import com.j256.ormlite.android.apptools.OpenHelperManager;


import java.sql.SQLException;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that fills HelpFragment's fields (notificationManager, app, videoGroupDao, cardList)
 * and calls loadContent once the view is bound. Create it through builder() so this wiring
 * runs.
 */
public final class HelpFragment_
    extends HelpFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private DatabaseHelper databaseHelper_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs between the two replaceNotifier calls, so the listener it registers
        // lands on viewChangedNotifier_. The value captured here is passed back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view is created, and again after onDestroyView has cleared it.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false, so the returned view is attached by the caller, not here.
            contentView_ = inflater.inflate(R.layout.fragment_help, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        cardList = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        notificationManager = ((NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE));
        app = MainApplication_.getInstance();
        // Paired with releaseHelper in onDestroy. OpenHelperManager counts getHelper calls, so each
        // one needs its release.
        databaseHelper_ = OpenHelperManager.getHelper(getActivity(), DatabaseHelper.class);
        try {
            videoGroupDao = databaseHelper_.getDao(VideoGroup.class);
        } catch (SQLException e) {
            // On failure only a log line is written, and videoGroupDao keeps its prior value.
            Log.e("HelpFragment_", "Could not create DAO videoGroupDao", e);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated so the view exists when onViewChanged looks up
        // cardListView.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static HelpFragment_.FragmentBuilder_ builder() {
        return new HelpFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        cardList = hasViews.internalFindViewById(R.id.cardListView);
        loadContent();
    }

    @Override
    public void onDestroy() {
        OpenHelperManager.releaseHelper();
        databaseHelper_ = null;
        super.onDestroy();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<HelpFragment_.FragmentBuilder_, HelpFragment> {


        @Override
        public HelpFragment build() {
            HelpFragment_ fragment_ = new HelpFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
