/*
 * Connects the video list fragment to its layout and arguments. onCreate reads entityId from the
 * arguments and creates the adapter before the view exists. After onViewCreated, the notifier
 * calls onViewChanged, which binds the list and spinner and then calls initViews, which issues the
 * first request with that id. The builder's withEntityId puts the id into the arguments, and
 * onDestroyView nulls the view fields that the base class checks.
 */
package com.sytenia.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytenia.app.ui.adapter.VideoAdapter_;
import com.girl.bigolive.videos.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoListFragment_
        extends VideoListFragment
        implements HasViews, OnViewChangedListener
{


    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener registration in initComponents goes to whichever notifier is current. So
        // this fragment's notifier is swapped in, and the previous one is restored after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
        initComponents(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Falls back to the same fragment_home layout as the history list, which provides the
            // listview and spin ids bound below.
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // onVideosLoaded checks recyclerView for null, so a reply that arrives after this point is
        // dropped.
        recyclerView = null;
        progressView = null;
    }

    private void initComponents(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Read in onCreate, so the arguments must be set before then. The builder sets them in
        // build.
        readEntityId();
        adapter = VideoAdapter_.newInstance(getActivity());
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

    private void readEntityId() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // With no arguments or no such key, entityId stays null and the first request is sent
            // with a null id.
            if (args_.containsKey("entityId")) {
                entityId = args_.getString("entityId");
            }
        }
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, VideoListFragment>
    {


        @Override
        public VideoListFragment build() {
            // Returns this subclass so the argument reading and view binding above apply.
            VideoListFragment_ fragment_ = new VideoListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ withEntityId(String entityId) {
            args.putString("entityId", entityId);
            return this;
        }
    }

}
