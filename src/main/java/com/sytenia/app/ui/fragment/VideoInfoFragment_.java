/*
 * Attaches the video info fragment to its layout and starts its load. onCreate registers the
 * fragment with its own notifier. After the view is created, the notifier calls onViewChanged,
 * which binds the text view and calls start, so the description request is only issued once a view
 * exists. The builder stores the entity id argument that loadVideo reads.
 */
package com.sytenia.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.girl.bigolive.videos.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoInfoFragment_
        extends VideoInfoFragment
        implements HasViews, OnViewChangedListener
{


    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerListener registers with whichever notifier is current. So this fragment's
        // notifier is made current for that call, and the previous one is restored after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
        registerListener(savedInstanceState);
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
            // fragment_video_info is inflated only when the base class returns no view.
            rootView = inflater.inflate(R.layout.fragment_video_info, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // Clearing descriptionView means a description that arrives after the view is gone is
        // dropped by the null check in showDescription.
        descriptionView = null;
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.notifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Bound before start, so the text view already exists when the reply comes back.
        descriptionView = hasViews.internalFindViewById(R.id.textView);
        start();
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, VideoInfoFragment>
    {


        @Override
        public VideoInfoFragment build() {
            VideoInfoFragment_ fragment_ = new VideoInfoFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ withEntityId(String entityId) {
            // Stored under the key that loadVideo reads. Without it, getString returns null and
            // that null id is passed to getVideo.
            args.putString("entityId", entityId);
            return this;
        }
    }

}
